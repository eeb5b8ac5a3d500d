/*
 * Fetches the contact links for a fixed proxyId and returns them ordered by orderIndex. The
 * request and decoding follow the same path as the city lookup, but the envelope holds a plain
 * list.
 */
package com.norberex.massage.network

import android.util.Log

import kotlinx.serialization.builtins.ListSerializer

/** 对映 `GET /wealth/contactLink/getContactLink`。 */
object ContactLinkAPI {
    @Throws(APIError.Business::class, APIError.Decoding::class)
    suspend fun getContactLinks(): List<ContactLinkItem> {
        val path = "/wealth/contactLink/getContactLink"
        val data = APIClient.execute(
            APIClient.Request(
                method = "GET",
                path = path,
                query = mapOf("proxyId" to "7050280"),
                requiresAuth = true,
                timeoutSeconds = 15,
                extraHeaders = emptyMap()
            )
        )
        val parsed = try {
            appJson.decodeFromString(
                APIResponse.serializer(ListSerializer(ContactLinkItem.serializer())),
                data
            )
        } catch (e: Throwable) {
            Log.e("APIClient", "\u2717 decode $path: $e")
            throw APIError.Decoding(e, path)
        }
        // Unlike the city lookup, only a failing code throws here, and a missing result is not an
        // error.
        if (!parsed.isSuccess) {
            throw APIError.Business(parsed.code, parsed.message)
        }
        // A null result yields an empty list, and items without orderIndex sort as 0. For example,
        // orders 2, null and 1 come back as null, 1, 2.
        return (parsed.result ?: emptyList()).sortedBy { it.orderIndex ?: 0 }
    }
}
