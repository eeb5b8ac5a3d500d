/*
 * Draws the red delete backdrop behind a swipe-to-dismiss row, reading the dismiss state to see
 * which way the row is being dragged. Its content is a RowScope extension, so it is called from a
 * row-scoped slot. It stacks a white trash icon over a one-line localized label on the side the
 * drag uncovers.
 */
package com.norberex.massage.ui.messages

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.SystemColors
import com.norberex.massage.ui.components.SpaIcon

private class SwipeDismissBackground(
    private val dismissState: SwipeToDismissBoxState,
) {
    @Composable
    @Suppress("FunctionName")
    fun RowScope.Content() {
        // A start-to-end drag puts the label at the start edge; any other value, including Settled
        // when no drag is under way, puts it at the end.
        val alignment = when (dismissState.dismissDirection) {
            SwipeToDismissBoxValue.StartToEnd -> Alignment.CenterStart
            else -> Alignment.CenterEnd
        }
        // Clipping before the background keeps the red inside the 16.dp corners, and the padding
        // that comes last only insets the label from the edges.
        Box(
            Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(16.dp))
                .background(SystemColors.red.copy(alpha = 0.9f))
                .padding(horizontal = 24.dp, vertical = 0.dp),
            contentAlignment = alignment,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                SpaIcon("trash", color = Color.White, size = 17.dp)
                Text(
                    L10n.messagesDelete.t,
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                )
            }
        }
    }
}
