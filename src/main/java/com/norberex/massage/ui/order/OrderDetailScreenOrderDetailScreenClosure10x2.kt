/*
 * Composable content whose bar depends on the order's status. Tapping pay launches startRepay in
 * the supplied scope. The bar shares the repay-in-progress, pay-unavailable and payment-session
 * states with that call, so the screen can react to progress, unavailability or a new session.
 */
package com.norberex.massage.ui.order

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.money
import com.norberex.massage.model.Order
import com.norberex.massage.model.OrderStatus
import com.norberex.massage.model.PaymentSession
import com.norberex.massage.ui.components.BookingBar
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Bottom bar of the order detail screen: pay for an unpaid order or review the therapist.
internal class OrderDetailScreenOrderDetailScreenClosure10x2(
    private val order: Order,
    private val scope: CoroutineScope,
    private val nav: AppNavigator,
    private val isStartingRepay: MutableState<Boolean>,
    private val showPayUnavailable: MutableState<Boolean>,
    private val paymentSession: MutableState<PaymentSession?>,
) : @Composable () -> Unit {
    /**
     * Draws at most one bar, and nothing when neither condition holds.
     */
    @Composable
    override fun invoke() {
        // Branches are checked in order and the first match wins, so a pending-payment order never
        // shows the review bar.
        when {
            // Payment is offered only while the order is pending and not expired. The shown price
            // is the deposit when it is positive, otherwise the subtotal; for example, deposit 0
            // and subtotal 120 shows 120 in the order's currency. The button stays disabled while
            // a repay is starting.
            order.status == OrderStatus.PendingPayment && !order.isExpiredUnpaid() -> BookingBar(
                actionTitle = L10n.payNow.t,
                subtitle = L10n.deposit.t,
                price = money(if (order.deposit > 0) order.deposit else order.subtotal, order.currency),
                disabled = isStartingRepay.value,
                onTap = { scope.launch { startRepay(order, nav, isStartingRepay, showPayUnavailable, paymentSession) } },
            )

            // The review bar needs an assigned worker id; a null or empty id hides it even when a
            // review is awaited.
            order.isAwaitingReview() && !order.workerId.isNullOrEmpty() -> BookingBar(
                actionTitle = L10n.reviewRateTherapist.t,
                highlighted = true,
                onTap = { nav.push(AppRoute.WriteReview(order)) },
            )
        }
    }
}
