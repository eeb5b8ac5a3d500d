package com.norberex.massage.network

import kotlinx.serialization.Serializable

/** 生成订单返回的数据；所有字段均可为 null，缺省时为 null。 */
@Serializable
data class GenerateOrderReturn(
    val orderId: Long? = null,
    val orderNumber: String? = null,
    val payAmount: Double? = null,
    val payType: Int? = null,
    val alipayApp: String? = null,
    val aliPayHtml: String? = null,
    val payPalUrl: String? = null,
    val payPalToken: String? = null,
    val linkUrl: String? = null,
    val thaiBankQrCodeUrl: String? = null,
    val thaiBankName: String? = null,
    val thaiBankAccountNo: String? = null,
    val thaiBankAccountName: String? = null,
    val usdtAddress: String? = null,
    val usdtAmount: String? = null,
    val usdtNetwork: String? = null,
    val quoteExpireAt: Long? = null,
)
