/*
 * Draws a rounded card tile with a gold icon over a centred label, and the whole tile is one tap
 * target.
 */
package com.norberex.massage.ui.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.ui.components.SpaIcon

/** One tappable tile of the profile's bookings row: an icon over its label. */
@Composable
fun StatTile(
    label: String,
    icon: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val spa = LocalSpa.current
    // The caller's modifier comes first, so its size or weight sets the outer box. Clip then comes
    // before background and clickable, keeping the fill and the ripple inside the corners, and
    // padding sits inside the tappable area.
    Column(
        modifier = modifier.clip(RoundedCornerShape(16.dp)).background(spa.card).clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        SpaIcon(icon, tint = spa.gold, size = 20.dp)
        // Centred alignment keeps a wrapped label balanced under the icon.
        Text(label, color = spa.text, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
    }
}
