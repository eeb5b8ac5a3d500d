/*
 * Wraps a single call to loadPaymentMethods as a suspending function value that takes a
 * CoroutineScope. It holds the booking screen's shared state holders and passes them straight
 * through.
 */
package com.norberex.massage.ui.booking

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.norberex.massage.core.booking.BookingDraft
import com.norberex.massage.model.PaymentInfo
import com.norberex.massage.model.PaymentMethod

import kotlinx.coroutines.CoroutineScope

/**
 * Loads the saved payment methods from within the booking screen's coroutine scope.
 */
internal class BookingScreenBookingScreenClosure7x1x7x1x2x1x1(
    private val isLoadingPayment: MutableState<Boolean>,
    private val paymentInfo: MutableState<PaymentInfo?>,
    private val paymentLoadFailed: MutableState<Boolean>,
    private val draft: BookingDraft,
    private val methods: SnapshotStateList<PaymentMethod>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Arguments are positional: isLoadingPayment and paymentLoadFailed are both
        // MutableState<Boolean>, so swapping them would still compile and mix up the two flags.
        loadPaymentMethods(
            isLoadingPayment,
            paymentInfo,
            paymentLoadFailed,
            draft,
            methods,
        )
    }
}
