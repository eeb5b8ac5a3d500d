package com.norberex.massage.network

import kotlinx.serialization.Serializable

@Serializable
data class RegisterResponse(
    val code: Int? = null, // 0 or 200 means success
    val message: String? = null
) {
    /**
     * A null code (field absent) counts as failure, not success.
     */
    fun isSuccess(): Boolean {
        return code == 0 || code == 200
    }

    /** The same check read as a property, the form RegisterViewModel reads it in. */
    @get:JvmName("isSuccessValue")
    val isSuccess: Boolean get() = isSuccess()
}
