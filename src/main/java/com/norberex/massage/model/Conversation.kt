/*
 * Immutable record of one chat thread tied to an order, carrying the participant names, the last
 * message preview and the unread state, with each new instance defaulting to a random id and the
 * current time.
 */
package com.norberex.massage.model

import java.util.UUID

data class Conversation(
    val id: UUID = UUID.randomUUID(),
    val type: ConversationType,
    val orderNumber: String,
    val orderServerId: Long? = null,
    val serviceName: String,
    val therapistName: String,
    val participantName: String,
    val avatarUrl: String? = null,
    val lastMessage: String = "",
    /** epoch millis */
    val lastMessageAt: Long = System.currentTimeMillis(),
    val unread: Int = 0,
    val hasUnread: Boolean = false,
) {
    /**
     * Recomputed on each read by passing the stored number to Order.
     */
    val displayOrderNumber: String get() = Order.displayOrderNumber(orderNumber)
}
