/*
 * Fetches payment info with a GET through APIClient, always sending a fixed proxyId query, and
 * turns any unsuccessful or empty response into APIError.Business.
 */
package com.norberex.massage.network

import com.norberex.massage.model.PaymentInfo

object PaymentAPI {

    /**
     * 拉取支付信息。
     * GET /wealth/paymentsetting/PaymentInfo2
     *
     * 回包为 APIResponse 包装；业务失败或 result 为空时抛 APIError.Business。
     */
    suspend fun paymentInfo(): PaymentInfo {
        val resp = APIClient.get<APIResponse<PaymentInfo>>(
            path = "/wealth/paymentsetting/PaymentInfo2",
            query = mapOf("proxyId" to "7050280"),
        )
        // Both checks are needed because a success code can still come back with a null result.
        if (!resp.isSuccess || resp.result == null) {
            throw APIError.Business(resp.code, resp.message)
        }
        return resp.result
    }
}
