/*
 * Retries sending one message from a click-style callback, launching the store call in the given
 * coroutine scope so the caller does not suspend.
 */
package com.norberex.massage.ui.messages

import com.norberex.massage.core.store.MessagingStore
import com.norberex.massage.model.Conversation
import com.norberex.massage.model.Message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function0

internal class ChatScreenChatScreenClosure8x4x1x1x4x1x1x1(
    private val scope: CoroutineScope,
    private val message: Message,
    private val conversation: Conversation,
) : Function0<Unit> {
    override fun invoke() {
        // The launch returns at once, and any result or failure of the retry stays inside the
        // launched coroutine.
        scope.launch {
            MessagingStore.retrySend(messageId = message.id, conv = conversation)
        }
    }
}
