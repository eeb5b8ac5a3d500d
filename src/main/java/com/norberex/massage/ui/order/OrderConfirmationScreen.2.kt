/*
 * Confirms payment for a single order after checkout and chooses where the screen goes next,
 * raising a shared placing flag for the whole poll so callers can show progress.
 */
package com.norberex.massage.ui.order

import android.util.Log
import androidx.compose.runtime.MutableState
import com.norberex.massage.model.CheckoutExit
import com.norberex.massage.model.Order
import com.norberex.massage.model.OrderMapping
import com.norberex.massage.model.PaymentConfirmation
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute

private const val ORDER_TAG = "Order"

// Polls the payment result; a paid order replaces the shown order, otherwise navigates on.
private suspend fun confirmPayment(
    navigator: AppNavigator,
    placing: MutableState<Boolean>,
    orderState: MutableState<Order>,
    orderId: Long,
    exit: CheckoutExit
) {
    placing.value = true
    try {
        val detail = PaymentConfirmation.poll(orderId, exit)
        Log.d(ORDER_TAG, "payment confirm orderId=$orderId exit=$exit status=${detail?.orderStatus}")
        if (detail != null) {
            val mapped = OrderMapping.from(detail, orderId)
            // A paid order stays on this screen with the refreshed mapping; an unpaid one opens
            // its detail route instead.
            if (PaymentConfirmation.isPaid(detail)) {
                orderState.value = mapped
            } else {
                navigator.push(AppRoute.OrderDetail(mapped))
            }
        } else {
            // With no detail returned there is no order to show, so it falls back to the orders
            // list.
            navigator.push(AppRoute.Orders(null))
        }
    } finally {
        // Runs even when polling or navigation throws, so placing never stays true.
        placing.value = false
    }
}
