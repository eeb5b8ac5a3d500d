/*
 * Fixed colours that ignore light and dark; red backs the palette error colours and the Material
 * error role.
 */
package com.norberex.massage.core.theme

import androidx.compose.ui.graphics.Color

object SystemColors {
    val orange = Color(0xFFFF9500)
    val red = Color(0xFFFF3B30)
    val green = Color(0xFF34C759)
    val blue = Color(0xFF007AFF)
    val yellow = Color(0xFFFFCC00)
}
