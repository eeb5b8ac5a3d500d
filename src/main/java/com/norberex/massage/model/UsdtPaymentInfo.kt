/*
 * Builds a USDT payment quote from an order-generation response and reports whether the quote's
 * deadline has passed; responses lacking an address, amount or quote expiry are rejected.
 */
package com.norberex.massage.model

import com.norberex.massage.network.GenerateOrderReturn
import kotlinx.serialization.Serializable

@Serializable
data class UsdtPaymentInfo(
    val orderId: Long,
    val orderNumber: String,
    val address: String,
    val amount: String,
    val network: String,
    val expireAt: Long,
    val fiatAmount: Int? = null,
    val fiatCurrency: String? = null,
) {
    /**
     * Compares the device clock in epoch milliseconds with expireAt, so the quote counts as
     * expired from the expiry millisecond onward.
     */
    val isExpired: Boolean
        get() = System.currentTimeMillis() >= expireAt

    companion object {
        fun from(
            orderId: Long,
            orderNumber: String?,
            result: GenerateOrderReturn,
            fiatCurrency: String?,
        ): UsdtPaymentInfo? {
            val address = result.usdtAddress?.trim().orEmpty()
            val amount = result.usdtAmount?.trim().orEmpty()
            val expireAt = result.quoteExpireAt

            // Values are trimmed first, so a whitespace-only address or amount also yields null.
            if (address.isEmpty() || amount.isEmpty() || expireAt == null) return null

            return UsdtPaymentInfo(
                orderId = orderId,
                orderNumber = orderNumber.orEmpty(),
                address = address,
                amount = amount,
                network = result.usdtNetwork?.trim().orEmpty().ifEmpty { "TRC20" },
                expireAt = expireAt,
                fiatAmount = result.payAmount?.toInt(),
                fiatCurrency = fiatCurrency,
            )
        }
    }
}
