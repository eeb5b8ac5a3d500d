package com.norberex.massage.ui.order

import com.norberex.massage.network.OrderDetailDto

/**
 * Private holder; detail and orderNumber may each be null independently.
 */
private data class CashSuccessInfo(
    val orderId: Long,
    val detail: OrderDetailDto?,
    val orderNumber: String?,
    val notifyFailed: Boolean
)
