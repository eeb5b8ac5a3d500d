/*
 * Composes one cell of a lazy staggered grid from its index. The index picks the therapist from
 * the captured list and, with the two captured timing values, feeds the entrance modifier. Tapping
 * the card pushes a detail route carrying that therapist onto the navigator.
 */
package com.norberex.massage.ui.misc

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.norberex.massage.model.Therapist
import com.norberex.massage.ui.components.TherapistCard
import com.norberex.massage.ui.components.cardEntrance
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute

// Saved therapists grid cell: an animated card that opens the therapist's details.
class MiscScreensSavedTherapistsScreenInvokeLambdaLambdaInlinedItemsIndexedDefaultClosure2x3x6x5x4(
    private val items: List<Therapist>,
    private val laneWidth: Dp,
    private val savedEntranceTimeline: Long,
    private val savedPageEnteredAt: Long,
    private val nav: AppNavigator,
) : @Composable (LazyStaggeredGridItemScope, Int) -> Unit {
            @Composable
            override fun invoke(scope: LazyStaggeredGridItemScope, i: Int) = with(scope) {
                // i must be a valid index into items; the item is read once so the card and its
                // click handler share the same therapist.
                val item = items[i]
                TherapistCard(
                    therapist = item,
                    width = laneWidth,
                    modifier =
                        Modifier.cardEntrance(
                            i,
                            savedEntranceTimeline,
                            savedPageEnteredAt,
                        ),
                    onClick = { nav.push(AppRoute.TherapistDetail(item)) },
                )
            }
        }
