package com.norberex.massage.core.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.layer.GraphicsLayer

/**
 * Ortak cam arka planı: içerik bir grafik katmanına çizilir; cam yüzeyler
 * bu katmanı kendi konumlarına göre kaydırarak kullanır.
 */
class GlassBackdrop internal constructor(internal val layer: GraphicsLayer) {
    /** Katmanda en az bir kez çizilmiş içerik var mı. */
    internal var hasContent = false
    /** Katmanın pencere koordinatları — cam yüzeyler kendi konumundan bunu çıkarır. */
    internal var originInWindow: Offset by mutableStateOf(Offset.Zero)
}
