/*
 * Serializable payload pairing an order id with message text, a message type and an optional image
 * URL.
 */
package com.norberex.massage.network

import kotlinx.serialization.Serializable

@Serializable
data class ChatSendRequest(
    val orderId: Long,
    val content: String,
    val msgType: String,
    val imageUrl: String?,
)
