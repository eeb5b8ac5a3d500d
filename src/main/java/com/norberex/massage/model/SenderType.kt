/*
 * Pairs each sender kind with its raw string and can map a raw string back.
 */
package com.norberex.massage.model

// MARK: - Sender Type

/// 发送方类型及其原始值。
enum class SenderType(val raw: String) {
    User("user"),
    Support("support"),
    Therapist("therapist"),
    System("system");

    companion object {
        /**
         * Returns null for null or unknown input; the match is exact and case-sensitive, so "User"
         * gives null.
         */
        fun fromRaw(raw: String?): SenderType? = entries.firstOrNull { it.raw == raw }
    }
}
