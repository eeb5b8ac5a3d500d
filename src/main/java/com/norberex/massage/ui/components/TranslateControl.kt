/*
 * Draws a translate pill for one piece of text, driven entirely by a TranslationState.
 * rememberTranslation builds that state from the source string and the caller's coroutine scope,
 * and TranslateControl reads its flags on each recomposition to pick what to show. The control
 * never changes the state itself except by forwarding taps to toggle.
 */
package com.norberex.massage.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.SystemColors
import com.norberex.massage.core.theme.localSpa

/**
 * Remembers a [TranslationState] for [source], recreated whenever the source text changes.
 */
@Composable
fun rememberTranslation(source: String): TranslationState {
    val scope = rememberCoroutineScope()
    // Keying on source keeps the same state across recompositions, but a new source string
    // discards the old state and anything it held.
    return remember(source) { TranslationState(source, scope) }
}

/**
 * Standard translate affordance. Renders nothing when [state.isEmpty], shows a spinner pill
 * while a translation is in flight, and otherwise a toggle pill followed by an inline
 * "translated" or failure note.
 */
@Composable
fun TranslateControl(
    state: TranslationState,
    modifier: Modifier = Modifier,
) {
    // Returning before the Row means even the passed modifier is not applied, so the control takes
    // no space at all.
    if (state.isEmpty) return
    val c = localSpa.current
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The spinner pill has no clickable, so taps do nothing while a translation is in flight.
        if (state.isTranslating) {
            Row(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(c.gold.copy(alpha = 0.15f))
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CircularProgressIndicator(modifier = Modifier.size(14.dp), color = c.gold, strokeWidth = 2.dp)
                Text(L10n.translating.t, color = c.gold, fontSize = 14.sp, fontWeight = FontWeight.Medium)
            }
        } else {
            // Remembering the lambda per state object hands clickable the same instance across
            // recompositions until a new state arrives.
            val onToggle = remember(state) { { state.toggle() } }
            // Press feedback scales the pill down to 92%.
            Row(
                modifier = Modifier
                    .pressScale(scale = 0.92f)
                    .clip(CircleShape)
                    .background(c.gold.copy(alpha = 0.15f))
                    .clickable(onClick = onToggle)
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SpaIcon("globe", color = c.gold, size = 14.dp)
                Text(state.buttonTitle, color = c.gold, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            }
            // showTranslation is tested first, so the failure note appears only while the
            // translation is not shown, and neither note appears when both flags are false.
            if (state.showTranslation) {
                Text(L10n.translated.t, color = c.textSecondary, fontSize = 12.sp)
            } else if (state.didFail) {
                // The failure note uses system red at 75% alpha rather than the spa palette.
                Text(L10n.translateFailed.t, color = SystemColors.red.copy(alpha = 0.75f), fontSize = 12.sp)
            }
        }
    }
}
