/*
 * Holds a chat message, including an optional in-memory image. It keeps data class copying but
 * replaces equality with its own.
 */
package com.norberex.massage.model

import java.util.UUID

/**
 * 一条消息。
 *
 * [localImage] 是图片消息携带的本地数据，远程图片地址由 [imageUrl] 提供。
 */
data class Message(
    val id: UUID = UUID.randomUUID(),
    val conversationId: UUID,
    val senderType: SenderType,
    val body: String,
    val sentAt: Long = System.currentTimeMillis(),
    val serverId: String? = null,
    val msgType: MessageType = MessageType.Text,
    val imageUrl: String? = null,
    val localImage: ByteArray? = null,
    val sendState: MessageSendState = MessageSendState.Sent,
) {
    /** 以新的 ID 重新标识，其余字段保持不变。 */
    fun reidentified(newId: UUID): Message = copy(id = newId)

    // 手写 equals/hashCode 以正确处理 ByteArray 字节内容。
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Message) return false
        // localImage is compared by content, so two messages holding equal bytes in separate
        // arrays are equal.
        return id == other.id &&
            conversationId == other.conversationId &&
            senderType == other.senderType &&
            body == other.body &&
            sentAt == other.sentAt &&
            serverId == other.serverId &&
            msgType == other.msgType &&
            imageUrl == other.imageUrl &&
            sendState == other.sendState &&
            localImage.contentEqualsOrNull(other.localImage)
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, with 31 as the multiplier, so equal messages always hash
        // the same. A null serverId or imageUrl adds 0.
        var result = id.hashCode()
        result = 31 * result + conversationId.hashCode()
        result = 31 * result + senderType.hashCode()
        result = 31 * result + body.hashCode()
        result = 31 * result + sentAt.hashCode()
        result = 31 * result + (serverId?.hashCode() ?: 0)
        result = 31 * result + msgType.hashCode()
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + sendState.hashCode()
        // Uses contentHashCode to match the content comparison in equals. Hashing the array
        // reference would break HashSet and HashMap lookups.
        result = 31 * result + (localImage?.contentHashCode() ?: 0)
        return result
    }
}
