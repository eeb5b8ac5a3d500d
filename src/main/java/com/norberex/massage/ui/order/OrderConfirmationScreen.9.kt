/*
 * Shows the booking's remaining total due as a labelled row, along with small helpers that assign
 * a value to a Compose MutableState. TotalDueRow takes its amount from the server bill preview
 * when the preview carries a remaining due. Otherwise it derives the amount from the draft's
 * price, payment method and taxi quote. The flag that records whether a taxi fare could be folded
 * into the amount also picks which caption appears under the label.
 */
package com.norberex.massage.ui.order

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.booking.BookingDraft
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.core.theme.money
import com.norberex.massage.model.Order
import com.norberex.massage.model.PaymentSession
import com.norberex.massage.network.OrderBillPreview
import com.norberex.massage.network.TaxiFareQuote
import kotlin.math.roundToInt

/**
 * Each of these setters only assigns the given value to its state, and passing null clears the
 * nullable ones.
 */
private fun setText(state: MutableState<String>, s: String) {
    state.value = s
}

private fun setPendingAction(state: MutableState<Pair<String, () -> Unit>?>, pair: Pair<String, () -> Unit>?) {
    state.value = pair
}

private fun setPaymentSession(state: MutableState<PaymentSession?>, session: PaymentSession?) {
    state.value = session
}

private fun setOrder(state: MutableState<Order?>, order: Order?) {
    state.value = order
}

internal fun setCashSuccessInfo(state: MutableState<CashSuccessInfo?>, info: CashSuccessInfo?) {
    state.value = info
}

private fun setBillPreview(state: MutableState<OrderBillPreview?>, preview: OrderBillPreview?) {
    state.value = preview
}

@Composable
internal fun TotalDueRow(draft: BookingDraft, preview: OrderBillPreview?, displayCurrency: String) {
    val p = LocalSpa.current
    // The server preview's remaining due wins when present; otherwise it is derived from the draft.
    val remainingDue = preview?.remainingDue
    var dueText: String
    val caption: String
    val taxiPlusCaption: Boolean
    if (preview != null && remainingDue != null) {
        // The remaining due is rounded to the nearest whole unit before formatting, so 49.6 is
        // shown as 50.
        dueText = remainingDue.roundToInt().money(displayCurrency)
        // A null flag counts as false, so the plain caption is used.
        taxiPlusCaption = preview.taxiFeeExcludedFromRemaining == true
        caption = if (taxiPlusCaption) L10n.remainingDueCaptionPlusTaxi.t
            else L10n.remainingDueCaption.t
    } else {
        // Methods without a deposit owe the full service price; the rest owe the remaining amount.
        val ccySymbol = draft.currency
        // A null payment or a null takesNoDeposit flag falls through to draft.remaining.
        val base = if (draft.payment?.takesNoDeposit == true) draft.servicePrice
            else draft.remaining
        dueText = base.money(ccySymbol)
        val breakdown = draft.taxiQuote
        // A priced taxi fare is added only in the same currency and when the sum is a whole amount;
        // otherwise the caption says the taxi is charged on top.
        taxiPlusCaption = if (breakdown == null) {
            false
        } else {
            when (breakdown.status) {
                TaxiFareQuote.Status.Priced -> {
                    val taxiMinor = breakdown.amountMinor
                    val taxiCurrency = breakdown.currency
                    if (taxiMinor != null && taxiCurrency != null && ccySymbol != null &&
                        taxiCurrency.equals(ccySymbol, ignoreCase = true)
                    ) {
                        // minorUnits defaults to 2 when absent. For example, base 50 gives factor
                        // 100, and taxiMinor 1500 gives 6500. That total divides evenly, so 65 is
                        // shown. With taxiMinor 1550 the total is 6550, which leaves a remainder,
                        // so the text stays at 50 and the taxi caption is used.
                        val factor = Math.pow(10.0, (breakdown.minorUnits ?: 2).toDouble()).toInt().toLong()
                        val totalMinor = base * factor + taxiMinor
                        if (totalMinor % factor == 0L) {
                            dueText = (totalMinor / factor).money(ccySymbol)
                            false
                        } else {
                            true
                        }
                    } else {
                        true
                    }
                }
                // A free taxi adds nothing and keeps the plain caption. Any other status keeps the
                // base amount and switches to the taxi caption.
                TaxiFareQuote.Status.Free -> false
                else -> true
            }
        }
        caption = if (taxiPlusCaption) L10n.remainingDueCaptionPlusTaxi.t else L10n.remainingDueCaption.t
    }
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
            Text(
                L10n.remainingTotalDue.t,
                color = p.text,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Text(
                caption,
                color = p.textSecondary,
                fontSize = 11.sp,
            )
        }
        // The weighted spacer pushes the amount to the right edge while the label column stays at
        // the left.
        Spacer(Modifier.weight(1f))
        Text(
            dueText,
            color = p.gold,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
