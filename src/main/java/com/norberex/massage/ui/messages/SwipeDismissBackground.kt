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
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.MessagingStore
import com.norberex.massage.core.theme.SystemColors
import com.norberex.massage.ui.components.SpaIcon
import java.util.UUID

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

/**
 * Swipe to delete for a row of the messages list: a swipe either way past [thresholdDp] reveals
 * the backdrop above and raises the protected delete dialog for the conversation [conversationId];
 * the row springs back, so only the dialog's confirm deletes the thread. [timeline] is the list's
 * entrance timeline; a restart gives the row a fresh swipe state.
 */
@Composable
internal fun SpaRevealHandler(
    timeline: Long,
    conversationId: UUID,
    thresholdDp: Int,
    content: @Composable () -> Unit,
) {
    val pendingDelete = remember(conversationId) { mutableStateOf(false) }
    val thresholdPx = with(LocalDensity.current) { thresholdDp.dp.toPx() }
    val dismissState = key(timeline, conversationId) {
        rememberSwipeToDismissBoxState(
            confirmValueChange = { value ->
                if (value != SwipeToDismissBoxValue.Settled) pendingDelete.value = true
                false
            },
            positionalThreshold = { thresholdPx },
        )
    }
    SwipeToDismissBox(
        state = dismissState,
        backgroundContent = { with(SwipeDismissBackground(dismissState)) { Content() } },
    ) {
        content()
    }
    val conversation = MessagingStore.conversations.firstOrNull { it.id == conversationId }
    if (pendingDelete.value && conversation != null) {
        AlertDialog(
            onDismissRequest = { pendingDelete.value = false },
            confirmButton = { ConfirmDeleteButton(conversation, pendingDelete) },
            dismissButton = { DismissDeleteButton(pendingDelete) },
            title = { Text(L10n.messagesDelete.t) },
        )
    }
}
