/*
 * Generic serializable envelope for API replies, holding status, message, optional typed payload
 * and timestamp.
 */
package com.norberex.massage.network

import kotlinx.serialization.Serializable

// ================================================================
// API RESPONSE WRAPPER
// ================================================================

@Serializable
data class APIResponse<T>(
    val success: Boolean? = null,
    val code: Int = 0,
    val message: String? = null,
    val result: T? = null,
    val timestamp: Long? = null
) {
    /**
     * An explicit success flag decides; when absent, code 0 or 200 counts as success, so code 404
     * yields false.
     */
    val isSuccess: Boolean
        get() = success ?: (code == 0 || code == 200)
}
