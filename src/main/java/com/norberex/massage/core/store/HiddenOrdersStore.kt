/*
 * Keeps the ids of hidden orders as strings, loaded lazily from a Prefs string set. hide and
 * unhide change the set in memory and then write out a copy of the whole set.
 */
package com.norberex.massage.core.store

import com.norberex.massage.core.persistence.Prefs

object HiddenOrdersStore {
    private const val KEY = "hiddenOrderIds"

    private val ids: MutableSet<String> by lazy {
        Prefs.defaults.getStringSet(KEY, emptySet())?.toMutableSet() ?: mutableSetOf()
    }

    /**
     * A null id is never hidden.
     */
    fun isHidden(orderId: Long?): Boolean {
        orderId ?: return false
        return ids.contains(orderId.toString())
    }

    fun hide(orderId: Long) {
        ids.add(orderId.toString())
        persist()
    }

    fun unhide(orderId: Long) {
        ids.remove(orderId.toString())
        persist()
    }

    fun clearAll() {
        ids.clear()
        Prefs.remove(KEY)
    }

    private fun persist() {
        Prefs.defaults.edit().putStringSet(KEY, ids.toSet()).apply()
    }
}
