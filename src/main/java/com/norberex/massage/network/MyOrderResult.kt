/*
 * Serializable payload of records plus a total count; either field may be absent.
 */
package com.norberex.massage.network

import kotlinx.serialization.Serializable

@Serializable
data class MyOrderResult(
    val total: Int? = null,
    val records: List<MyOrderRecord>? = null
)
