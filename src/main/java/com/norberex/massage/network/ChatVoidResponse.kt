/*
 * Models a reply with only a status code and message; 0 or 200 means success.
 */
package com.norberex.massage.network

import kotlinx.serialization.Serializable

@Serializable
data class ChatVoidResponse(val code: Int? = null, val message: String? = null) {
    val isSuccess get() = code == 0 || code == 200
}
