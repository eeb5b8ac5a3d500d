/*
 * Two fixed palettes that SpaTheme chooses between by its dark flag; LocalSpa falls back to light
 * when nothing provides one.
 */
package com.norberex.massage.core.theme

import androidx.compose.ui.graphics.Color

/** light / dark palettes. */
object SpaColors {
    val light = SpaPalette(
        beigeLight = Color(0xFFF7F0E6),
        beige = Color(0xFFEDE0D1),
        gold = Color(0xFFB89159),
        text = Color(0xFF2E2114),
        textSecondary = Color(0xFF85735E),
        card = Color(0xFFFFFFFF),
    )
    /**
     * isDark compares by identity, so only this exact instance counts as dark.
     */
    val dark = SpaPalette(
        beigeLight = Color(0xFF1C1814),
        beige = Color(0xFF332D25),
        gold = Color(0xFFCCA870),
        text = Color(0xFFEDE6D9),
        textSecondary = Color(0xFFA1917D),
        card = Color(0xFF29241D),
    )
}
