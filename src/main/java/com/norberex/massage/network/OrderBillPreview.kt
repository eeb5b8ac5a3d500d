/*
 * Carries an order's bill preview; every field is nullable with a null default, so
 * kotlinx.serialization treats each key as optional when decoding.
 */
package com.norberex.massage.network

import kotlinx.serialization.Serializable

/**
 * Status, reason, promotion type and currency arrive as plain strings, so no value set is enforced
 * here.
 */
@Serializable
data class OrderBillPreview(
    val serviceTotal: Double? = null,
    val depositDueNow: Double? = null,
    val taxiFeeStatus: String? = null,
    val taxiFeeAmount: Double? = null,
    val remainingDue: Double? = null,
    val taxiFeeExcludedFromRemaining: Boolean? = null,
    val blocking: Boolean? = null,
    val currency: String? = null,
    val promotionAmount: Double? = null,
    val discountedServiceTotal: Double? = null,
    val submittedCodeStatus: String? = null,
    val submittedCodeReason: String? = null,
    val appliedPromotionType: String? = null,
    val appliedPromotionCode: String? = null,
)
