/*
 * Fills a column sheet: it turns off the navigation bar scrim, then shows a filter card seeded
 * with the view model's filter and cities. Confirming applies the choice first, then closes the
 * sheet by clearing showFilter.
 */
package com.norberex.massage.ui.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.norberex.massage.ui.components.DisableNavBarScrim

internal class HomeScreenHomeScreenClosure16(
    private val viewModel: HomeViewModel,
    private val showFilter: MutableState<Boolean>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(p1: ColumnScope) = with(p1) {
        DisableNavBarScrim()
        FilterCardSheet(
            viewModel.filter, viewModel.cities,
            { viewModel.apply(it); showFilter.value = false },
        )
    }
}
