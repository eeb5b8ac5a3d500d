package com.norberex.massage.network

import kotlinx.serialization.Serializable

/**
 * 订单详情的 APIResponse 包装。
 *
 * 注意：code 为 0 或 200 都视为成功。
 */
@Serializable
data class OrderDetailResponse(
    val code: Int? = null,
    val message: String? = null,
    val result: OrderDetailDto? = null,
) {
    /** code 为 0 或 200 时视为成功。 */
    val isSuccess: Boolean get() = code == 0 || code == 200
}
