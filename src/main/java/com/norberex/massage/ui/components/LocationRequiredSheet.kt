/*
 * Renders the body of the location-required sheet for a LocationBlockReason: an icon, a title, an
 * explanation and up to three text actions, stacked and centred. Only Denied changes the layout,
 * swapping the explanation and adding a settings action; NotDetermined and NoFix look the same.
 * The sheet keeps no state of its own: every action goes to the caller's callbacks, and the caller
 * decides what retrying means for each reason.
 */
package com.norberex.massage.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.LocalSpa

/**
 * Sheet content shown when booking needs the device location and has none: turn location on
 * (ask again, or locate again when permission is granted), open the app's settings after a
 * refusal, or close.
 */
@Composable
fun LocationRequiredSheet(
    reason: LocationBlockReason,
    onRetry: () -> Unit,
    onOpenSettings: () -> Unit,
    onClose: () -> Unit,
) {
    val palette = LocalSpa.current
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A faint gold disc, 12% alpha, behind a full-strength gold location icon.
        Box(
            modifier = Modifier.size(72.dp).clip(CircleShape).background(palette.gold.copy(alpha = 0.12f)),
            contentAlignment = Alignment.Center,
        ) { SpaIcon(name = "location.fill", tint = palette.gold, size = 30.dp) }
        Text(L10n.locationRequiredTitle.t, color = palette.text, fontSize = 20.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        // Denied gets its own explanation; every other reason shares the general one.
        Text(
            if (reason == LocationBlockReason.Denied) L10n.locationRequiredDeniedBody.t else L10n.locationRequiredBody.t,
            color = palette.textSecondary,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            lineHeight = 22.sp,
        )
        // The primary action calls onRetry for every reason, Denied included. Clip comes before
        // background and clickable so the fill and ripple keep the pill shape, and padding comes
        // after clickable so the whole padded area takes taps.
        Text(
            L10n.locationTurnOn.t,
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth().clip(CircleShape).background(palette.gold).clickable { onRetry() }.padding(vertical = 15.dp),
        )
        // After a refusal the system may no longer show the permission dialog; settings is the way left.
        if (reason == LocationBlockReason.Denied) {
            // Shown only for Denied, as a lighter text action under the primary one.
            Text(
                L10n.openSettings.t,
                color = palette.gold,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.clip(RoundedCornerShape(8.dp)).clickable { onOpenSettings() }.padding(horizontal = 16.dp, vertical = 10.dp),
            )
        }
        // Cancel only calls onClose; what closing means is left to the caller.
        Text(
            L10n.commonCancel.t,
            color = palette.textSecondary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.clip(RoundedCornerShape(8.dp)).clickable { onClose() }.padding(horizontal = 16.dp, vertical = 10.dp),
        )
    }
}
