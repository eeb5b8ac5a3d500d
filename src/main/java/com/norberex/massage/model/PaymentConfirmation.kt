/*
 * Confirms payment after checkout by polling the order detail: attempts sizes the loop from the
 * checkout exit, poll fetches every 1.5 seconds until the status is set and not 1, and isPaid
 * judges the returned detail.
 */
package com.norberex.massage.model

import com.norberex.massage.network.OrderDetailDto
import com.norberex.massage.network.OrdersAPI
import kotlinx.coroutines.delay

object PaymentConfirmation {

    /** 根据 exit 推荐轮询次数：Returned 且 paidHint = false 为 1、Returned 且 paidHint = true 为 10、其它 = 6 */
    fun attempts(exit: CheckoutExit): Int {
        if (exit is CheckoutExit.Returned && exit.paidHint == false) return 1
        if (exit is CheckoutExit.Returned && exit.paidHint == true) return 10
        return 6
    }

    /**
     * 轮询 `orders/detail` 直到订单状态非空且离开 1，或所有重试耗尽；耗尽时返回最后一次取到的结果。
     * 查询失败忽略继续下一次。
     */
    suspend fun poll(orderId: Long, exit: CheckoutExit): OrderDetailDto? {
        // Holds the latest detail whose status is null or 1; poll returns null only when every
        // fetch fails.
        var last: OrderDetailDto? = null
        repeat(attempts(exit)) { i ->
            if (i > 0) delay(1500)
            // 吞网络错误 → 当作"尚未有结果，继续"
            val detail = runCatching { OrdersAPI.detail(orderId) }.getOrNull() ?: return@repeat
            val status = detail.orderStatus
            // Status 25 also ends polling here, though isPaid counts it unpaid.
            if (status != null && status != 1) {
                return detail
            }
            last = detail
        }
        return last
    }

    /** 订单状态非空且不为 1、25 时视为已支付 */
    fun isPaid(detail: OrderDetailDto): Boolean =
        detail.orderStatus?.let { it != 1 && it != 25 } ?: false
}
