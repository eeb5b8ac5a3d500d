/*
 * Builds the body of a features settings section as a composable lambda object. It draws a
 * home-title toggle whose switch writes to caller-owned state and to Prefs. Below it come the
 * browse layout, reduce motion and card entrance rows, separated by dividers. Two haptics rows are
 * added only when HapticsStore reports a vibrator.
 */
package com.norberex.massage.ui.profile

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.persistence.Prefs
import com.norberex.massage.core.store.Haptics
import com.norberex.massage.core.store.HapticsStore
import com.norberex.massage.core.theme.SpaPalette
import com.norberex.massage.ui.components.SpaIcon

/**
 * The caller passes in showHomeTitle rather than it being created here, so the caller owns it and
 * sees every toggle.
 */
internal class SettingsScreensFeaturesScreenClosure1x1(
    private val spa: SpaPalette,
    private val haptics: Haptics,
    private val showHomeTitle: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SpaIcon("textformat", tint = spa.gold, size = 16.dp)
            Spacer(Modifier.size(12.dp))
            Text(L10n.setShowHomeTitle.t, color = spa.text, fontSize = 15.sp)
            // The weighted spacer takes all leftover width, pushing the switch to the row's end
            // whatever the label length.
            Spacer(Modifier.weight(1f))
            // The switch shows the shared state value. A toggle updates that state so the screen
            // recomposes, stores it in Prefs under the home_show_hero_title key, and plays a
            // haptic tick.
            Switch(
                checked = showHomeTitle.value,
                onCheckedChange = { v ->
                    showHomeTitle.value = v
                    Prefs.setBool("home_show_hero_title", v)
                    haptics.tick()
                },
            )
        }
        // Each divider sits before the row it separates, so no divider trails the last row.
        HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = spa.beige)
        BrowseLayoutRow()
        HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = spa.beige)
        ReduceMotionRow()
        HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = spa.beige)
        CardEntranceRow()
        // When this check is false, both haptics rows and their dividers are left out, and the
        // section ends at the card entrance row.
        if (HapticsStore.hasVibrator) {
            HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = spa.beige)
            HapticsRow()
            HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = spa.beige)
            HapticLevelRow()
        }
    }
}
