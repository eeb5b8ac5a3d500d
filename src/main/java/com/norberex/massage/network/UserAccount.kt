/*
 * Decodes a user profile; every field defaults to null, so absent JSON keys still decode.
 */
package com.norberex.massage.network

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class UserAccount(
    val userId: Long? = null,
    val avatar: String? = null,
    val nickName: String? = null,
    val phone: String? = null,
    val weChat: String? = null,
    val sex: Int? = null,
    val birthday: JsonElement? = null
) {
    /**
     * Yields an empty string when nickName is null, so it is never null.
     */
    val displayName: String get() = nickName ?: ""
}
