package com.norberex.massage.core.persistence

import java.security.MessageDigest
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * Bounded cache for machine translations of review text, persisted in
 * [Prefs]. Keyed by language plus a hash of the text, and evicted
 * oldest-first once it holds more than [MAX_ENTRIES] entries.
 */
object TranslationCache {
    private const val MAX_ENTRIES = 500
    private const val STORE_KEY = "review.translation.cache.v1"
    private const val ORDER_KEY = "review.translation.order.v1"

    private val json = Json { encodeDefaults = true }

    private val memory: MutableMap<String, String> by lazy {
        Prefs.string(STORE_KEY)?.let {
            runCatching { json.decodeFromString(MapSerializer(String.serializer(), String.serializer()), it) }.getOrNull()?.toMutableMap()
        } ?: mutableMapOf()
    }
    private val order: MutableList<String> by lazy {
        Prefs.string(ORDER_KEY)?.let {
            runCatching { json.decodeFromString(ListSerializer(String.serializer()), it) }.getOrNull()?.toMutableList()
        } ?: memory.keys.toMutableList()
    }

    /** Previously produced translation of exactly this text in this language, if remembered. */
    fun translation(text: String, lang: String): String? = memory[key(text, lang)]

    fun store(translated: String, text: String, lang: String) {
        val k = key(text, lang)
        if (memory[k] == null) order += k
        memory[k] = translated
        while (order.size > MAX_ENTRIES) {
            val oldest = order.removeAt(0)
            memory.remove(oldest)
        }
        Prefs.setString(STORE_KEY, json.encodeToString(MapSerializer(String.serializer(), String.serializer()), memory))
        Prefs.setString(ORDER_KEY, json.encodeToString(ListSerializer(String.serializer()), order))
    }

    private fun key(text: String, lang: String): String {
        val md = MessageDigest.getInstance("SHA-256")
        val bytes = md.digest(text.toByteArray())
        val hex = bytes.take(12).joinToString("") { "%02x".format(it) }
        return "$lang:$hex"
    }
}
