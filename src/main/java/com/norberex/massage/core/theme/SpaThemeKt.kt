/*
 * Builds the app theme: SpaTheme picks a palette from the dark flag, maps its colours onto a
 * Material 3 colour scheme, and provides the palette through LocalSpa and the scheme plus
 * SpaTypography through MaterialTheme. Screens can read either the Material roles or the spa
 * palette, and both come from the same choice.
 */
@file:JvmName("SpaThemeKt")

package com.norberex.massage.core.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Serif display font family. */
val SpaSerif: FontFamily = FontFamily.Serif

/**
 * Content colour on the gold primary, white in both light and dark.
 */
private val Color_onGold = Color(0xFFFFFFFF)

/**
 * Only these four styles are set; other Typography slots keep Material defaults.
 */
private val SpaTypography = Typography(
    bodyLarge = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal),
    bodyMedium = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal),
    labelLarge = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.SemiBold),
    titleMedium = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.SemiBold),
)

/**
 * Wraps content in the spa theme. `dark` selects the palette and defaults to the
 * system dark-theme setting.
 */
@Composable
fun SpaTheme(dark: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    val p = if (dark) SpaColors.dark else SpaColors.light
    // Both branches map the same palette roles, so only roles left unset differ, taking the light
    // or dark Material defaults.
    val scheme = if (dark) {
        darkColorScheme(
            primary = p.gold, onPrimary = Color_onGold,
            background = p.beigeLight, onBackground = p.text,
            surface = p.card, onSurface = p.text,
            surfaceVariant = p.beige, onSurfaceVariant = p.textSecondary,
            error = SystemColors.red, outline = p.beige,
        )
    } else {
        lightColorScheme(
            primary = p.gold, onPrimary = Color_onGold,
            background = p.beigeLight, onBackground = p.text,
            surface = p.card, onSurface = p.text,
            surfaceVariant = p.beige, onSurfaceVariant = p.textSecondary,
            error = SystemColors.red, outline = p.beige,
        )
    }
    // The palette is provided around MaterialTheme so content sees both; dark = true gives
    // LocalSpa the dark palette and primary 0xFFCCA870.
    CompositionLocalProvider(LocalSpa provides p) {
        MaterialTheme(colorScheme = scheme, typography = SpaTypography, content = content)
    }
}
