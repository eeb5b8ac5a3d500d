/*
 * Validates a booking draft, starts order placement in the screen's coroutine scope, reacts when
 * the checkout host closes, and notifies customer service about cash orders with retries. All
 * screen state is passed in as MutableState holders, which are handed on to placeOrder and
 * confirmCheckoutExit. Those two functions do the actual work; the functions here only decide
 * whether and when to launch them. Submission is gated on isSubmitting and hasPlaced. After an
 * order is placed, navigation resets the back stack to the root and opens the Orders list filtered
 * to that order's status.
 */
package com.norberex.massage.ui.order

import android.util.Log
import androidx.compose.runtime.MutableState
import com.norberex.massage.core.booking.BookingDraft
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.model.CheckoutExit
import com.norberex.massage.model.Order
import com.norberex.massage.model.OrderFilter
import com.norberex.massage.model.PaymentSession
import com.norberex.massage.network.ChatAPI
import com.norberex.massage.network.OrderBillPreview
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Retry action: places the order again in the screen's scope.
private fun retryPlaceOrder(
    scope: CoroutineScope,
    draft: BookingDraft,
    navigator: AppNavigator,
    isBillLoading: MutableState<Boolean>,
    errorText: MutableState<String?>,
    requiresPromotionReconfirmation: MutableState<Boolean>,
    billRefreshNonce: MutableState<Int>,
    serverBill: MutableState<OrderBillPreview?>,
    hasPlaced: MutableState<Boolean>,
    isSubmitting: MutableState<Boolean>,
    errorAlert: MutableState<Pair<String, () -> Unit>?>,
    paymentSession: MutableState<PaymentSession?>,
    cashSuccess: MutableState<CashSuccessInfo?>,
) {
    // Unlike submit, this path skips validation and the in-flight check and goes straight to
    // placeOrder with the same state holders. The scope is also passed along so placeOrder can
    // launch further work.
    scope.launch {
        placeOrder(
            draft, navigator, isBillLoading, errorText, requiresPromotionReconfirmation, billRefreshNonce,
            serverBill, hasPlaced, isSubmitting, errorAlert, scope, paymentSession, cashSuccess,
        )
    }
}

// Alert action: places the order again in the screen's scope.
private fun placeOrderAgain(
    scope: CoroutineScope,
    draft: BookingDraft,
    navigator: AppNavigator,
    isBillLoading: MutableState<Boolean>,
    errorText: MutableState<String?>,
    requiresPromotionReconfirmation: MutableState<Boolean>,
    billRefreshNonce: MutableState<Int>,
    serverBill: MutableState<OrderBillPreview?>,
    hasPlaced: MutableState<Boolean>,
    isSubmitting: MutableState<Boolean>,
    errorAlert: MutableState<Pair<String, () -> Unit>?>,
    paymentSession: MutableState<PaymentSession?>,
    cashSuccess: MutableState<CashSuccessInfo?>,
) {
    // The body is identical to retryPlaceOrder; this one is the action attached to the error
    // alert.
    scope.launch {
        placeOrder(
            draft, navigator, isBillLoading, errorText, requiresPromotionReconfirmation, billRefreshNonce,
            serverBill, hasPlaced, isSubmitting, errorAlert, scope, paymentSession, cashSuccess,
        )
    }
}

// Validates the booking, then either asks for pre-order confirmation or places the order.
private fun submit(
    draft: BookingDraft,
    scope: CoroutineScope,
    isSubmitting: MutableState<Boolean>,
    hasPlaced: MutableState<Boolean>,
    errorText: MutableState<String?>,
    serverBill: MutableState<OrderBillPreview?>,
    showPreOrderConfirm: MutableState<Boolean>,
    navigator: AppNavigator,
    isBillLoading: MutableState<Boolean>,
    requiresPromotionReconfirmation: MutableState<Boolean>,
    billRefreshNonce: MutableState<Int>,
    errorAlert: MutableState<Pair<String, () -> Unit>?>,
    paymentSession: MutableState<PaymentSession?>,
    cashSuccess: MutableState<CashSuccessInfo?>,
) {
    // Returns early while a placement is running or once an order exists, so repeated taps never
    // start a second placeOrder.
    if (isSubmitting.value || hasPlaced.value) return
    val payment = draft.payment
    if (payment == null) {
        errorText.value = L10n.errSelectPayment.t
        return
    }
    // A bill preview marked blocking stops submission with the not-serviceable message. While no
    // preview has loaded yet (null), this check passes.
    if (serverBill.value?.blocking == true) {
        errorText.value = L10n.taxiNotServiceable.t
        return
    }
    if (!draft.addressComplete) {
        errorText.value = L10n.errFillAddress.t
        return
    }
    // The earlier error is cleared only after every check has passed, so a failing check leaves
    // its own message on screen.
    errorText.value = null
    // For payments that need confirmation first, this path only raises the dialog flag and does
    // not call placeOrder. Placement must be started from the dialog's confirm action.
    if (payment.needsPreOrderConfirm) {
        showPreOrderConfirm.value = true
        return
    }
    scope.launch {
        placeOrder(
            draft, navigator, isBillLoading, errorText, requiresPromotionReconfirmation, billRefreshNonce,
            serverBill, hasPlaced, isSubmitting, errorAlert, scope, paymentSession, cashSuccess,
        )
    }
}

private fun navigateToOrders(navigator: AppNavigator, order: Order) {
    // Drop the booking flow back to the root and open the Orders list
    // filtered to the placed order's status.
    resetStack(navigator, AppRoute.Orders(OrderFilter.Status(order.status)))
}

// Called when the checkout host closes: clears the payment session and, for a
// real order, handles the exit in the background.
private fun handleCheckoutExit(
    session: PaymentSession,
    scope: kotlinx.coroutines.CoroutineScope,
    state: MutableState<com.norberex.massage.model.PaymentSession?>,
    navigator: AppNavigator,
    cashSuccess: MutableState<CashSuccessInfo?>,
    isSubmitting: MutableState<Boolean>,
    exit: CheckoutExit,
) {
    // The session is cleared before the sentinel check, so the checkout host is dismissed even
    // when there is no order to confirm.
    state.value = null
    // A sentinel orderId of -1 means there is no order to confirm.
    if (session.orderId == -1L) return
    scope.launch {
        confirmCheckoutExit(session, exit, navigator, cashSuccess, isSubmitting)
    }
}

/** How many times the CS notification is attempted before giving up. */
private const val CASH_CS_NOTIFY_ATTEMPTS = 3
private const val CASH_CS_NOTIFY_RETRY_DELAY_MS = 1500L

/**
 * Notifies customer service about a new cash order, retrying with a short
 * pause between attempts.
 *
 * Returns true once an attempt succeeds, false if every attempt failed.
 */
private suspend fun notifyServiceForCashOrder(orderId: Long, orderNumber: String?): Boolean {
    val text = csNotifyText(orderNumber)
    // With 3 attempts and a 1500 ms delay, a run where every attempt fails pauses twice (3000 ms
    // in total, plus call time) before returning false. The return true inside the inline repeat
    // lambda exits the whole function.
    repeat(CASH_CS_NOTIFY_ATTEMPTS) { attempt ->
        try {
            ChatAPI.sendToService(orderId, text)
            Log.d("Order", "cash CS-notify sent for order $orderId (attempt ${attempt + 1})")
            return true
        } catch (e: Throwable) {
            Log.w("Order", "cash CS-notify failed for order $orderId (attempt ${attempt + 1})")
            // There is no pause after the final attempt; for example, attempt index 2 is not below
            // 2.
            if (attempt < CASH_CS_NOTIFY_ATTEMPTS - 1) {
                delay(CASH_CS_NOTIFY_RETRY_DELAY_MS)
            }
        }
    }
    return false
}

/** Service notice text, with the order number appended when there is one. */
private fun csNotifyText(orderNumber: String?): String {
    val base = L10n.cashOrderNotifyCS.t
    // For example, order number "A12" yields the base text followed by " #A12", while null or ""
    // yields the base text alone.
    return if (orderNumber.isNullOrEmpty()) base else "$base #$orderNumber"
}

/**
 * Pop back to the root and push the destination on top of it.
 */
private fun resetStack(nav: AppNavigator, route: AppRoute) {
    // Popping first means the pushed route sits directly above the root, so going back from it
    // returns to the root.
    nav.popToRoot()
    nav.push(route)
}
