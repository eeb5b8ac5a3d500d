package com.norberex.massage.network

import kotlinx.serialization.Serializable

/**
 * 订单详情
 */
@Serializable
data class OrderDetailDto(
    val orderId: Long? = null,
    val orderNumber: String? = null,
    val orderStatus: Int? = null,
    val orderStatusDesc: String? = null,
    val workerName: String? = null,
    val phone: String? = null,
    val hotel: String? = null, val room: String? = null, val remark: String? = null,
    val serviceReservationTime: Long? = null,
    val created: Long? = null,
    val eta: Long? = null,
    val payType: Int? = null,
    val payAmount: Double? = null,
    val currency: String? = null,
    val totalAmount: Double? = null,
    val cashTotal: Double? = null,   val cashTotalCurrency: String? = null,
    val reserveAmount: Double? = null, val reserveAmountDesc: String? = null,
    val reserveCurrency: String? = null,
    val taxiFee: Double? = null,     val taxiFeeCurrency: String? = null,
)
