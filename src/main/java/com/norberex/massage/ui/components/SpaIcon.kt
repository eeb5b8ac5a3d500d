package com.norberex.massage.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.norberex.massage.core.ui.SpaIcons

/**
 * Draws the glyph [SpaIcons] maps [name] to, [size] square. Callers give the colour as `tint` or
 * as `color`; `color` wins when both are given. A null modifier means none.
 */
@Composable
fun SpaIcon(
    name: String,
    modifier: Modifier? = null,
    tint: Color = LocalContentColor.current,
    size: Dp = 16.dp,
    contentDescription: String? = null,
    color: Color = tint,
) {
    Icon(SpaIcons[name], contentDescription, (modifier ?: Modifier).size(size), tint = color)
}
