/*
 * Renders the promo code part of the order confirmation screen from a booking draft and an
 * optional server bill preview. The preview's submitted code status decides whether the code is
 * shown as applied, rejected with a reason, or failed with a generic error. A checking flag
 * replaces any error with a progress line and disables both actions. Changing the code is handed
 * to the caller through onChange, while removing it writes straight into the draft's promoCode.
 */
package com.norberex.massage.ui.order

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.booking.BookingDraft
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.i18n.format
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.network.OrderBillPreview
import com.norberex.massage.ui.components.SpaIcon
import java.util.Locale

// Promo code section: shows the entered or applied code, the server's verdict,
// and actions to change or remove the code.
@Composable
private fun PromoCodeSummary(
    draft: BookingDraft,
    preview: OrderBillPreview?,
    isChecking: Boolean,
    onChange: () -> Unit,
) {
    val palette = LocalSpa.current
    // Uppercasing with Locale.ROOT lets "applied" or "Applied" match too, independent of the
    // device locale; a null preview or status leaves verdict null, which counts as not applied.
    val verdict = preview?.submittedCodeStatus?.uppercase(Locale.ROOT)
    val applied = verdict == "APPLIED"

    Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
        Text(L10n.promoSectionTitle.t, color = palette.text, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        Card {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                    SpaIcon("tag", tint = palette.gold, size = 15.dp)
                    Text(
                        if (applied) {
                            // Prefer the code the server applied; fall back to the one the user typed.
                            L10n.promoApplied.format(
                                preview?.appliedPromotionCode?.takeIf { it.isNotEmpty() } ?: draft.promoCode,
                            )
                        } else {
                            // When not applied, the raw typed code is shown without the applied
                            // template.
                            draft.promoCode
                        },
                        modifier = Modifier.weight(1f),
                        color = palette.text,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
                // Checking takes priority over the verdict, so a stale rejection from an earlier
                // preview is hidden while a new check runs.
                if (isChecking) {
                    Text(L10n.promoChecking.t, color = palette.textSecondary, fontSize = 12.sp)
                } else if (!applied) {
                    // Only an explicit REJECTED verdict passes the server's reason to
                    // promoRejectText; any other non-applied state, such as a missing preview or
                    // an unrecognised status like "EXPIRED", shows the generic error.
                    Text(
                        if (verdict == "REJECTED") promoRejectText(preview?.submittedCodeReason) else L10n.promoErrGeneric.t,
                        color = Color(0.8f, 0.25f, 0.2f),
                        fontSize = 12.sp,
                    )
                }
                // Both actions use enabled = !isChecking, so neither can be triggered while a
                // check is in flight.
                Row(horizontalArrangement = Arrangement.spacedBy(18.dp)) {
                    Text(
                        L10n.promoChange.t,
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .clickable(enabled = !isChecking, onClick = onChange)
                            .padding(6.dp),
                        color = palette.gold,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // remember(draft) keeps the same clear-code lambda across recompositions until
                    // a different draft object is passed in.
                    Text(
                        L10n.promoRemove.t,
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .clickable(enabled = !isChecking, onClick = remember(draft) { { draft.promoCode = "" } })
                            .padding(6.dp),
                        color = palette.textSecondary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
        }
    }
}
