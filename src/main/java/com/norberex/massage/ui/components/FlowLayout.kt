package com.norberex.massage.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Lays its children out in a row that wraps onto new lines. [spacing] separates lines and, unless
 * [horizontalGap] is given, the children within a line.
 */
@Composable
fun FlowLayout(
    modifier: Modifier = Modifier,
    spacing: Dp = 4.dp,
    horizontalGap: Dp = spacing,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    content: @Composable () -> Unit,
) {
    FlowRow(
        modifier = modifier.padding(contentPadding),
        horizontalArrangement = Arrangement.spacedBy(horizontalGap),
        verticalArrangement = Arrangement.spacedBy(spacing),
    ) { content() }
}
