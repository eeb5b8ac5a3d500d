/*
 * Serializable payload linking an order id and a user id with an optional, string-typed worker id.
 */
package com.norberex.massage.network

import kotlinx.serialization.Serializable

@Serializable
data class ChatSessionRequest(
    val orderId: Long,
    val userId: Long,
    val workerId: String?,
)
