/*
 * Bundles the order screen's state holders with the draft, navigator and coroutine scope, so that
 * placing an order becomes a single suspend call. placeOrder forwards every captured holder
 * unchanged to orderConfirmationScreenPlaceOrder, which therefore reads and writes the same state
 * the screen composes from. Because placeOrder suspends, it has to be called from a coroutine, and
 * the captured scope is passed along as well.
 */
package com.norberex.massage.ui.order

import androidx.compose.runtime.MutableState
import com.norberex.massage.core.booking.BookingDraft
import com.norberex.massage.model.PaymentSession
import com.norberex.massage.network.OrderBillPreview
import com.norberex.massage.ui.nav.AppNavigator
import kotlinx.coroutines.CoroutineScope

private class PlaceOrderAction(
    private val draft: BookingDraft,
    private val navigator: AppNavigator,
    private val isBillLoading: MutableState<Boolean>,
    private val errorText: MutableState<String?>,
    private val requiresPromotionReconfirmation: MutableState<Boolean>,
    private val billRefreshNonce: MutableState<Int>,
    private val serverBill: MutableState<OrderBillPreview?>,
    private val hasPlaced: MutableState<Boolean>,
    private val isSubmitting: MutableState<Boolean>,
    private val errorAlert: MutableState<Pair<String, (() -> Unit)?>?>,
    private val scope: CoroutineScope,
    private val paymentSession: MutableState<PaymentSession?>,
    private val cashSuccess: MutableState<CashSuccessInfo?>,
) {
    /**
     * This returns only when orderConfirmationScreenPlaceOrder returns, and any exception that
     * function throws propagates to the caller.
     */
    suspend fun placeOrder() {
        orderConfirmationScreenPlaceOrder(
            draft = draft,
            navigator = navigator,
            isBillLoading = isBillLoading,
            errorText = errorText,
            requiresPromotionReconfirmation = requiresPromotionReconfirmation,
            billRefreshNonce = billRefreshNonce,
            serverBill = serverBill,
            hasPlaced = hasPlaced,
            isSubmitting = isSubmitting,
            errorAlert = errorAlert,
            scope = scope,
            paymentSession = paymentSession,
            cashSuccess = cashSuccess,
        )
    }
}
