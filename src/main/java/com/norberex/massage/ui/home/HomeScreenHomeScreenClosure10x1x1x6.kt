/*
 * Grid item content for an empty result: the localized empty message, centred in a full-width
 * band.
 */
package com.norberex.massage.ui.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.SpaPalette

// Empty state when no therapist matches.
internal class HomeScreenHomeScreenClosure10x1x1x6(
    private val spa: SpaPalette,
) : @Composable (LazyStaggeredGridItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyStaggeredGridItemScope) {
        // This uses the same 48 dp vertical band as the loading placeholder, so the two states
        // occupy similar space in the grid.
        Box(Modifier.fillMaxWidth().padding(vertical = 48.dp), contentAlignment = Alignment.Center) {
            // The colour comes from the palette passed in at construction, not from LocalSpa at
            // this point.
            Text(L10n.homeEmpty.t, fontSize = 14.sp, color = spa.textSecondary)
        }
    }
}
