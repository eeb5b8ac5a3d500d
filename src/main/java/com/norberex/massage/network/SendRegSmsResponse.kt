package com.norberex.massage.network

import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so a body missing either key still decodes.
 */
@Serializable
data class SendRegSmsResponse(
    val code: Int? = null,
    val message: String? = null
) {
    /**
     * Accepts 0 or 200 as success; a null or any other code counts as failure.
     */
    fun isSuccess(): Boolean = code == 0 || code == 200

    /** The same check read as a property, the form RegisterViewModel reads it in. */
    @get:JvmName("isSuccessValue")
    val isSuccess: Boolean get() = isSuccess()
}
