package com.norberex.massage.core.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.norberex.massage.core.theme.LocalSpa

/**
 * Uygulamanın cam yüzey dili:
 *  - [surface]: sayfanın ana yüzeyleri — temaya göre kart tonlu cam
 *  - [panel]: ön yüzeyler için kart tonlu panel camı
 *  - [accent]: altın vurgulu cam
 *  - [onMedia]: görsellerin üzerindeki koyu cam
 *  - [scrim]: koyu örtü camı
 */
object SpaGlass {

    /** Ana yüzey camı (header, kartlar, liste satırları). */
    val surface: GlassStyle
        /**
         * Each call reads the current theme and caches the style per theme value, so a theme
         * switch rebuilds it while recomposition with the same theme reuses one instance.
         */
        @Composable get() {
            val spa = LocalSpa.current
            // Keying on spa matters: without it a style built for the light theme would keep its
            // card tint and edge colours after switching to dark.
            return remember(spa) {
                GlassStyle(
                    tint = spa.card.copy(alpha = if (spa.isDark) 0.72f else 0.62f),
                    fallbackTint = spa.card.copy(alpha = if (spa.isDark) 0.96f else 0.94f),
                    edgeTop = if (spa.isDark) spa.gold.copy(alpha = 0.22f)
                              else Color.White.copy(alpha = 0.5f),
                    edgeBottom = if (spa.isDark) Color.Black.copy(alpha = 0.18f)
                                 else Color.Black.copy(alpha = 0.06f),
                    innerGlow = 3.dp,
                    innerGlowColor = if (spa.isDark) Color.White.copy(alpha = 0.07f)
                                     else Color.White.copy(alpha = 0.28f),
                )
            }
        }

    /** Ön yüzeyler için panel camı: kart tonlu, daha güçlü bulanıklık. */
    val panel: GlassStyle
        /**
         * Fallback tint is the opaque card colour, so this panel looks solid when blur is
         * unavailable; edgeTop is null, so no top edge colour is set.
         */
        @Composable get() {
            val spa = LocalSpa.current
            return remember(spa) {
                GlassStyle(
                    tint = spa.card.copy(alpha = 0.88f),
                    fallbackTint = spa.card,
                    edgeTop = null,
                    blurRadius = 28.dp,
                )
            }
        }

    /** İmza VURGU camı: altın ton, parlak üst kenar. */
    val accent: GlassStyle
        /**
         * The accent style also depends on spa.gold, so it is keyed on the theme like the others.
         */
        @Composable get() {
            val spa = LocalSpa.current
            return remember(spa) {
                GlassStyle(
                    tint = spa.gold.copy(alpha = 0.85f),
                    fallbackTint = spa.gold,
                    edgeTop = Color.White.copy(alpha = 0.4f),
                    edgeBottom = Color.Black.copy(alpha = 0.1f),
                    blurRadius = 10.dp,
                    innerGlow = 3.dp,
                    innerGlowColor = Color.White.copy(alpha = 0.2f),
                )
            }
        }

    /** Görsellerin üzerinde kullanılan koyu cam. */
    val onMedia: GlassStyle
        /**
         * No theme input here, so an unkeyed remember is enough: black and white tints look the
         * same in both themes.
         */
        @Composable get() = remember {
            GlassStyle(
                tint = Color.Black.copy(alpha = 0.4f),
                fallbackTint = Color.Black.copy(alpha = 0.45f),
                edgeTop = Color.White.copy(alpha = 0.3f),
                edgeBottom = Color.White.copy(alpha = 0.05f),
                blurRadius = 16.dp,
                innerGlow = 2.dp,
                innerGlowColor = Color.White.copy(alpha = 0.13f),
            )
        }

    /** Koyu örtü camı; doygunluk değiştirilmez. */
    val scrim: GlassStyle
        /**
         * Saturation is 1, so content behind the scrim keeps its colours instead of the default
         * 1.35 boost.
         */
        @Composable get() = remember {
            GlassStyle(
                tint = Color.Black.copy(alpha = 0.26f),
                fallbackTint = Color.Black.copy(alpha = 0.35f),
                edgeTop = null,
                blurRadius = 24.dp,
                saturation = 1f,
            )
        }
}
