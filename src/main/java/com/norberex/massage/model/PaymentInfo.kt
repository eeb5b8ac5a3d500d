/*
 * Serializable set of payment channel flags; each is nullable and defaults to null, so missing
 * keys decode as null.
 */
package com.norberex.massage.model

import kotlinx.serialization.Serializable

@Serializable
data class PaymentInfo(
    val isEnableAlipayAPP: Boolean?         = null,
    val isEnableAlipayWap: Boolean?         = null,
    val isEnableWechatAPP2: Boolean?        = null,
    val isPayPal: Boolean?                  = null,
    val isThaiBank: Boolean?                = null,
    val isEnableStripe: Boolean?            = null,
)
