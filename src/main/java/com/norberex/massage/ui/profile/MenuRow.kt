/*
 * Lays out one full-width menu row whose whole area, padding included, is the tap target. Its
 * trailing side shows the optional trailing icon and then, unless showsChevron is false, a
 * chevron. Both can appear together, or neither.
 */
package com.norberex.massage.ui.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.ui.components.SpaIcon

/** One tappable row of a grouped card: icon, title, optional subtitle, then a chevron or [trailingIcon]. */
@Composable
fun MenuRow(
    icon: String,
    title: String,
    subtitle: String? = null,
    showsChevron: Boolean = true,
    trailingIcon: String? = null,
    onClick: () -> Unit,
) {
    val spa = LocalSpa.current
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SpaIcon(icon, tint = spa.gold, size = 16.dp)
        // weight(1f) lets the titles take the remaining width, which keeps the trailing icons at
        // the row's end.
        Column(Modifier.weight(1f)) {
            Text(title, color = spa.text, fontSize = 15.sp)
            // Only a null subtitle is skipped; an empty string still draws an empty Text line.
            subtitle?.let { Text(it, color = spa.textSecondary, fontSize = 12.sp) }
        }
        trailingIcon?.let { SpaIcon(it, tint = spa.textSecondary, size = 14.dp) }
        if (showsChevron) SpaIcon("chevron.right", tint = spa.textSecondary, size = 12.dp)
    }
}
