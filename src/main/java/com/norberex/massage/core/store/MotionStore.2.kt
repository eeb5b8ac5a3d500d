package com.norberex.massage.core.store

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState

/** Canonical animate-scroll primitive that downshifts to a snap on Reduced Motion. */
suspend fun LazyListState.animateOrSnapToItem(index: Int) {
    if (MotionStore.isReduced()) scrollToItem(index) else animateScrollToItem(index)
}

/**
 * Same rule as the list version: under Reduced Motion the grid jumps straight to the item instead
 * of animating.
 */
suspend fun LazyStaggeredGridState.animateOrSnapToItem(index: Int) {
    if (MotionStore.isReduced()) scrollToItem(index) else animateScrollToItem(index)
}
