package com.norberex.massage.core.store

import com.norberex.massage.core.persistence.Prefs
import com.norberex.massage.model.ConversationType
import com.norberex.massage.network.appJson
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Locally-hidden customer conversations.
 *
 * Each hidden thread stores the time (in seconds) it was hidden; newer
 * activity after that moment shows it again.
 */
object HiddenThreadsStore {
    private const val KEY = "hiddenThreadMarks"
    private val serializer = MapSerializer(String.serializer(), Double.serializer())

    /**
     * Keying by type as well as order number lets two conversation kinds for the same order be
     * hidden separately.
     */
    private fun key(orderNumber: String, type: ConversationType): String =
        "${type.raw}#$orderNumber"

    private fun marks(): Map<String, Double> {
        val raw = Prefs.string(KEY) ?: return emptyMap()
        // A stored value that fails to decode is read as no marks, so every thread shows again
        // until the next hide rewrites the key.
        return runCatching { appJson.decodeFromString(serializer, raw) }.getOrDefault(emptyMap())
    }

    /** A thread stays hidden until its newest activity is later than the second the hide was saved. */
    fun isHidden(orderNumber: String, type: ConversationType, lastMessageAt: Long): Boolean {
        val hiddenThrough = marks()[key(orderNumber, type)] ?: return false
        // Activity is in milliseconds and the mark in seconds, so divide before comparing;
        // activity exactly at the hide second still counts as hidden.
        return (lastMessageAt / 1000.0) <= hiddenThrough
    }

    fun hide(orderNumber: String, type: ConversationType) {
        // An empty order number would make a key shared by every unsynced order, so it is never
        // stored.
        if (orderNumber.isEmpty()) return
        val current = marks().toMutableMap()
        current[key(orderNumber, type)] = System.currentTimeMillis() / 1000.0
        Prefs.setString(KEY, appJson.encodeToString(serializer, current))
    }

    fun unhide(orderNumber: String, type: ConversationType) {
        val current = marks().toMutableMap()
        // Only rewrite storage when a mark was actually removed.
        if (current.remove(key(orderNumber, type)) != null) {
            Prefs.setString(KEY, appJson.encodeToString(serializer, current))
        }
    }

    fun clearAll() { Prefs.remove(KEY) }
}
