/*
 * Supplies private layout pieces for the order confirmation screen: a rounded card container and
 * an icon-label-value row, both coloured from the LocalSpa palette.
 */
package com.norberex.massage.ui.order

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.ui.components.SpaIcon

// Rounded card that frames order content.
@Composable
private fun Card(content: @Composable () -> Unit) {
    // Colours come from whichever LocalSpa palette the caller provides.
    val p = LocalSpa.current
    Box(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(p.card),
    ) { content() }
}

// Labelled row with an icon, a label and a right-aligned value.
@Composable
private fun InfoRow(icon: String, label: String, value: String?) {
    val p = LocalSpa.current
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        SpaIcon(icon, tint = p.gold, size = 14.dp)
        Text(label, fontSize = 14.sp, color = p.textSecondary)
        // The icon and label take their natural width first, and the rest is split by weight: with
        // 300dp left, this spacer gets 100dp and the value 200dp.
        Spacer(Modifier.weight(1f))
        // A null value shows as empty text, so the icon and label still render. Long values wrap
        // right-aligned within their weighted width.
        Text(value ?: "", fontSize = 14.sp, color = p.text, modifier = Modifier.weight(2f), textAlign = TextAlign.End)
    }
}
