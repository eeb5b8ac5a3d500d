/*
 * Shows the taxi fare line on the order confirmation screen, from either the server's bill preview
 * or a locally computed fare quote. Both rows turn a fare status into one text: a priced amount, a
 * free label, or a confirm-on-site fallback. They then lay out the label and that text in a
 * full-width row with the same styling.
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
import com.norberex.massage.network.OrderBillPreview
import com.norberex.massage.network.TaxiFareQuote
import kotlin.math.roundToInt

/** Taxi fare row built from the server's bill preview. */
@Composable
private fun ServerTaxiRow(preview: OrderBillPreview, currency: String) {
    val p = LocalSpa.current
    // The status is uppercased, so it matches in any case. A null or unknown status shows the
    // confirm-on-site text, and so does PRICED with a null amount. The amount is rounded to a
    // whole number before formatting, so 12.5 becomes 13.
    val amountText = when (preview.taxiFeeStatus?.uppercase()) {
        "PRICED" -> preview.taxiFeeAmount?.let { it.roundToInt().money(currency) }
            ?: L10n.taxiFareConfirmOnSite.t
        "FREE" -> L10n.taxiFareFree.t
        else -> L10n.taxiFareConfirmOnSite.t
    }
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(L10n.taxiFareLabel.t, color = p.textSecondary, fontSize = 14.sp)
        // The weighted spacer takes the leftover width, which pushes the amount to the row's end.
        Spacer(Modifier.weight(1f))
        Text(amountText, color = p.text, fontSize = 14.sp, fontWeight = FontWeight.Medium)
    }
}

/** Taxi fare row built from a locally computed fare quote. */
@Composable
private fun LocalTaxiRow(quote: TaxiFareQuote) {
    val p = LocalSpa.current
    // The amount arrives already formatted, so no rounding or currency is applied here. A Priced
    // quote with a null formattedAmount falls back to confirm-on-site.
    val amountText = when (quote.status) {
        TaxiFareQuote.Status.Priced -> quote.formattedAmount ?: L10n.taxiFareConfirmOnSite.t
        TaxiFareQuote.Status.Free -> L10n.taxiFareFree.t
        else -> L10n.taxiFareConfirmOnSite.t
    }
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(L10n.taxiFareLabel.t, color = p.textSecondary, fontSize = 14.sp)
        // As in ServerTaxiRow, this spacer keeps the amount at the end.
        Spacer(Modifier.weight(1f))
        Text(amountText, color = p.text, fontSize = 14.sp, fontWeight = FontWeight.Medium)
    }
}
