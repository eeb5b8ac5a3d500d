package com.norberex.massage.core.store

import com.norberex.massage.core.persistence.Prefs
import com.norberex.massage.model.ConversationType
import com.norberex.massage.network.appJson

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/// Client-side "seen" marks for conversation threads, stored as seconds
/// keyed by [key].
object ConversationReadStore {
    /**
     * Changing this key makes every stored mark unreadable, so all conversations read as never
     * stamped.
     */
    private const val KEY = "conversationReadMarks.v2"
    private val serializer: KSerializer<Map<String, Double>> = MapSerializer(String.serializer(), Double.serializer())

    /**
     * The type prefix keeps threads of different types for the same order apart.
     */
    fun key(orderNumber: String, type: ConversationType): String = "${type.raw}#$orderNumber"

    /// Epoch millis of the user's last local read. Null means never stamped
    /// on this install.
    fun lastRead(key: String): Long? = marks()[key]?.let { (it * 1000).toLong() }

    /// Stamp "seen" for the conversation. Never moves an existing mark
    /// backwards.
    fun markRead(key: String, millis: Long) {
        val current = marks().toMutableMap()
        val seconds = millis / 1000.0
        // Leaves an equal or newer mark alone and skips the write.
        current[key]?.let { if (it >= seconds) return }
        current[key] = seconds
        Prefs.setString(KEY, appJson.encodeToString(serializer, current))
    }

    /// Unread when a read mark exists, the last message is newer than it,
    /// and that message was sent by the other party.
    fun isUnread(key: String, lastMessageAt: Long, lastIncoming: Boolean): Boolean {
        // Without a local mark the thread counts as read, so it is never flagged unread on a fresh
        // install.
        val localMark = lastRead(key) ?: return false
        return lastIncoming && lastMessageAt > localMark
    }

    /**
     * Missing or undecodable data reads as no marks; the next markRead then replaces it.
     */
    private fun marks(): Map<String, Double> =
        Prefs.string(KEY)?.let { runCatching { appJson.decodeFromString(serializer, it) }.getOrNull() } ?: emptyMap()
}
