/*
 * Holds view times, followed ids and booked ids in memory, and writes them back to preferences
 * after each change. Each collection is loaded lazily from preferences on first use. Mutations
 * ignore null or empty ids and persist only when something actually changed. signals prunes stale
 * views and returns copies of all three collections as one RankingSignals snapshot.
 */
package com.norberex.massage.core.store

import com.norberex.massage.core.persistence.Prefs
import com.norberex.massage.core.ranking.RankingSignals
import com.norberex.massage.network.appJson
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Local, on-device affinity signals (views, follows, bookings) that feed the therapist ranking.
 *
 * Storage: SharedPreferences via [Prefs]. View history uses a JSON-encoded map keyed by
 * therapist id (TTL ≤ 30 days, at most 60 entries); follow / booked are bounded string sets keyed by therapist id.
 */
internal object TherapistAffinityStore {
    private const val VIEWED_KEY = "therapistViewedAt"
    private const val FOLLOWED_KEY = "therapistFollowedIds"
    private const val BOOKED_KEY = "therapistBookedIds"

    /**
     * 30 days is 2,592,000,000 ms, and views older than that are dropped by pruneViews.
     */
    private const val VIEW_TTL_MS = 30L * 24L * 60L * 60L * 1000L
    private const val MAX_VIEWED = 60
    private const val MAX_IDS = 200

    private val viewedSerializer =
        MapSerializer(
            String.serializer(),
            Long.serializer(),
        )

    private val viewedAt: MutableMap<String, Long> by lazy {
        Prefs.string(VIEWED_KEY)
            ?.let { runCatching { appJson.decodeFromString(viewedSerializer, it).toMutableMap() }.getOrNull() }
            ?: mutableMapOf()
    }

    private val followedIds: MutableSet<String> by lazy {
        // The set read from preferences is copied into a mutable set before anything changes it.
        Prefs.defaults.getStringSet(FOLLOWED_KEY, emptySet())?.toMutableSet() ?: mutableSetOf()
    }

    private val bookedIds: MutableSet<String> by lazy {
        Prefs.defaults.getStringSet(BOOKED_KEY, emptySet())?.toMutableSet() ?: mutableSetOf()
    }

    // region Mutations

    fun recordView(workerId: String?) {
        val id = workerId.orEmpty().takeIf { it.isNotEmpty() } ?: return
        viewedAt[id] = System.currentTimeMillis()
        // Pruning before writing keeps the stored map within both the age limit and the size
        // limit.
        pruneViews()
        Prefs.setString(VIEWED_KEY, appJson.encodeToString(viewedSerializer, viewedAt))
    }

    fun recordFollow(workerId: String?, following: Boolean) {
        val id = workerId.orEmpty().takeIf { it.isNotEmpty() } ?: return
        val changed = if (following) followedIds.add(id) else followedIds.remove(id)
        if (changed) {
            trim(followedIds)
            persistSet(FOLLOWED_KEY, followedIds)
        }
    }

    /**
     * Replace the local followed-set with the given ids snapshot.
     *
     * Idempotent — only persists when the resulting set actually changes.
     */
    fun recordFollowed(workerIds: Collection<String?>) {
        val next = workerIds.mapNotNull { id -> id?.takeIf { it.isNotEmpty() } }.toSet()
        // Comparing with the current set skips both the clear and the write when nothing differs.
        if (next == followedIds) return // no-op
        followedIds.clear()
        followedIds.addAll(next)
        trim(followedIds)
        persistSet(FOLLOWED_KEY, followedIds)
    }

    fun recordBooked(workerIds: Collection<String?>) {
        val ids = workerIds.mapNotNull { id -> id?.takeIf { it.isNotEmpty() } }
        if (ids.isEmpty()) return
        // When every id is already present, nothing would be added, so the write is skipped.
        if (bookedIds.containsAll(ids)) return
        bookedIds.addAll(ids)
        trim(bookedIds)
        persistSet(BOOKED_KEY, bookedIds)
    }

    // endregion

    // region Reads

    fun signals(userLocationKnown: Boolean): RankingSignals {
        // This also drops views that have aged out since the last recordView. That removal is only
        // persisted by the next recordView.
        pruneViews()
        return RankingSignals(
            userLocationKnown = userLocationKnown,
            bookedWorkerIds = bookedIds.toSet(),
            followedWorkerIds = followedIds.toSet(),
            viewedAtMs = viewedAt.toMap(),
            nowMs = System.currentTimeMillis(),
        )
    }

    // endregion

    /** Clear all local affinity signals. */
    fun clearAll() {
        // The in-memory collections are cleared along with the stored keys, because the lazy
        // fields would otherwise keep serving the old values.
        viewedAt.clear()
        followedIds.clear()
        bookedIds.clear()
        Prefs.remove(VIEWED_KEY)
        Prefs.remove(FOLLOWED_KEY)
        Prefs.remove(BOOKED_KEY)
    }

    // region Internals

    private fun pruneViews() {
        val cutoff = System.currentTimeMillis() - VIEW_TTL_MS
        val iter = viewedAt.entries.iterator()
        while (iter.hasNext()) {
            if (iter.next().value < cutoff) iter.remove()
        }
        if (viewedAt.size > MAX_VIEWED) {
            // Sorting by time in descending order keeps the 60 newest views. For example, with 65
            // entries the five oldest are removed.
            val keep =
                viewedAt.entries.sortedByDescending { it.value }.take(MAX_VIEWED).map { it.key }.toSet()
            viewedAt.keys.retainAll(keep)
        }
    }

    private fun trim(ids: MutableSet<String>) {
        if (ids.size > MAX_IDS) {
            // The kept ids are the last 200 in the set's iteration order, not a ranking.
            val keep = ids.toList().takeLast(MAX_IDS).toSet()
            ids.retainAll(keep)
        }
    }

    private fun persistSet(key: String, ids: Set<String>) {
        // A copy is stored, so later edits to the in-memory set do not touch the instance handed
        // to preferences.
        Prefs.defaults.edit().putStringSet(key, ids.toSet()).apply()
    }

    // endregion
}
