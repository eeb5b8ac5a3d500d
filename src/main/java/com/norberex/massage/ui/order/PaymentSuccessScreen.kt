/*
 * Shows the order confirmation after checkout and then leaves it through one callback.
 * PaymentSuccessScreen plays a confirm haptic, waits 2200 ms and calls onContinue. System back and
 * the button also call onContinue, and a shared remembered flag lets only the first of the three
 * triggers through. The screen shows the order number and a status pill tinted with the status
 * color. PaymentConfirmingScreen is a stateless spinner with a label and takes no callbacks.
 */
package com.norberex.massage.ui.order

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.rememberHaptics
import com.norberex.massage.core.theme.localSpa
import com.norberex.massage.model.Order
import com.norberex.massage.ui.components.SpaIcon
import com.norberex.massage.ui.components.SpaPrimaryButton
import com.norberex.massage.ui.components.sealStamp

import kotlinx.coroutines.delay

/** Milliseconds before auto-returning to the order list. */
private const val AUTO_FORWARD_MS = 2200L

/**
 * PaymentSuccessScreen — the post-checkout "success" state.
 *
 * Shows the order with a seal stamp and forwards to the order list after a
 * short delay.
 */
@Composable
fun PaymentSuccessScreen(
    order: Order,
    onContinue: () -> Unit,
) {
    val palette = localSpa.current
    val haptics = rememberHaptics()

    // Auto-forward to the order list after a beat.
    val continueNow by rememberUpdatedState(onContinue)
    // The flag lives in remember, not saved state, so it resets if the screen leaves and re-enters
    // composition. The keyed-on-Unit effect would then also start its timer again.
    var navigated by remember { mutableStateOf(false) }

    // Forwards only once, whichever trigger fires first.
    val continueOnce: () -> Unit = {
        if (!navigated) {
            // The flag is set before the callback runs, so a second trigger fired during or after
            // navigation sees true and does nothing.
            navigated = true
            // Through rememberUpdatedState, this calls the latest onContinue passed in, even if
            // the caller supplied a new lambda during the delay, and the effect does not restart.
            continueNow()
        }
    }

    // Keyed on Unit, this runs once per entry into composition. If the screen is removed before
    // 2200 ms pass, the coroutine is cancelled and the timed forward never fires.
    LaunchedEffect(Unit) {
        // The haptic fires at once on entry, before the wait starts.
        haptics.confirm()
        delay(AUTO_FORWARD_MS)
        continueOnce()
    }
    // System-back during the success beat also routes forward (mirrors the
    // auto-forward).
    BackHandler { continueOnce() }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(palette.beigeLight)
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This spacer and the one below share the leftover height equally, so the seal, title and
        // pill sit centered above the bottom text and button.
        Spacer(Modifier.weight(1f))

        SpaIcon(
            name = "checkmark.seal.fill",
            tint = palette.gold,
            size = 56.dp,
            modifier = Modifier.sealStamp()
        )
        Spacer(Modifier.height(14.dp))
        Text(L10n.paySuccessTitle.t, color = palette.text, fontSize = 24.sp, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(10.dp))
        Text(order.displayOrderNumber, color = palette.textSecondary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
        Spacer(Modifier.height(14.dp))
        // Status pill
        Row(
            modifier = Modifier
                .clip(CircleShape)
                .background(order.status.color.copy(alpha = 0.12f))
                .padding(horizontal = 14.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            SpaIcon(name = order.status.icon, tint = order.status.color, size = 13.dp)
            Text(order.status.displayName, color = order.status.color, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
        }

        Spacer(Modifier.weight(1f))

        Text(
            L10n.paySuccessRedirect.t,
            color = palette.textSecondary,
            fontSize = 13.sp,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(14.dp))
        // The button uses the same guarded lambda as the timer and back, so a tap after
        // auto-forward has already fired is ignored.
        SpaPrimaryButton(L10n.ccViewOrders.t, onClick = continueOnce)
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * PaymentConfirmingScreen — a short spinner in the gold accent color shown
 * while the payment is being confirmed.
 */
@Composable
fun PaymentConfirmingScreen() {
    val palette = localSpa.current
    // This screen has no timer, back handler or callback. It only fills the screen with the
    // spinner and the confirming text, centered vertically.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(palette.beigeLight),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(color = palette.gold, strokeWidth = 2.dp)
        Spacer(Modifier.height(16.dp))
        Text(L10n.payConfirming.t, color = palette.text, fontSize = 14.sp)
    }
}
