/*
 * Reports the device push token to the server and throws when the call fails. The JSON body
 * combines the token, the device's ANDROID_ID and fixed values, and APIClient.execute sends it.
 * The reply is decoded as an APIResponse envelope whose data is ignored.
 */
package com.norberex.massage.network

import android.provider.Settings
import android.util.Log
import com.norberex.massage.core.persistence.Prefs
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement

/** 设备 token 上报 —— `POST /wealth/device/user/regToken`。 */
object RegTokenAPI {

    suspend fun register(token: String) {
        // A failed ID lookup yields an empty ID instead of aborting registration.
        val androidId =
            runCatching { Settings.Secure.getString(Prefs.context.contentResolver, Settings.Secure.ANDROID_ID) }
                .getOrNull() ?: ""
        val body = RegTokenRequest(token, 7050280, 1, androidId, "bookhomemassage", "")
        val path = "/wealth/device/user/regToken"
        val raw = APIClient.execute(
            APIClient.Request(
                "POST",
                path,
                emptyMap(),
                appJson.encodeToString(body).toByteArray(Charsets.UTF_8),
                "application/json",
                null,
                null,
                true,
                15,
            )
        )
        // Catching Throwable maps any decode failure to APIError.Decoding, tagged with the path.
        val response = try {
            appJson.decodeFromString<APIResponse<JsonElement>>(raw)
        } catch (e: Throwable) {
            Log.e("APIClient", "✗ decode $path: $e")
            throw APIError.Decoding(e, path)
        }
        // Returning normally means success. Otherwise the server's code and message surface as
        // APIError.Business.
        if (!response.isSuccess) {
            throw APIError.Business(response.code, response.message)
        }
    }
}
