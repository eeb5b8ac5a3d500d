/*
 * A class captures the haptics helper, a coroutine scope and the grid state, so the button's click
 * handler can reach all three whenever the composable is invoked. A tap plays a haptic tick and
 * then starts a scroll to index 0 in that scope.
 */
package com.norberex.massage.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.norberex.massage.core.store.Haptics
import com.norberex.massage.core.store.animateOrSnapToItem
import com.norberex.massage.core.ui.SpaGlass
import com.norberex.massage.core.ui.spaGlass
import com.norberex.massage.ui.components.SpaIcon

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Round glass button that scrolls the therapist grid back to the first item.
internal class HomeScreenHomeScreenBackToTopClosure10x1(
    private val haptics: Haptics,
    private val scope: CoroutineScope,
    private val listState: LazyStaggeredGridState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(
            modifier = Modifier
                .size(44.dp)
                .spaGlass(SpaGlass.accent, CircleShape)
                .clickable {
                    // The tick fires right away inside the click handler, before the scroll
                    // coroutine is started.
                    haptics.tick()
                    // This runs in a coroutine launched from the captured scope, so the click
                    // handler returns without waiting for the scroll to finish.
                    scope.launch { listState.animateOrSnapToItem(0) }
                },
            contentAlignment = Alignment.Center,
        ) {
            // The 16dp icon sits centred in the 44dp circle because the Box's contentAlignment is
            // Center.
            SpaIcon("arrow.up", tint = Color.White, size = 16.dp)
        }
    }
}
