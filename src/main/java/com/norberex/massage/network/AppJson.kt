package com.norberex.massage.network

import android.util.Log
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

/**
 * The app's one JSON instance. The DTOs declare only the keys they read, so unknown keys are
 * ignored; encodeDefaults stays off, so request fields left at their defaults are not sent.
 */
val appJson: Json = Json { ignoreUnknownKeys = true }

/** [appJson] in the call form the orders API uses. */
@JvmName("appJsonInstance")
fun getAppJson(): Json = appJson

/**
 * Decodes [string] like [Json.decodeFromString]; a failure is logged and rethrown as
 * [APIError.Decoding] carrying [path].
 */
fun <T> Json.decodeFromString(deserializer: DeserializationStrategy<T>, string: String, path: String): T =
    try {
        decodeFromString(deserializer, string)
    } catch (e: Throwable) {
        Log.e(APIClient.TAG, "✗ decode $path: $e")
        throw APIError.Decoding(e, path)
    }
