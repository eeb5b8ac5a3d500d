/*
 * Adds a single lazy-list item holding a heading and a horizontally scrolling row of chips, one
 * per entry in detail.timeSlots. The chosen slot lives in the view model's selectedTimeSlot. A
 * chip is marked selected when its id matches that slot's id, and tapping a chip stores its slot
 * there. Because the class is a function of LazyListScope, the screen can invoke it while building
 * its list or call Content directly.
 */
package com.norberex.massage.ui.therapist

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.SpaPalette
import com.norberex.massage.model.TherapistDetail
import com.norberex.massage.ui.components.TimeChip
import com.norberex.massage.ui.components.detailEntrance

/** Today's availability time chips (single-select). */
internal class AvailabilityBlock(
    private val entranceTimeline: Long,
    private val pageEnteredAt: Long,
    private val spa: SpaPalette,
    private val detail: TherapistDetail,
    private val viewModel: TherapistDetailViewModel,
) : (LazyListScope) -> Unit {
    /**
     * Adds exactly one item, and no keys are given, so the item is identified by its position in
     * the list.
     */
    override fun invoke(scope: LazyListScope) = with(scope) {
        scope.item {
            Content()
        }
    }

    /** The block itself, also drawn by the screen's TimeSlotsSection. */
    @Composable
    fun Content() {
        // Entrance index 3 is passed here, while the services label passes 4 and the service rows
        // pass 5 plus their position.
        Column(
            modifier = Modifier.detailEntrance(3, entranceTimeline, pageEnteredAt),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = L10n.availabilityToday.t,
                color = spa.text,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // The row scrolls sideways, so any number of slots fits on one line, and an empty slot
            // list leaves only the heading.
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
            ) { detail.timeSlots.forEach { slot ->
                val sel = viewModel.selectedTimeSlot?.id == slot.id
                // Keyed on the view model and the slot, so each chip keeps the same click lambda
                // across recompositions until either of them changes.
                val onSlotClick = remember(viewModel, slot) {
                    { viewModel.selectedTimeSlot = slot }
                }
                // Tapping the chip that is already selected stores the same slot again, so it
                // stays selected and there is no way to deselect here.
                TimeChip(slot = slot, selected = sel, onClick = onSlotClick)
            } }
        }
    }
}
