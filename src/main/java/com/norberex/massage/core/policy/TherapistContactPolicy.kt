package com.norberex.massage.core.policy

import com.norberex.massage.model.Order
import com.norberex.massage.model.OrderStatus

/**
 * Pure mapping from an order's lifecycle to whether therapist contact is
 * offered.
 */
object TherapistContactPolicy {
    fun state(order: Order): TherapistContact =
        state(order.status, order.isKnownStatus)

    /** Same mapping for a raw backend status code. */
    fun state(rawStatus: Int): TherapistContact =
        state(OrderStatus.fromRn(rawStatus), Order.isKnownStatusCode(rawStatus))

    private fun state(status: OrderStatus, isKnownStatus: Boolean): TherapistContact =
        // Fail closed on an unknown code.
        if (!isKnownStatus) {
            TherapistContact.NotLive
        } else when (status) {
            OrderStatus.AwaitingAcceptance, OrderStatus.Confirmed -> TherapistContact.Open
            OrderStatus.PendingPayment -> TherapistContact.NotLive
            OrderStatus.Completed, OrderStatus.Cancelled -> TherapistContact.Ended
        }
}
