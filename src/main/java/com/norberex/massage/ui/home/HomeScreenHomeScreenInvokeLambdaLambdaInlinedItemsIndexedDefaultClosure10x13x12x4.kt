/*
 * Draws the grid cell at a given index. It looks up the therapist in the captured list and passes
 * it to TherapistCard together with the lane width, an entrance modifier and two callbacks. The
 * entrance modifier is built from the index, both timing values and the scrolling check.
 */
package com.norberex.massage.ui.home

import android.content.Context

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import com.norberex.massage.model.Therapist
import com.norberex.massage.ui.components.TherapistCard
import com.norberex.massage.ui.components.cardEntrance
import com.norberex.massage.ui.nav.AppNavigator

// Content of one therapist card in the grid, with its entrance animation.
class HomeScreenHomeScreenInvokeLambdaLambdaInlinedItemsIndexedDefaultClosure10x13x12x4(
    private val items: List<Therapist>,
    private val laneWidth: Dp,
    private val entranceTimeline: Long,
    private val pageEnteredAt: Long,
    private val listScrolling: () -> Boolean,
    private val model: HomeViewModel,
    private val context: Context,
    private val navigator: AppNavigator,
) : @Composable (LazyStaggeredGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyStaggeredGridItemScope, index: Int) {
        // The index is applied straight to items, so it must lie within the list's bounds.
        val therapist: Therapist = items[index]
        // Both callbacks are remembered. The first is rebuilt only when model or context changes,
        // the second when navigator or therapist changes, so a cell that shows a different
        // therapist gets a fresh one.
        TherapistCard(
            therapist,
            laneWidth,
            Modifier.cardEntrance(index, entranceTimeline, pageEnteredAt, listScrolling),
            remember(model, context) { HomeScreenHomeScreenClosure10x1x1x9x1x1(model, context) },
            remember(navigator, therapist) { HomeScreenHomeScreenClosure10x1x1x9x2x1(navigator, therapist) },
        )
    }
}
