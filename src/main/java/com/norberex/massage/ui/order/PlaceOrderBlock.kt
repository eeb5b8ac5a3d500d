/*
 * Binds the draft, navigator, scope and the screen's state holders once. A caller can then run
 * placeOrder as a single suspend call with no arguments.
 */
package com.norberex.massage.ui.order

import androidx.compose.runtime.MutableState
import com.norberex.massage.core.booking.BookingDraft
import com.norberex.massage.model.PaymentSession
import com.norberex.massage.network.OrderBillPreview
import com.norberex.massage.ui.nav.AppNavigator
import kotlinx.coroutines.CoroutineScope

/**
 * Every parameter is passed through unchanged, and the class keeps nothing else.
 */
internal class PlaceOrderBlock(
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
     * This runs in the caller's coroutine rather than launching one. It returns only when
     * placeOrder does.
     */
    suspend operator fun invoke() {
        // The arguments keep constructor order, which is also the positional order placeOrder
        // takes.
        placeOrder(
            draft, navigator, isBillLoading, errorText,
            requiresPromotionReconfirmation,
            billRefreshNonce,
            serverBill, hasPlaced,
            isSubmitting, errorAlert,
            scope, paymentSession, cashSuccess,
        )
    }
}
