/*
 * Grid item content that wraps the headline section in the feed's shared chrome spacing.
 */
package com.norberex.massage.ui.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// The headline row, shown when the "home_show_hero_title" pref is on.
internal class HomeScreenHomeScreenClosure10x1x1x2(
    private val chromeSpacing: Modifier,
) : @Composable (LazyStaggeredGridItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyStaggeredGridItemScope) {
        // The shared spacing modifier goes on the wrapping Box, so this row lines up with the
        // other chrome rows that use it.
        Box(chromeSpacing) { HeadlineSection() }
    }
}
