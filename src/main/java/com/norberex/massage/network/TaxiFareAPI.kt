package com.norberex.massage.network

import android.util.Log
import kotlinx.serialization.Serializable

/**
 * `/wealth/order/taxiFare/quote`. Server-side fare for a worker and user
 * location pair.
 *
 * Never throws: any failure just returns null.
 */
object TaxiFareAPI {

    /**
     * The property names become the JSON keys of the request body, so renaming one changes what
     * the server receives.
     */
    @Serializable
    private data class Req(val workerId: String, val userLat: Double, val userLng: Double)

    @Suppress("TooGenericExceptionCaught")
    suspend fun quote(workerId: String, userLat: Double, userLng: Double): TaxiFareQuote? {
        /**
         * Kept in one value so the request and the decode log name the same endpoint.
         */
        val path = "/wealth/order/taxiFare/quote"
        return try {
            val body = APIClient.execute(
                APIClient.Request(
                    "POST",
                    path,
                    emptyMap(),
                    appJson.encodeToString(Req.serializer(), Req(workerId, userLat, userLng))
                        .toByteArray(Charsets.UTF_8),
                    "application/json",
                    null,
                    null,
                    true,
                    15
                )
            )
            // Catch every Throwable so a malformed body is reported as a decoding error.
            val response = try {
                appJson.decodeFromString(APIResponse.serializer(TaxiFareQuote.serializer()), body)
            } catch (e: Throwable) {
                Log.e("APIClient", "✗ decode $path: $e")
                // This error never reaches the caller, because the outer catch turns it into null
                // after logging it a second time.
                throw APIError.Decoding(e, path)
            }
            // A rejected response or one without a result yields null.
            if (response.isSuccess && response.result != null) response.result else {
                Log.w("Taxi", "quote rejected: code=${response.code} msg=${response.message ?: "-"}")
                null
            }
        } catch (e: Throwable) {
            Log.w("Taxi", "quote failed: $e")
            null
        }
    }
}
