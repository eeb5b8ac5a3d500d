/*
 * Models a serializable, paged chat-conversation reply; every field defaults to null so missing
 * JSON keys still decode.
 */
package com.norberex.massage.network

import kotlinx.serialization.Serializable

@Serializable
data class ChatConversationsResponse(
    val success: Boolean? = null,
    val code: Int? = null,
    val message: String? = null,
    val result: Page? = null
) {
    /**
     * An explicit success flag overrides code; otherwise only code 0 or 200 counts, so both absent
     * yields false.
     */
    fun isSuccess(): Boolean {
        if (success != null) return success
        return code == 0 || code == 200
    }

    @Serializable
    data class Page(
        val records: List<ChatConversationRecord>? = null,
        val total: Int? = null,
        val current: Int? = null,
        val pages: Int? = null,
        val size: Int? = null
    )
}
