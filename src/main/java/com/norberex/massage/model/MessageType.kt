/*
 * Maps message kinds to their string values.
 */
package com.norberex.massage.model

/**
 * 消息类型：[raw] 为其原始字符串值。
 */
enum class MessageType(val raw: String) {
    Text("text"),
    Image("image"),
    ;

    companion object {
        /**
         * Exact match; null or unknown gives null.
         */
        fun fromRaw(raw: String?): MessageType? = entries.firstOrNull { it.raw == raw }
    }
}
