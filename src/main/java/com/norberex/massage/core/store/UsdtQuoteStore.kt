package com.norberex.massage.core.store

import com.norberex.massage.core.persistence.Prefs
import com.norberex.massage.model.UsdtPaymentInfo
import com.norberex.massage.network.appJson
import kotlinx.serialization.builtins.ListSerializer

/**
 * Persists USDT quotes for pending orders, keyed by order id.
 */
object UsdtQuoteStore {
    private const val KEY = "usdtQuotes"
     private val serializer = ListSerializer(UsdtPaymentInfo.serializer())

     /** Store a freshly issued quote, replacing any previous quote for that order. */
    fun remember(info: UsdtPaymentInfo) {
        // The new quote is appended after the filter, so it is the newest entry and survives the
        // 20-entry cap in save.
        save(load().filterNot { it.orderId == info.orderId } + info)
    }

    /** The cached quote for an order, or null if it was never seen (or expired). */
    fun quote(orderId: Long): UsdtPaymentInfo? =
        load().firstOrNull { it.orderId == orderId && !it.isExpired }

    /** Drop a quote once its order is paid or gone. */
    fun forget(orderId: Long) = save(load().filterNot { it.orderId == orderId })

    fun clearAll() {
        Prefs.remove(KEY)
    }

    private fun load(): List<UsdtPaymentInfo> {
        val raw = Prefs.string(KEY) ?: return emptyList()
        // Unreadable or incompatible stored JSON yields an empty list instead of throwing, so
        // every caller sees no quotes.
        return runCatching {
            appJson.decodeFromString(serializer, raw)
        }.getOrDefault(emptyList())
    }

    private fun save(entries: List<UsdtPaymentInfo>) {
        // Keep only still-live quotes, newest last; cap so the store can't grow unbounded.
        val kept = entries.filterNot { it.isExpired }.takeLast(20)
        Prefs.setString(KEY, appJson.encodeToString(serializer, kept))
    }
}
