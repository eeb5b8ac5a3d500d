/*
 * Serializable login reply; every field defaults to null, so missing keys still parse.
 */
package com.norberex.massage.network

import kotlinx.serialization.Serializable

/**
 * 后端登录响应: { retCode, idtoken, jwt, userId, exception, message }
 */
@Serializable
data class LoginResponse(
    val retCode: Int? = null,
    val idtoken: String? = null,
    val jwt: String? = null,
    val userId: Long? = null,
    val exception: String? = null,
    val message: String? = null
) {
    /**
     * A null or nonzero retCode counts as failure.
     */
    val isSuccess: Boolean get() = retCode != null && retCode == 0
    /**
     * Prefers exception over message.
     */
    val errorMessage: String? get() = exception ?: message
}
