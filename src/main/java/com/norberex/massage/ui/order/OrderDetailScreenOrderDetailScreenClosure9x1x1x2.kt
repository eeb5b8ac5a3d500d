/*
 * Suspend lambda that forwards a payment session's order and a checkout exit to confirmRepay. It
 * passes along the view model and the confirming and paid-order states, which that call updates.
 */
package com.norberex.massage.ui.order

import androidx.compose.runtime.MutableState

import com.norberex.massage.model.CheckoutExit
import com.norberex.massage.model.Order
import com.norberex.massage.model.PaymentSession

import kotlinx.coroutines.CoroutineScope

// Confirms the repayment of the session's order with the given checkout exit.
internal class OrderDetailScreenOrderDetailScreenClosure9x1x1x2(
    private val session: PaymentSession,
    private val exit: CheckoutExit,
    private val vm: OrderDetailViewModel,
    private val isConfirming: MutableState<Boolean>,
    private val paidOrder: MutableState<Order?>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Only the order id is taken from the session, and the exit is passed through unchanged.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        confirmRepay(vm, isConfirming, paidOrder, session.orderId, exit)
    }
}
