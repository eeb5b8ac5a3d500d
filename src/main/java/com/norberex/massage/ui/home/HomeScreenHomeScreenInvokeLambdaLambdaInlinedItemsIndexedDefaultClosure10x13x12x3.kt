package com.norberex.massage.ui.home

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan

import com.norberex.massage.model.Therapist

// Span of an item in the therapist grid: applies the span function to the item at the index.
class HomeScreenHomeScreenInvokeLambdaLambdaInlinedItemsIndexedDefaultClosure10x13x12x3(
    private val span: (Int, Therapist) -> StaggeredGridItemSpan,
    private val items: List<Therapist>,
) : (Int) -> StaggeredGridItemSpan {
    override fun invoke(index: Int): StaggeredGridItemSpan = span(index, items[index])
}
