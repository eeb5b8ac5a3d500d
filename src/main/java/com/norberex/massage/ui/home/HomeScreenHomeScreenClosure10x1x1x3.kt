/*
 * Grid item content that binds FilterSection to the view model. It reads the selected sort tab and
 * whether extra filters are active, and it routes taps back.
 */
package com.norberex.massage.ui.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

// Sort pills and the "…" button that opens the filter sheet.
internal class HomeScreenHomeScreenClosure10x1x1x3(
    private val chromeSpacing: Modifier,
    private val viewModel: HomeViewModel,
    private val showFilter: MutableState<Boolean>,
) : @Composable (LazyStaggeredGridItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyStaggeredGridItemScope) {
        Box(chromeSpacing) {
            // A sort pill tap goes to selectSortTab. The more button only sets showFilter to true,
            // so the sheet is shown by whoever observes that state.
            FilterSection(
                tab = viewModel.selectedFilter,
                activeMeta = viewModel.hasActiveFilter,
                onSelect = { viewModel.selectSortTab(it) },
                onMore = { showFilter.value = true },
            )
        }
    }
}
