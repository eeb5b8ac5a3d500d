package com.norberex.massage.core.store

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.norberex.massage.core.persistence.Prefs

/// Persisted browse-layout preference plus the shared waterfall sizing rule.
object BrowseLayoutStore {
    // ── Waterfall sizing ─────────────────────────────────────────────────
    /// Horizontal content inset on each side (dp).
    val horizontalInset: Dp = 20.dp
    /// Gap between columns (dp).
    val laneSpacing: Dp = 14.dp
    private const val MIN_COLUMNS = 2
    private const val MAX_COLUMNS = 6
    /// Target minimum column width (dp); the lane count is derived from the screen.
    private val minLane: Dp = 158.dp

    // ── Persisted selection ──────────────────────────────────────────────
    private const val DEFAULTS_KEY = "browse_layout"
    /**
     * Falls back to Single when Prefs is not yet installed or the stored value is unknown. The
     * value is read once, when the object is first touched.
     */
    var current by mutableStateOf(
        if (Prefs.isInstalled()) BrowseLayout.fromRaw(Prefs.string(DEFAULTS_KEY)) ?: BrowseLayout.Single
        else BrowseLayout.Single
    )
        private set

    fun select(layout: BrowseLayout) {
        // Skips the write when nothing changed, so Compose state and prefs stay in step.
        if (layout == current) return
        current = layout
        Prefs.setString(DEFAULTS_KEY, layout.raw)
    }

    /// Number of lanes to render for the current layout at the given width.
    fun columnCount(screenWidth: Dp): Int = when (current) {
        BrowseLayout.Single -> 1
        BrowseLayout.Waterfall -> {
            val width = screenWidth - (horizontalInset * 2)
            // Counts lanes that fit with a gap between each. At 390dp: width 350,
            // (350+14)/(158+14) = 2.1, so 2 lanes.
            val fit = ((width + laneSpacing) / (minLane + laneSpacing)).toInt()
            // Narrow screens still get two lanes and wide ones stop at six, so a lane can end up
            // narrower than minLane.
            fit.coerceIn(MIN_COLUMNS, MAX_COLUMNS)
        }
    }

    /// The formula used to size a single lane (identical for every column).
    fun laneWidth(screenWidth: Dp): Dp {
        val count = columnCount(screenWidth)
        // Width left after insets and gaps, split evenly. At 390dp with 2 lanes: (390 - 40 - 14) /
        // 2 = 168dp.
        return (screenWidth - (horizontalInset * 2) - (laneSpacing * (count - 1))) / count
    }
}
