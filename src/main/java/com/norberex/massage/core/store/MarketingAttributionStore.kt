package com.norberex.massage.core.store

import com.norberex.massage.core.persistence.Prefs
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Remembers the marketing attribution (attribution or lead ID) carried by an
 * inbound link, for up to one day.
 */
object MarketingAttributionStore {

    private const val KEY = "bhm-marketing-source-v1"
    private const val MAX_AGE_MS: Long = 24L * 60L * 60L * 1000L

    @Serializable
    private data class Saved(val source: MarketingSource, val at: Long)

    /** The remembered click, or null once it ages out / was malformed. */
    fun read(): MarketingSource? {
        val saved = runCatching {
            // This return exits read with null directly when nothing is stored, skipping the clear
            // below.
            val raw = Prefs.string(KEY) ?: return null
            Json.decodeFromString(Saved.serializer(), raw)
        }.getOrNull()
        val now = System.currentTimeMillis()
        /**
         * A save time in the future, an age of a full day or more, no IDs at all, or an ID that
         * validId would change all drop the stored value.
         */
        if (saved == null ||
            saved.at > now ||
            now - saved.at >= MAX_AGE_MS ||
            saved.source.attributionId == null && saved.source.leadId == null ||
            saved.source.attributionId != MarketingSource.validId(saved.source.attributionId) ||
            saved.source.leadId != MarketingSource.validId(saved.source.leadId)
        ) {
            clear()
            return null
        }
        return saved.source
    }

    /** Capture a link only when it carries attribution; links that don't parse leave it alone. */
    fun capture(url: String) {
        val incoming = MarketingSource.parse(url) ?: return
        // A link that parses but carries neither ID wipes the earlier attribution instead of
        // keeping it.
        if (incoming.attributionId == null && incoming.leadId == null) {
            clear()
            return
        }
        // Re-capturing the same attribution keeps the original save time, so repeated clicks do
        // not extend the one-day window.
        if (read() == incoming) return
        Prefs.setString(KEY, Json.encodeToString(Saved.serializer(), Saved(incoming, System.currentTimeMillis())))
    }

    fun clear() = Prefs.remove(KEY)
}
