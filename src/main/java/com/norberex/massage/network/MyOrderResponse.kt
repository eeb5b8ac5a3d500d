/*
 * Serializable envelope holding a status code, a message and an optional result, each defaulting
 * to null.
 */
package com.norberex.massage.network

import kotlinx.serialization.Serializable

@Serializable
data class MyOrderResponse(
    val code: Int? = null,
    val message: String? = null,
    val result: MyOrderResult? = null
) {
    /**
     * Both 0 and 200 count as success; a null code never does.
     */
    val isSuccess: Boolean get() = code == 0 || code == 200
}
