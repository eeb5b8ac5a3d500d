/*
 * Screens shown after an order is created for a payment made outside the app: Thai bank transfer
 * and USDT. Both let the user reach the concierge through openConcierge.
 */
package com.norberex.massage.ui.order

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.MessagingStore
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.core.theme.money
import com.norberex.massage.model.ConversationType
import com.norberex.massage.model.ThaiBankPaymentInfo
import com.norberex.massage.model.UsdtPaymentInfo
import com.norberex.massage.ui.components.SpaPrimaryButton
import com.norberex.massage.ui.components.copyToClipboard
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute
import com.norberex.massage.ui.nav.LocalNavigator
import com.norberex.massage.ui.profile.SettingsPage
import com.norberex.massage.ui.profile.SettingsSection
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Opens the order's support (concierge) conversation; if it can't be opened the user stays put. */
internal suspend fun openConcierge(orderId: Long, nav: AppNavigator) {
    // Asks MessagingStore for the support conversation keyed by the order id; a thrown error or a
    // null result returns before any navigation.
    val conversation = runCatching {
        MessagingStore.openConversation(serverId = orderId, type = ConversationType.Support)
    }.getOrNull() ?: return
    nav.push(AppRoute.SupportChat(conversation))
}

/** Bank transfer details: the amount, the bank's QR from the server, the account, then support. */
@Composable
fun ThaiBankResultScreen(info: ThaiBankPaymentInfo) {
    val spa = LocalSpa.current
    val nav = LocalNavigator.current
    val scope = rememberCoroutineScope()
    // Drives the button's loading state and is handed to the closure with the info and navigator.
    val isOpeningChat = remember { mutableStateOf(false) }
    SettingsPage(L10n.thaiBankTitle.t) {
        Text(L10n.thaiBankInstruction.t, color = spa.textSecondary, fontSize = 14.sp)
        // The QR shows only when the server sent a URL, at 220 dp, centered.
        info.qrCodeUrl?.let { url ->
            AsyncImage(model = url, contentDescription = null, modifier = Modifier.size(220.dp).align(Alignment.CenterHorizontally))
        }
        SettingsSection(null) {
            PaymentInfoRow(L10n.thaiBankAmount.t, info.amount.money(null), null)
            PaymentInfoRow(L10n.thaiBankBankName.t, info.bankName, null)
            // Of the four rows, only the account number offers a copy button.
            PaymentInfoRow(L10n.thaiBankAccountNo.t, info.accountNo, L10n.commonCopy.t)
            PaymentInfoRow(L10n.thaiBankAccountName.t, info.accountName, null)
        }
        SpaPrimaryButton(L10n.thaiBankContactCS.t, Modifier.fillMaxWidth(), loading = isOpeningChat.value) {
            // The closure runs in the coroutine launched here, receiving its scope.
            scope.launch { PaymentResultScreensThaiBankResultScreenClosure2x2x1x1(info, nav, isOpeningChat)(this) }
        }
    }
}

/** USDT transfer: address and amount to copy, the quote's countdown, then waiting for the chain. */
@Composable
fun UsdtPaymentScreen(info: UsdtPaymentInfo) {
    val spa = LocalSpa.current
    val nav = LocalNavigator.current
    val scope = rememberCoroutineScope()
    val isWaiting = remember { mutableStateOf(false) }
    // Wall-clock milliseconds, refreshed each second so the countdown recomposes.
    val now = remember { mutableLongStateOf(System.currentTimeMillis()) }
    // Keyed on expireAt, so a new quote restarts the ticking.
    LaunchedEffect(info.expireAt) {
        // Ticks once a second and stops once now reaches expireAt, the first update coming after
        // one second.
        while (now.longValue < info.expireAt) {
            delay(1_000)
            now.longValue = System.currentTimeMillis()
        }
    }
    // Whole seconds left, never below zero; 90 500 ms remaining truncates to 90 seconds.
    val left = (info.expireAt - now.longValue).coerceAtLeast(0) / 1_000
    Box(Modifier.fillMaxSize()) {
        SettingsPage(L10n.usdtPayTitle.t) {
            // Waiting takes priority over expiry; expired shows only once left reaches zero.
            val status = when {
                isWaiting.value -> L10n.usdtPayWaiting.t
                left == 0L -> L10n.usdtPayExpired.t
                else -> "${L10n.usdtPayExpiresIn.t} %02d:%02d".format(left / 60, left % 60)
            }
            Text(status, color = spa.gold, fontSize = 15.sp)
            Text(L10n.usdtPayInstruction.t, color = spa.textSecondary, fontSize = 14.sp)
            SettingsSection(null) {
                PaymentInfoRow(L10n.usdtPayAmountLabel.t, "${info.amount} USDT", L10n.usdtPayCopyAmount.t)
                PaymentInfoRow(L10n.usdtPayAddressLabel.t, info.address, L10n.usdtPayCopyAddress.t)
            }
            Text(L10n.usdtPayNetworkWarning.t, color = spa.textSecondary, fontSize = 12.sp)
            // The contact closure receives the payment info and navigator, and runs in this
            // launch's coroutine.
            TextButton(onClick = { scope.launch { PaymentResultScreensUsdtPaymentScreenClosure4x1x9x1x1(info, nav)(this) } }) {
                Text(L10n.usdtPayContactCS.t, color = spa.gold)
            }
            // The back-to-order button appears only once waiting has begun.
            if (isWaiting.value) {
                SpaPrimaryButton(L10n.usdtPayBackToOrder.t, Modifier.fillMaxWidth()) {
                    scope.launch { PaymentResultScreensUsdtPaymentScreenClosure4x2x1x1(nav, info)(this) }
                }
            }
        }
        // The bottom bar shows only before waiting starts and while the quote is still live; it is
        // handed the isWaiting flag, and it vanishes once the countdown hits zero.
        if (!isWaiting.value && left > 0) {
            Box(Modifier.align(Alignment.BottomCenter)) { PaymentResultScreensUsdtPaymentScreenClosure4x4(info, isWaiting)() }
        }
    }
}

/** A label over its value; with [copyLabel], a button that copies the value. */
@Composable
private fun PaymentInfoRow(label: String, value: String, copyLabel: String?) {
    val spa = LocalSpa.current
    val ctx = LocalContext.current
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(label, color = spa.textSecondary, fontSize = 12.sp)
            Text(value, color = spa.text, fontSize = 15.sp)
        }
        // The button copies the value itself, not its label.
        copyLabel?.let { TextButton(onClick = { copyToClipboard(ctx, value) }) { Text(it, color = spa.gold, fontSize = 13.sp) } }
    }
    // Every row, the last one included, ends with an inset divider.
    HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = spa.beige)
}
