/*
 * Wraps four user-center endpoints as suspend calls. Each one builds an optional JSON body and
 * sends it through APIClient.execute. The reply is decoded as an APIResponse envelope, with the
 * endpoint path passed alongside. When the envelope reports failure, the call throws
 * APIError.Business with the envelope's code and message. updateNickname needs a UserAccount, such
 * as one from getAccount, because it sends that account's other fields back unchanged.
 */
package com.norberex.massage.network

import android.util.Base64
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonElement

/**
 * 用户中心能力
 */
object UserAPI {

    /**
     * Holds a complete data URI, not bare base64.
     */
    @Serializable
    private data class AvatarBody(val picBase64: String)

    /**
     * birthDay is a raw JsonElement, so the account's birthday is sent back in the same JSON shape
     * it was received in.
     */
    @Serializable
    private data class UpdateBasicBody(
        val nickName: String,
        val wechat: String?,
        val sex: Int?,
        val birthDay: JsonElement?
    )

    @Serializable
    private data class DeleteAccountBody(val confirm: Boolean = true)

    /** 查询账户信息 */
    suspend fun getAccount(): UserAccount {
        val body = APIClient.execute(APIClient.Request(method = "GET", path = "/user/userCenter/account"))
        val env = appJson.decodeFromString(
            APIResponse.serializer(UserAccount.serializer()), body, "/user/userCenter/account"
        )
        val data = env.result
        /**
         * A successful envelope with a null result is still treated as a failure, so callers never
         * receive a null account.
         */
        if (!env.isSuccess || data == null) {
            throw APIError.Business(env.code, env.message)
        }
        return data
    }

    /**
     * 更新用户头像（picBase64 为 base64 data URI）。
     * 返回 result 字符串（新头像地址）；不成功或为空时抛业务错误。
     */
    suspend fun updateAvatar(jpegData: ByteArray): String {
        // NO_WRAP keeps the base64 on one line, so no line breaks end up inside the JSON string.
        val b64 = Base64.encodeToString(jpegData, Base64.NO_WRAP)
        val dataUri = "data:image/jpeg;base64,$b64"
        val payload = appJson.encodeToString(AvatarBody(picBase64 = dataUri)).toByteArray(Charsets.UTF_8)
        // The 30-second timeout applies only to this upload; the other calls use the client's
        // default.
        val body = APIClient.execute(
            APIClient.Request(
                method = "POST",
                path = "/user/userCenter/updateAvatar",
                bodyBytes = payload,
                contentType = "application/json",
                timeoutSeconds = 30
            )
        )
        val env = appJson.decodeFromString(
            APIResponse.serializer(String.serializer()), body, "/user/userCenter/updateAvatar"
        )
        val url = env.result
        // A success flag with result "" still throws, because the caller needs a usable avatar
        // address.
        if (!env.isSuccess || url.isNullOrEmpty()) {
            throw APIError.Business(env.code, env.message)
        }
        return url
    }

    /**
     * 更新昵称，其余字段（wechat/sex/birthDay）沿用 current 的值。
     */
    suspend fun updateNickname(nickName: String, current: UserAccount) {
        // Only nickName comes from the caller; wechat, sex and birthDay are copied from current.
        val payload = appJson.encodeToString(
            UpdateBasicBody(
                nickName = nickName,
                wechat = current.weChat,
                sex = current.sex,
                birthDay = current.birthday
            )
        ).toByteArray(Charsets.UTF_8)
        val body = APIClient.execute(
            APIClient.Request(
                method = "POST",
                path = "/user/userCenter/updateBasic",
                bodyBytes = payload,
                contentType = "application/json"
            )
        )
        // The result is decoded as nullable and then ignored; only isSuccess decides the outcome.
        val env = appJson.decodeFromString(
            APIResponse.serializer(String.serializer().nullable), body, "/user/userCenter/updateBasic"
        )
        if (!env.isSuccess) throw APIError.Business(env.code, env.message)
    }

    /** 注销账号 */
    suspend fun deleteAccount() {
        val payload = appJson.encodeToString(DeleteAccountBody()).toByteArray(Charsets.UTF_8)
        val body = APIClient.execute(
            APIClient.Request(
                method = "POST",
                path = "/user/userCenter/deleteAccount",
                bodyBytes = payload,
                contentType = "application/json"
            )
        )
        val env = appJson.decodeFromString(
            APIResponse.serializer(String.serializer().nullable), body, "/user/userCenter/deleteAccount"
        )
        if (!env.isSuccess) throw APIError.Business(env.code, env.message)
    }
}
