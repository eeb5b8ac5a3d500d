package com.norberex.massage.ui.home

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.DisposableEffectResult

// Stores the grid's scroll position in the view model when the effect leaves composition.
class HomeScreenHomeScreenLambdaLambdaInlinedOnDisposeClosure16x15x1(
    private val viewModel: HomeViewModel,
    private val listState: LazyStaggeredGridState,
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.scrollIndex = listState.firstVisibleItemIndex
        viewModel.scrollOffset = listState.firstVisibleItemScrollOffset
    }
}
