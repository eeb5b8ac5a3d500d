package com.norberex.massage.core.store

import com.norberex.massage.core.persistence.Prefs

/**
 * Therapists and chat threads the user blocked on this device. Blocked therapists drop out of
 * browsing; blocked threads (by order number) drop out of the Messages list.
 */
object BlockedTherapistsStore {
    private const val KEY = "blockedTherapistIds"
    private const val THREADS_KEY = "blockedThreadOrderNumbers"

    /** Loaded on first use; from then on these sets hold the state and prefs are write-through. */
    private val ids: MutableSet<String> by lazy {
        Prefs.defaults.getStringSet(KEY, emptySet())?.toMutableSet() ?: mutableSetOf()
    }

    private val threads: MutableSet<String> by lazy {
        Prefs.defaults.getStringSet(THREADS_KEY, emptySet())?.toMutableSet() ?: mutableSetOf()
    }

    fun isBlocked(therapistId: String?): Boolean {
        therapistId ?: return false
        return ids.contains(therapistId)
    }

    fun block(therapistId: String) {
        if (therapistId.isEmpty()) return
        ids.add(therapistId)
        Prefs.defaults.edit().putStringSet(KEY, ids.toSet()).apply()
    }

    fun unblock(therapistId: String?) {
        if (therapistId == null || !ids.remove(therapistId)) return
        Prefs.defaults.edit().putStringSet(KEY, ids.toSet()).apply()
    }

    fun isThreadBlocked(orderNumber: String?): Boolean {
        orderNumber ?: return false
        return threads.contains(orderNumber)
    }

    /** Blocks one conversation (Block in the chat's moderation sheet). */
    fun blockThread(orderNumber: String) {
        if (orderNumber.isEmpty()) return
        threads.add(orderNumber)
        Prefs.defaults.edit().putStringSet(THREADS_KEY, threads.toSet()).apply()
    }

    fun clearAll() {
        ids.clear()
        threads.clear()
        Prefs.remove(KEY)
        Prefs.remove(THREADS_KEY)
    }
}
