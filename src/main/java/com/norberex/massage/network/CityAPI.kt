/*
 * Loads the first page of cities bound to a fixed proxyId and returns those shown in the app. The
 * authenticated request goes through APIClient.execute, and the response text is decoded as a
 * paged envelope with appJson.
 */
package com.norberex.massage.network

import android.util.Log

import com.norberex.massage.model.ProxyCity

/** 对映 `GET /wealth/proxyCities/getBindCities`。 */
object CityAPI {
    /**
     * pageNo is always 1, so callers only ever get up to pageSize records, before the visibility
     * filter removes any.
     */
    @Throws(APIError.Business::class, APIError.Decoding::class)
    suspend fun fetchBindCities(pageSize: Int = 50): List<ProxyCity> {
        val path = "/wealth/proxyCities/getBindCities"
        val data = APIClient.execute(
            APIClient.Request(
                method = "GET",
                path = path,
                query = mapOf(
                    "proxyId" to "7050280",
                    "pageNo" to "1",
                    "pageSize" to pageSize.toString()
                ),
                requiresAuth = true,
                timeoutSeconds = 15,
                extraHeaders = emptyMap()
            )
        )
        // Any decode failure is logged and rethrown as APIError.Decoding tagged with the path, so
        // callers see one error type.
        val parsed = try {
            appJson.decodeFromString(
                APIResponse.serializer(PagedResult.serializer(ProxyCity.serializer())),
                data
            )
        } catch (e: Throwable) {
            Log.e("APIClient", "\u2717 decode $path: $e")
            throw APIError.Decoding(e, path)
        }
        val result = parsed.result
        // A success code with a null result still throws APIError.Business with the server's code
        // and message.
        if (!parsed.isSuccess || result == null) {
            throw APIError.Business(parsed.code, parsed.message)
        }
        // Cities explicitly hidden from the app are dropped; a missing flag counts as shown
        return result.records.filter { it.isShowOnApp != false }
    }
}
