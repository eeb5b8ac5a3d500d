package com.norberex.massage.model

// Thai Bank 결제 정보 모델
data class ThaiBankPaymentInfo(
    val orderId: Long,
    val orderNumber: String,
    val amount: Int,
    val qrCodeUrl: String?,
    val bankName: String,
    val accountNo: String,
    val accountName: String
)
