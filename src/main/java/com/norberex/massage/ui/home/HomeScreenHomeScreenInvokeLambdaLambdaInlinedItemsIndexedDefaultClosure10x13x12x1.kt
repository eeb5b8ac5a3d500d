package com.norberex.massage.ui.home

import com.norberex.massage.model.Therapist

// Item key for the therapist grid: applies the key function to the item at the index.
class HomeScreenHomeScreenInvokeLambdaLambdaInlinedItemsIndexedDefaultClosure10x13x12x1(
    private val key: (Int, Therapist) -> Any,
    private val items: List<Therapist>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
