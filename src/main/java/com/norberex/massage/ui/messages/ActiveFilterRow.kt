/*
 * Shows the applied message-search filters as a horizontally scrolling row of removable chips,
 * with a reset link at the end. Every chip and the reset link write a new MsgSearchFilter into the
 * shared applied state, so anything reading that state recomposes with the narrowed or cleared
 * filter.
 */
package com.norberex.massage.ui.messages

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.SpaPalette
import com.norberex.massage.core.theme.money

/** 已应用筛选的药丸行，每个药丸可单独清除，末尾为全部重置。 */
@Composable
private fun AnimatedVisibilityScope.ActiveFilterRow(
    spa: SpaPalette,
    applied: MutableState<MsgSearchFilter>,
    amountThreshold: Int,
    mainCurrency: String,
) {
    // Horizontal scrolling keeps any number of chips on one line without wrapping, and the reset
    // link always comes last.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A blank query gets no chip; otherwise the chip shows the query in quotation marks.
        if (applied.value.query.isNotBlank()) {
            ActiveFilterChip("“${applied.value.query}”") {
                // Each chip copies the filter with only its own field reset, so the other active
                // filters stay applied.
                applied.value = applied.value.copy(query = "")
            }
        }
        applied.value.therapist?.let { t ->
            ActiveFilterChip(t) { applied.value = applied.value.copy(therapist = null) }
        }
        applied.value.days?.let { d ->
            val label = if (d == 7) L10n.msgFilter7d.t else L10n.msgFilter30d.t
            ActiveFilterChip(label) { applied.value = applied.value.copy(days = null) }
        }
        if (applied.value.cancelledOnly) {
            ActiveFilterChip(L10n.msgFilterCancelled.t) {
                applied.value = applied.value.copy(cancelledOnly = false)
            }
        }
        applied.value.amountBand?.let { band ->
            // 0 表示低于阈值，其余表示阈值及以上
            val label = if (band == 0) "< ${money(amountThreshold, mainCurrency)}"
            else "${money(amountThreshold, mainCurrency)}+"
            ActiveFilterChip(label) { applied.value = applied.value.copy(amountBand = null) }
        }
        Text(
            text = L10n.filterReset.t,
            modifier = Modifier
                .clip(CircleShape)
                .clickable { applied.value = MsgSearchFilter() }
                .padding(horizontal = 8.dp, vertical = 5.dp),
            color = spa.textSecondary,
            fontSize = 11.sp,
        )
    }
}
