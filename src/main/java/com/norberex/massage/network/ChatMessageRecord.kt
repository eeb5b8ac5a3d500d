/*
 * Maps a serialized server chat record into the app's Message model. It decides the sender, which
 * conversation the record belongs to, and whether it is text or image. Every field is nullable, so
 * each step supplies a fallback or drops the record.
 */
package com.norberex.massage.network

import com.norberex.massage.model.ConversationType
import com.norberex.massage.model.Message
import com.norberex.massage.model.MessageSendState
import com.norberex.massage.model.MessageType
import com.norberex.massage.model.SenderType
import java.util.UUID
import kotlinx.serialization.Serializable

@Serializable
data class ChatMessageRecord(
    val id: String? = null,
    val orderId: Long? = null,
    val fromType: String? = null,
    val content: String? = null,
    val createdAt: Long? = null,
    val msgType: String? = null,
    val imageUrl: String? = null,
) {
    /**
     * A null or unknown fromType falls back to System, while user and user_service both map to
     * User.
     */
    val senderType: SenderType
        get() = when (fromType) {
            "user", "user_service" -> SenderType.User
            "worker" -> SenderType.Therapist
            "service" -> SenderType.Support
            else -> SenderType.System
        }

    /**
     * Only four exact pairs match, so a null fromType becomes empty and matches nothing. For
     * example, Support with worker is false.
     */
    fun belongsTo(type: ConversationType): Boolean {
        val pair = type to (fromType ?: "")
        return pair == (ConversationType.Therapist to "user") ||
            pair == (ConversationType.Therapist to "worker") ||
            pair == (ConversationType.Support to "user_service") ||
            pair == (ConversationType.Support to "service")
    }

    /**
     * Returns null when there is nothing to show: empty text content, or an image whose trimmed
     * URL is empty.
     */
    fun toMessage(conversationId: UUID): Message? {
        val imageUrlTrim = imageUrl?.trim().orEmpty()
        val typeRaw = msgType?.lowercase().orEmpty()
        // An image URL without an explicit type is treated as an image message
        val isImage = typeRaw == "image" || (imageUrlTrim.isNotEmpty() && typeRaw.isEmpty())
        val textContent = content ?: ""
        if (!isImage && textContent.isEmpty()) return null
        if (isImage && imageUrlTrim.isEmpty()) return null
        // A missing server timestamp falls back to the local clock at conversion time.
        val ts = createdAt ?: System.currentTimeMillis()

        return Message(
            conversationId = conversationId,
            senderType = senderType,
            body = textContent,
            sentAt = ts,
            serverId = id,
            msgType = if (isImage) MessageType.Image else MessageType.Text,
            imageUrl = if (isImage) imageUrlTrim else null,
            localImage = null,
            sendState = MessageSendState.Sent,
        )
    }
}
