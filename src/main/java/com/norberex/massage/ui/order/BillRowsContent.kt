/*
 * Renders the bill card rows in order: service total, optional discount, taxi fee, optional
 * deposit, then total due. Each figure comes from the server bill preview when it has one and
 * otherwise falls back to the local BookingDraft. Server amounts are fractional and rounded to
 * whole numbers for display.
 */
package com.norberex.massage.ui.order

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.norberex.massage.core.booking.BookingDraft
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.SpaPalette
import com.norberex.massage.network.OrderBillPreview

import kotlin.math.roundToInt

// ── Bill rows ──

@Composable
private fun BillRowsContent(
    draft: BookingDraft,
    billCurrency: String,
    spa: SpaPalette,
    serverBillState: MutableState<OrderBillPreview?>,
) {
    // Reading the state through a delegate inside composition makes every row recompose when a new
    // server preview is stored.
    val serverBill by serverBillState
    Column {
        // A server total of 1249.5 rounds to 1250; with no preview or no serviceTotal,
        // draft.servicePrice is used.
        PriceRow(
            label = L10n.serviceTotal.t,
            amount = serverBill?.serviceTotal?.roundToInt() ?: draft.servicePrice,
            currency = billCurrency,
        )

        // Discount row (only when there's a promotion benefit)
        serverBill?.promotionAmount
            ?.takeIf { it > 0 }
            ?.let { promoAmount ->
                HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = spa.beige)
                // Both the divider and this row appear only when promotionAmount is non-null and
                // above zero.
                DiscountRow(
                    amount = promoAmount.roundToInt(),
                    currency = billCurrency,
                )
            }

        // Taxi/service-fee section: the server bill drives the row when it has a taxi fee status;
        // otherwise falls back to the local draft quote.
        val sb = serverBill
        // The local copy sb lets the compiler smart-cast, which the delegated serverBill does not
        // allow.
        if (sb?.taxiFeeStatus != null) {
            HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = spa.beige)
            ServerTaxiRow(quote = sb, currency = billCurrency)
        } else {
            draft.taxiQuote?.let { quote ->
                HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = spa.beige)
                LocalTaxiRow(quote = quote)
            }
        }

        // The deposit row is hidden only when a payment exists and says it takes no deposit; a
        // null payment still shows it.
        if (draft.payment?.takesNoDeposit != true) {
            HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = spa.beige)
            PriceRow(
                label = L10n.depositRequired.t,
                amount = serverBill?.depositDueNow?.roundToInt() ?: draft.deposit,
                currency = billCurrency,
                accent = true,
            )
        }
        // This divider is always drawn, so the total row is separated whatever rows precede it.
        HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = spa.beige)

        // Total due row
        TotalDueRow(draft = draft, serverBill = serverBill, currency = billCurrency)
    }
}
