/*
 * Maps the two chat kinds to their raw strings; fromRaw returns null for null or unknown input.
 */
package com.norberex.massage.model

enum class ConversationType(val raw: String) {
    Support("support"),
    Therapist("therapist");

    companion object {
        fun fromRaw(raw: String?): ConversationType? = entries.firstOrNull { it.raw == raw }
    }
}
