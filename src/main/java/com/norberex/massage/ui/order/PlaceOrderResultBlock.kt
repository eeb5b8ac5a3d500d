/*
 * Captures one booking draft, the navigator, a coroutine scope and the shared screen state. It
 * then exposes placeOrder as a parameterless suspend invoke.
 */
package com.norberex.massage.ui.order

import androidx.compose.runtime.MutableState
import com.norberex.massage.core.booking.BookingDraft
import com.norberex.massage.model.PaymentSession
import com.norberex.massage.network.OrderBillPreview
import com.norberex.massage.ui.nav.AppNavigator
import kotlinx.coroutines.CoroutineScope

/**
 * Results written by placeOrder land in holders the caller still owns and observes.
 */
internal class PlaceOrderResultBlock(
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
     * This must be called from a coroutine, and it finishes only after placeOrder finishes.
     */
    suspend operator fun invoke() {
        // Arguments follow constructor order, with scope passed along so placeOrder also receives
        // it.
        placeOrder(
            draft, navigator, isBillLoading, errorText,
            requiresPromotionReconfirmation,
            billRefreshNonce, serverBill,
            hasPlaced, isSubmitting,
            errorAlert, scope,
            paymentSession, cashSuccess,
        )
    }
}
