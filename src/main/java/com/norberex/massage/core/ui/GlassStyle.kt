package com.norberex.massage.core.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Cam yüzey stili: ton, yedek ton, kenar renkleri, bulanıklık ve parlama
 * parametreleri. Hazır stiller SpaGlass içinde tanımlanır.
 */
data class GlassStyle(
    /** Cam tonu. */
    val tint: Color,
    /** Yedek ton. */
    val fallbackTint: Color,
    /** Üst kenar rengi (isteğe bağlı). */
    val edgeTop: Color? = null,
    /** Alt kenar rengi. */
    val edgeBottom: Color = Color.Transparent,
    /** Kenar çizgisi kalınlığı. */
    val borderWidth: Dp = 0.8.dp,
    /** Bulanıklık yarıçapı. */
    val blurRadius: Dp = 20.dp,
    /** Üstteki solma bölgesinin yüksekliği. */
    val fadeTop: Dp = 0.dp,
    /** Alttaki solma bölgesinin yüksekliği. */
    val fadeBottom: Dp = 0.dp,
    /** İç parlama şeridinin kalınlığı. */
    val innerGlow: Dp = 0.dp,
    val innerGlowColor: Color = Color.White.copy(alpha = 0.16f),
    /** Doygunluk çarpanı. */
    val saturation: Float = 1.35f,
)
