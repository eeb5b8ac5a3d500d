/*
 * Draws the price lines of an order confirmation and maps promo rejection codes to localized
 * messages. Both row composables read colors from the LocalSpa theme tokens and format amounts
 * with money. They share the same padding and layout, so stacked rows line up, with the label on
 * the left and the amount pushed to the right edge.
 */
package com.norberex.massage.ui.order

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.core.theme.money

// Maps a promo rejection reason code to its localized message.
private fun promoRejectText(reason: String?): String = when (reason?.uppercase()) {
    "NOT_NEW_USER" -> L10n.promoErrNotNew.t
    "ALREADY_USED", "ALREADY_CLAIMED" -> L10n.promoErrUsed.t
    "MIN_ORDER_NOT_MET" -> L10n.promoErrMinOrder.t
    "MARKET_MISMATCH" -> L10n.promoErrMarket.t
    "EXPIRED" -> L10n.promoErrExpired.t
    "PAUSED" -> L10n.promoErrPaused.t
    "INVALID" -> L10n.promoErrInvalid.t
    else -> L10n.promoErrGeneric.t
}

/**
 * Shows a discount by putting a minus sign before the text money returns, so an amount of 500
 * appears as "-" followed by money(500, currency), in gold.
 */
@Composable
private fun DiscountRow(amount: Int, currency: String) {
    val tokens = LocalSpa.current
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(L10n.promoDiscountRow.t, color = tokens.textSecondary, fontSize = 14.sp)
        // weight(1f) takes all the leftover width in the Row, which pushes the amount to the right
        // edge whatever the label's length.
        Spacer(Modifier.weight(1f))
        Text(
            "-" + amount.money(currency),
            color = tokens.gold,
            fontWeight = FontWeight.SemiBold,
            fontSize = 14.sp,
        )
    }
}

/**
 * With highlight set, the amount is drawn in gold, bold and 16 sp; otherwise it uses the normal
 * text color, medium weight and 14 sp, like the label size.
 */
@Composable
private fun PriceRow(label: String, amount: Int, currency: String, highlight: Boolean = false) {
    val tokens = LocalSpa.current
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, color = tokens.textSecondary, fontSize = 14.sp)
        Spacer(Modifier.weight(1f))
        Text(
            amount.money(currency),
            color = if (highlight) tokens.gold else tokens.text,
            fontWeight = if (highlight) FontWeight.Bold else FontWeight.Medium,
            fontSize = if (highlight) 16.sp else 14.sp,
        )
    }
}
