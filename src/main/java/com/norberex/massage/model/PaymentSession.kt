package com.norberex.massage.model

import java.util.UUID

/**
 * An open gateway checkout. The [id] is unique per session, so two sessions that carry
 * the same [payload] and order still differ.
 */
data class PaymentSession(
    val payload: PaymentPayload,
    val orderId: Long,
    val id: UUID = UUID.randomUUID(),
)
