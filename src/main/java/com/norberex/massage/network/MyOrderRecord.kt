/*
 * Holds one order as decoded from JSON by kotlinx.serialization. Every field is nullable and
 * defaults to null, so keys absent from the payload decode to null instead of failing.
 */
package com.norberex.massage.network

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
data class MyOrderRecord(
    @JsonNames("Id") val id: Long? = null,
    val workerId: String? = null,
    val orderNumber: String? = null,
    @JsonNames("Status") val status: Int? = null,
    val orderStatusDesc: String? = null,
    val merchantName: String? = null,
    @JsonNames("Title") val title: String? = null,
    val productUrl: String? = null,
    val payAmount: Double? = null,
    val payAmountCurrency: String? = null,
    val realPayAmount: Double? = null,
    @JsonNames("Total") val total: Double? = null,
    @JsonNames("Amount") val amount: Int? = null,
    val createTime: Long? = null,
)
