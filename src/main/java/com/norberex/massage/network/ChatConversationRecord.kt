/*
 * Holds one chat conversation decoded from JSON, with every field optional so missing keys become
 * null, and derives the avatar and last-message preview shown for it.
 */
package com.norberex.massage.network

import com.norberex.massage.core.i18n.L10n
import kotlinx.serialization.Serializable

@Serializable
data class ChatConversationRecord(
    val id: String? = null,
    val orderId: Long? = null,
    val userId: Long? = null,
    val workerId: String? = null,
    val workerNo: String? = null,
    val workerName: String? = null,
    val workerAvatarUrl: String? = null,
    val orderNumber: String? = null,
    val orderTitle: String? = null,
    val peerType: String? = null,
    val peerName: String? = null,
    val peerAvatarUrl: String? = null,
    val lastMessage: String? = null,
    val lastMsgType: String? = null,
    val lastImageUrl: String? = null,
    val lastFromType: String? = null,
    @Serializable(with = LenientEpochSerializer::class)
    val createdAt: Long? = null,
    @Serializable(with = LenientEpochSerializer::class)
    val lastMessageAt: Long? = null,
    val unreadCount: Int? = null
) {
    /**
     * Worker avatar wins over peer avatar even when blank, so workerAvatarUrl "  " yields null
     * without falling back to peerAvatarUrl.
     */
    val therapistAvatarUrl: String?
        get() = (workerAvatarUrl ?: peerAvatarUrl)?.trim()?.takeIf { it.isNotEmpty() }

    /** 图片预览用相机前缀；无文字时仅凭图片地址也视为图片 */
    val previewText: String
        get() {
            val raw = lastMessage?.trim().orEmpty()
            // Type matching ignores case; a non-image type still counts as image when the text is
            // empty and an image URL exists.
            val isImage = lastMsgType?.lowercase() == "image" ||
                (raw.isEmpty() && lastImageUrl?.trim()?.isNotEmpty() == true)
            if (!isImage) return raw
            // A caption is kept, so "hi" gives "📷 hi"; otherwise the localized photo label is
            // used.
            val body = raw.ifEmpty { L10n.chatPreviewPhoto.t }
            return "📷 $body"
        }
}
