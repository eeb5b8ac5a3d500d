/*
 * Grid item content shown while loading: a gold progress spinner centred in a full-width band.
 */
package com.norberex.massage.ui.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.norberex.massage.core.theme.SpaPalette

// Loading placeholder while the first page is fetched.
internal class HomeScreenHomeScreenClosure10x1x1x5(
    private val spa: SpaPalette,
) : @Composable (LazyStaggeredGridItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyStaggeredGridItemScope) {
        // The 48 dp of vertical padding gives the spinner a band of its own inside the grid, so
        // the item is taller than the spinner alone.
        Box(Modifier.fillMaxWidth().padding(vertical = 48.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = spa.gold)
        }
    }
}
