/*
 * Defines the order lifecycle buckets and what each one shows: a localized label, a color and an
 * icon name. All three are computed on each access through `when` over the bucket. Numeric server
 * codes reach a bucket through fromRn in the companion.
 */
package com.norberex.massage.model

import androidx.compose.ui.graphics.Color
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.SpaColors
import com.norberex.massage.core.theme.SystemColors

/** Order lifecycle bucket. */
enum class OrderStatus(val raw: String) {
    PendingPayment("Pending Payment"),
    AwaitingAcceptance("Awaiting Acceptance"),
    Confirmed("Confirmed"),
    Completed("Completed"),
    Cancelled("Cancelled");

    /**
     * Read from L10n on every access, so the label follows the current app language rather than
     * the fixed raw string.
     */
    val displayName: String get() = when (this) {
        PendingPayment -> L10n.osPendingPayment.t
        AwaitingAcceptance -> L10n.osAwaitingAcceptance.t
        Confirmed -> L10n.osConfirmed.t
        Completed -> L10n.osCompleted.t
        Cancelled -> L10n.osCancelled.t
    }

    val color: Color get() = when (this) {
        PendingPayment -> SystemColors.orange
        AwaitingAcceptance -> Color(0.85f, 0.60f, 0.20f)
        Confirmed -> Color(0.20f, 0.65f, 0.45f)
        Completed -> SpaColors.light.gold
        Cancelled -> Color(0.60f, 0.45f, 0.40f)
    }

    /** SF Symbols-style icon name. */
    val icon: String get() = when (this) {
        PendingPayment -> "clock.badge.exclamationmark"
        AwaitingAcceptance -> "hourglass"
        Confirmed -> "checkmark.circle"
        Completed -> "checkmark.seal.fill"
        Cancelled -> "xmark.circle"
    }

    /**
     * In fromRn, several server codes share a bucket, and any other code, including null, falls
     * back to Confirmed. For example, 3 and null both map to Confirmed, the same as 6.
     */
    companion object {
        /** Maps a numeric server order status to a lifecycle bucket. */
        fun fromRn(raw: Int?): OrderStatus = when (raw) {
            1 -> PendingPayment
            2 -> AwaitingAcceptance
            6, 10 -> Confirmed
            4, 5, 13 -> Completed
            25 -> Cancelled
            else -> Confirmed
        }
    }
}
