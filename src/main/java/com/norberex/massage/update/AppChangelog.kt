/*
 * Downloads a JSON changelog, keeps the newest entries at or below a fixed version code, and
 * caches that list in memory; any failure returns an empty list without caching, so a later call
 * retries.
 */
package com.norberex.massage.update

import com.norberex.massage.network.appJson
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer

object AppChangelog {
    /**
     * Null until a download succeeds, then holds the filtered list of at most MAX_ENTRIES items.
     */
    private var cached: List<ChangelogEntry>? = null

    suspend fun load(): List<ChangelogEntry> {
        cached?.let { return it }
        val loaded = withContext(Dispatchers.IO) {
            runCatching {
                // The current time in the query makes each request URL differ.
                val connection = (URL("https://www.app-vendor.example/downloads/android-customer-changelog.json?t=${System.currentTimeMillis()}")
                    .openConnection() as HttpURLConnection).apply {
                    connectTimeout = 8_000
                    readTimeout = 8_000
                }
                try {
                    connection.inputStream.bufferedReader().use {
                        appJson.decodeFromString(ListSerializer(ChangelogEntry.serializer()), it.readText())
                    }
                } finally {
                    // Runs after success or failure, so the connection is released either way.
                    connection.disconnect()
                }
            }.getOrNull()
        } ?: return emptyList()
        // Only entries up to this build's version code are shown
        return loaded
            .filter { it.versionCode <= 323 }
            .sortedByDescending { it.versionCode }
            .take(MAX_ENTRIES)
            .also { cached = it }
    }

    /**
     * With seven eligible entries, only the five with the highest version codes are returned.
     */
    const val MAX_ENTRIES = 5
}
