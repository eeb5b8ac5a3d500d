package com.norberex.massage.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.theme.LocalSpa

/** Look of a [PillLabel]: a quiet beige tag, or a badge filled with its own colour. */
sealed interface PillStyle {
    data object Tag : PillStyle
    data class Badge(val color: Color) : PillStyle
}

/** Digits of equal width, so times and numbers line up from row to row. */
val tabularNumbers = TextStyle(fontFeatureSettings = "tnum")

/** Small capsule with an icon and a one-line label. */
@Composable
fun PillLabel(icon: String, label: String, style: PillStyle = PillStyle.Tag, compact: Boolean = false) {
    val spa = LocalSpa.current
    val fill = if (style is PillStyle.Badge) style.color else spa.beige
    val ink = if (style is PillStyle.Badge) Color.White else spa.textSecondary
    Row(
        modifier = Modifier
            .clip(CircleShape)
            .background(fill)
            .padding(horizontal = if (compact) 6.dp else 8.dp, vertical = if (compact) 2.dp else 4.dp),
        horizontalArrangement = Arrangement.spacedBy(3.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SpaIcon(icon, tint = if (style is PillStyle.Badge) Color.White else spa.gold, size = if (compact) 9.dp else 11.dp)
        Text(label, color = ink, fontSize = if (compact) 10.sp else 12.sp, fontWeight = FontWeight.Medium, maxLines = 1)
    }
}
