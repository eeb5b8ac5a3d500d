package com.norberex.massage.core.theme

import androidx.compose.ui.graphics.Color

/** The spa colour set for one appearance (light or dark). */
data class SpaPalette(
    val beigeLight: Color,
    val beige: Color,
    val gold: Color,
    val text: Color,
    val textSecondary: Color,
    val card: Color,
) {
    /**
     * Identity check, not equality: only the exact SpaColors.dark instance counts as dark, so a
     * copied or rebuilt palette with equal colours reports light.
     */
    val isDark: Boolean get() = this === SpaColors.dark

    /** Error text and icons, and the tinted fill and outline of an error row. */
    val error: Color get() = SystemColors.red
    val errorBackground: Color get() = SystemColors.red.copy(alpha = 0.08f)
    val errorStroke: Color get() = SystemColors.red.copy(alpha = 0.6f)

    /** The review screen's dialog button colour: the palette has no green of its own, so it is the gold accent. */
    val sage: Color get() = gold
}
