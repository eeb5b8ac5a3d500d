/*
 * Suspending callback for the chat list that uses the captured message list and list state.
 */
package com.norberex.massage.ui.messages

import androidx.compose.foundation.lazy.LazyListState
import com.norberex.massage.core.store.animateOrSnapToItem
import com.norberex.massage.model.Message
import kotlinx.coroutines.CoroutineScope

/** Scrolls the list to the newest message, if any. */
internal class ChatScreenChatScreenClosure8x4x4x1x1x1(
    private val messages: List<Message>,
    private val listState: LazyListState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Skipping the empty case matters because lastIndex is -1 there, which is not a valid
        // item.
        if (messages.isNotEmpty()) {
            // For five messages, this targets index 4.
            listState.animateOrSnapToItem(messages.lastIndex)
        }
    }
}
