/*
 * Issues the account calls that precede a session: password login, a registration SMS request and
 * registration itself. Each call posts through APIClient.execute and decodes the raw text directly
 * into its own response type with appJson. Decoding failures are logged under the "APIClient" tag
 * and rethrown as APIError.Decoding with the request path. Registration reads
 * MarketingAttributionStore, so an attribution record stored earlier is sent along with the
 * sign-up.
 */
package com.norberex.massage.network

import android.util.Log
import com.norberex.massage.core.store.MarketingAttributionStore

/**
 * Login and SMS responses come back undecorated rather than wrapped in APIResponse, so callers
 * must inspect success themselves.
 */
object AuthAPI {

    suspend fun login(phone: String, intercode: String, password: String): LoginResponse {
        // Login is sent as a URL-encoded form rather than JSON, so the content type given below
        // must stay in step with encodeForm's output. Phone and password are passed through as
        // given, with no trimming or validation here.
        val form = APIClient.encodeForm(
            mapOf(
                "intercode" to intercode,
                "phone" to phone,
                "pwd" to password,
                "proxyId" to "7050280",
                "os" to "1"
            )
        )
        val path = "/user/usertoken/genIdtokenAndJwt"
        val raw = APIClient.execute(
            APIClient.Request(
                method = "POST",
                path = path,
                bodyBytes = form.toByteArray(),
                contentType = "application/x-www-form-urlencoded",
            )
        )
        return try {
            appJson.decodeFromString(LoginResponse.serializer(), raw)
        } catch (e: Throwable) {
            Log.e("APIClient", "✗ decode $path: $e")
            throw APIError.Decoding(e, path)
        }
    }

    /**
     * verKey and verCode are sent as empty strings, and biz "reg" ties this code to
     * registration.
     */
    suspend fun sendRegisterSms(phone: String, intercode: String): SendRegSmsResponse {
        // Here proxyId is sent as the JSON number 7050280, while login sends the same digits as a
        // form string.
        val body = SendRegSmsBody(
            intercode = intercode,
            proxyId = 7050280,
            srcPhone = phone,
            biz = "reg",
            verKey = "",
            verCode = ""
        )
        val path = "/user/veriCode/reg"
        val raw = APIClient.execute(
            APIClient.Request(
                method = "POST",
                path = path,
                query = emptyMap(),
                bodyBytes = appJson.encodeToString(SendRegSmsBody.serializer(), body).toByteArray(),
                contentType = "application/json",
            )
        )
        return try {
            appJson.decodeFromString(SendRegSmsResponse.serializer(), raw)
        } catch (e: Throwable) {
            Log.e("APIClient", "✗ decode $path: $e")
            throw APIError.Decoding(e, path)
        }
    }

    suspend fun register(
        phone: String,
        intercode: String,
        password: String,
        smsCode: String,
        inviteCode: String
    ): RegisterResponse {
        // 有营销归因记录时，把归因字段一并附在注册请求里。
        val att = MarketingAttributionStore.read()
        // RegisterBody is built positionally, so the argument order must match its constructor.
        // inviteCode, smsCode, intercode, password and phone are all Strings, so reordering them
        // would swap fields without any compile error. When no attribution record exists, the last
        // five arguments are all null. When one exists, its two ids are joined by the constants
        // "android", "app" and "phone".
        val body = RegisterBody(
            inviteCode,
            7050280,
            smsCode,
            intercode,
            password,
            phone,
            0,
            1,
            att?.attributionId,
            att?.leadId,
            if (att != null) "android" else null,
            if (att != null) "app" else null,
            if (att != null) "phone" else null
        )
        val path = "/user/register/register"
        val raw = APIClient.execute(
            APIClient.Request(
                method = "POST",
                path = path,
                query = emptyMap(),
                bodyBytes = appJson.encodeToString(RegisterBody.serializer(), body).toByteArray(),
                contentType = "application/json",
            )
        )
        // The decoded RegisterResponse is returned without checking whether the call succeeded,
        // matching login and sendRegisterSms.
        return try {
            appJson.decodeFromString(RegisterResponse.serializer(), raw)
        } catch (e: Throwable) {
            Log.e("APIClient", "✗ decode $path: $e")
            throw APIError.Decoding(e, path)
        }
    }
}
