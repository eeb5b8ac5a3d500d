/*
 * Renders the booking step where the user picks a date and a time slot for the therapist in the
 * shared booking draft, then writes that pair back into the draft. TimeSelectionScreen reads the
 * draft, the navigator and the theme from composition locals. It asks a view model to load
 * availability for the draft's workerId, then draws a header, date cards, a time grid that depends
 * on the load state, and a summary card, with a fixed confirm bar on top. All selection and
 * loading state lives in the view model, so the screen only forwards clicks and reads its
 * properties back. DateCard and SummaryRow are private pieces with no state of their own.
 */
package com.norberex.massage.ui.time

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.rememberHaptics
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.core.ui.GlassLayer
import com.norberex.massage.core.ui.glassBackdrop
import com.norberex.massage.model.DateOption
import com.norberex.massage.ui.components.BookingBar
import com.norberex.massage.ui.components.SpaBackButton
import com.norberex.massage.ui.components.SpaIcon
import com.norberex.massage.ui.components.TimeChip
import com.norberex.massage.ui.nav.LocalBookingDraft
import com.norberex.massage.ui.nav.LocalNavigator
import kotlinx.coroutines.launch

/**
 * Composes the whole screen. Everything it shows is read from the view model and the draft on each
 * recomposition, so any change to their observed state redraws the matching section.
 */
@Composable
fun TimeSelectionScreen() {
    val S = LocalSpa.current
    val nav = LocalNavigator.current
    val rc = LocalBookingDraft.current
    val scope = rememberCoroutineScope()
    val vm: TimeSelectionViewModel = viewModel(key = "time-${rc.workerId}")
    // Keyed on workerId, this runs load once when the screen first enters composition. It runs
    // again, cancelling the previous run, only when the draft's worker changes, so ordinary
    // recompositions never trigger a reload.
    LaunchedEffect(rc.workerId, block = TimeSelectionScreenTimeSelectionScreenClosure2x1x3x2x1x1x1(vm, rc))

    // GlassLayer holds both the scrolling column and the BookingBar, which is aligned to its
    // bottom center and drawn over the column.
    GlassLayer(
        modifier = Modifier
            .fillMaxSize()
            .background(S.beigeLight),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .glassBackdrop()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp)
                .padding(top = 8.dp, bottom = 130.dp),
            verticalArrangement = Arrangement.spacedBy(28.dp),
        ) {
            // Header
            Row(verticalAlignment = Alignment.CenterVertically) {
                SpaBackButton(onTap = { nav.pop() })
                Spacer(Modifier.weight(1f))
                Text(L10n.selectTimeTitle.t, color = S.text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.weight(1f))
                // This fixed spacer balances the back button on the left, so the two equal-weight
                // spacers keep the title near the middle.
                Spacer(Modifier.size(36.dp))
            }

            // Date
            Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
                Text(L10n.chooseDate.t, color = S.text, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
                Row(
                    modifier = Modifier.horizontalScroll(rememberScrollState()),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Selection is matched by id rather than by instance. A date reloaded as a new
                    // DateOption with the same id therefore still shows as selected.
                    vm.dates.forEach { d ->
                        DateCard(d, selected = vm.selectedDate?.id == d.id) { vm.selectDate(d) }
                    }
                }
            }

            // Time
            Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
                Text(L10n.chooseTime.t, color = S.text, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
                // Idle shares the spinner with Loading. This way the section shows progress, not
                // an empty area, in the frame before the LaunchedEffect starts the first load.
                when (vm.state) {
                    TimeSelectionViewModel.LoadState.Idle,
                    TimeSelectionViewModel.LoadState.Loading -> {
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(18.dp),
                                strokeWidth = 2.dp,
                                color = S.gold,
                            )
                            Text(
                                L10n.timesLoading.t,
                                color = S.text.copy(alpha = 0.55f), fontSize = 14.sp,
                            )
                        }
                    }
                    TimeSelectionViewModel.LoadState.Failed -> {
                        Column(
                            modifier = Modifier.fillMaxWidth().padding(vertical = 20.dp),
                            verticalArrangement = Arrangement.spacedBy(12.dp),
                        ) {
                            Text(
                                L10n.timesLoadFailed.t,
                                color = S.text.copy(alpha = 0.55f), fontSize = 14.sp,
                            )
                            // Retry calls load again for the same worker inside the screen's
                            // remembered scope. That coroutine is cancelled if the screen leaves
                            // composition mid-load.
                            Text(
                                L10n.commonRetry.t,
                                color = S.gold, fontSize = 14.sp, fontWeight = FontWeight.SemiBold,
                                modifier = Modifier.clickable { scope.launch { vm.load(rc.workerId) } },
                            )
                        }
                    }
                    TimeSelectionViewModel.LoadState.Loaded -> {
                        // A successful load with no slots shows a message instead of an empty
                        // grid. This also applies to a day with no free times.
                        if (vm.timeSlots.isEmpty()) {
                            Text(
                                L10n.noTimesForDay.t,
                                color = S.text.copy(alpha = 0.55f), fontSize = 14.sp,
                                modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
                            )
                        } else {
                            // Slots are laid out three per row. For example, 7 slots give rows of
                            // 3, 3 and 1.
                            vm.timeSlots.chunked(3).forEach { row ->
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                                    verticalAlignment = Alignment.Top,
                                ) {
                                    row.forEach { slot ->
                                        Box(Modifier.weight(1f), contentAlignment = Alignment.Center) {
                                            TimeChip(
                                                slot = slot,
                                                selected = vm.selectedTime?.id == slot.id,
                                                onClick = { vm.selectedTime = slot },
                                            )
                                        }
                                    }
                                    // Short last rows get filler spacers of equal weight. A lone
                                    // slot then keeps one third of the width and stays in the left
                                    // column instead of stretching across the row.
                                    repeat(3 - row.size) { Spacer(Modifier.weight(1f)) }
                                }
                            }
                        }
                    }
                }
            }

            // Summary
            Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
                Text(L10n.yourSelection.t, color = S.text, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(16.dp))
                        .background(S.card),
                ) {
                    // Therapist and service names come straight from the draft. The date and time
                    // lines below come from the view model, so only those two follow the current
                    // selection.
                    SummaryRow(icon = "person", value = rc.therapistName)
                    HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp), color = S.beige)
                    SummaryRow(icon = "sparkles", value = rc.serviceName)
                    HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp), color = S.beige)
                    SummaryRow(icon = "calendar", value = vm.summaryDateText)
                    HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp), color = S.beige)
                    SummaryRow(icon = "clock", value = vm.summaryTimeText)
                }
            }
        }

        // The button is disabled while canConfirm is false. The click handler still checks both
        // values, so setReservation only ever receives a complete date and time pair. Pop runs in
        // every case and returns to the previous screen.
        BookingBar(
            actionTitle = L10n.confirmTime.t,
            disabled = !vm.canConfirm,
            onTap = {
                val d = vm.selectedDate; val tm = vm.selectedTime
                if (d != null && tm != null) rc.setReservation(d, tm)
                nav.pop()
            },
            modifier = Modifier.align(Alignment.BottomCenter),
        )
    }
}

/**
 * Draws one icon and value line of the summary card. The icon sits in a fixed 20.dp box so all the
 * values start at the same x position whatever the icon's width.
 */
@Composable
private fun SummaryRow(icon: String, value: String) {
    val S = LocalSpa.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(modifier = Modifier.width(20.dp), contentAlignment = Alignment.Center) {
            SpaIcon(icon, color = S.gold, size = 14.dp)
        }
        Text(value, color = S.text, fontSize = 15.sp)
    }
}

/**
 * Draws one date in the horizontal strip. An unavailable date is faded to 40% opacity but stays
 * clickable. Tapping it only plays the reject haptic and never calls onClick, so selectDate is
 * never reached from an unavailable card.
 */
@Composable
private fun DateCard(option: DateOption, selected: Boolean, onClick: () -> Unit) {
    val S = LocalSpa.current
    val h = rememberHaptics()
    val shape = RoundedCornerShape(14.dp)
    Column(
        modifier = Modifier
            .alpha(if (option.isAvailable) 1f else 0.4f)
            .width(80.dp)
            .height(62.dp)
            .clip(shape)
            .background(if (selected) S.gold else S.card)
            .border(1.dp, if (selected) S.gold else S.beige, shape)
            .then(
                if (option.isAvailable) Modifier.clickable { h.selection(); onClick() }
                else Modifier.clickable { h.reject() },
            ),
        verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A selected card switches to white, semibold text on the gold fill. An unselected card
        // uses the theme text color on the card background, with a beige border.
        Text(
            text = option.label,
            color = if (selected) Color.White else S.text,
            fontSize = 14.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium,
        )
        Text(text = option.subtitle, color = if (selected) Color.White else S.text, fontSize = 12.sp)
    }
}
