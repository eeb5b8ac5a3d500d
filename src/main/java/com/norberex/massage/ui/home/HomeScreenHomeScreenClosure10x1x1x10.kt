/*
 * Grid item content that renders the paging footer for the view model it was given.
 */
package com.norberex.massage.ui.home

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable

// Paging footer under the cards.
internal class HomeScreenHomeScreenClosure10x1x1x10(
    private val viewModel: HomeViewModel,
) : @Composable (LazyStaggeredGridItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyStaggeredGridItemScope) {
        // All of the footer's state comes from the view model passed in.
        PaginationFooter(viewModel)
    }
}
