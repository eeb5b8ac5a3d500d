package com.norberex.massage.model

// MARK: - 常量
//
// Stripe 测试支付相关常量。
object StripeTestConfig {
    /// 是否启用 Stripe 测试支付入口。
    const val ENABLED: Boolean = false

    /// Stripe 测试用 Payment Link。
    const val PAYMENT_LINK_URL: String = "https://buy.stripe.com/test_PLACEHOLDER"

    /// 哨兵订单编号：真实订单号尚未生成时使用的占位 ID。
    const val SENTINEL_ORDER_ID: Long = -1L
}
