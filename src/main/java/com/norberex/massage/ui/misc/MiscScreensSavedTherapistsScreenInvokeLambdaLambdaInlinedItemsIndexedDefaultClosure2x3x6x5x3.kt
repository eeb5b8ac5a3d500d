/*
 * Adapts an index-and-item span function to the index-only lookup a lazy staggered grid calls.
 */
package com.norberex.massage.ui.misc

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import com.norberex.massage.model.Therapist

// Item span lookup for the saved therapists grid.
class MiscScreensSavedTherapistsScreenInvokeLambdaLambdaInlinedItemsIndexedDefaultClosure2x3x6x5x3(
    private val span: (index: Int, item: Therapist) -> StaggeredGridItemSpan,
    private val items: List<Therapist>,
) : (Int) -> StaggeredGridItemSpan {
    /**
     * The index must lie within items; an out-of-range index throws from the list lookup.
     */
    override fun invoke(index: Int): StaggeredGridItemSpan = span(index, items[index])
}
