/*
 * Keeps a small persisted list of payment payloads, one per order, so that a checkout can be
 * resumed. remember writes an entry, and payload reads it back only while it is still within its
 * lifetime. save drops expired entries on every write. The whole list is stored as one JSON string
 * under a single preferences key.
 */
package com.norberex.massage.core.store

import com.norberex.massage.core.persistence.Prefs
import com.norberex.massage.model.PaymentPayload
import com.norberex.massage.network.appJson
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

internal object PendingCheckoutStore {
    private const val KEY = "pendingCheckoutPayloads"
    private val serializer = ListSerializer(Entry.serializer())

    fun remember(orderId: Long, payload: PaymentPayload, payType: Int) {
        // Removing any entry for the same order first means each order holds at most one payload,
        // and it is the newest one.
        val entries = load().filterNot { it.orderId == orderId }.toMutableList()
        val now = System.currentTimeMillis()
        entries +=
            when (payload) {
                is PaymentPayload.Url -> Entry(orderId, "url", payload.url, payType, now)
                is PaymentPayload.Html -> Entry(orderId, "html", payload.html, payType, now)
            }
        save(entries)
    }

    fun payload(orderId: Long): PaymentPayload? {
        val entry = load().firstOrNull { it.orderId == orderId } ?: return null
        // Expiry is also checked on read, because entries stay stored until the next save.
        if (System.currentTimeMillis() - entry.createdAt >= lifetimeMillis(entry.payType)) {
            return null
        }
        return when (entry.kind) {
            "url" -> PaymentPayload.Url(entry.value)
            "html" -> PaymentPayload.Html(entry.value)
            else -> null
        }
    }

    fun clearAll() {
        Prefs.remove(KEY)
    }

    /**
     * A missing or undecodable value yields an empty list, so a corrupt store is overwritten on
     * the next save.
     */
    private fun load(): List<Entry> =
        Prefs.string(KEY)?.let { runCatching { appJson.decodeFromString(serializer, it) }.getOrNull() }
            ?: emptyList()

    private fun save(entries: List<Entry>) {
        val now = System.currentTimeMillis()
        val active =
            entries
                .filter { now - it.createdAt < lifetimeMillis(it.payType) }
                .takeLast(20)
        Prefs.setString(KEY, appJson.encodeToString(serializer, active))
    }

    // Pay type 20 keeps its payload for 23 hours, every other type for 30 minutes.
    private fun lifetimeMillis(payType: Int): Long =
        if (payType == 20) 23 * 60 * 60 * 1000L else 30 * 60 * 1000L

    @Serializable
    private data class Entry(
        val orderId: Long,
        val kind: String,
        val value: String,
        val payType: Int,
        val createdAt: Long,
    )
}
