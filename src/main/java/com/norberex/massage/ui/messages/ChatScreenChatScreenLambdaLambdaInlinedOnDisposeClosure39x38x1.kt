/*
 * Runs when the chat screen's disposable effect leaves composition. It saves the current input
 * text as this conversation's draft, marks all its messages read and clears it as the active
 * thread in MessagingStore.
 */
package com.norberex.massage.ui.messages

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

import com.norberex.massage.core.store.MessagingStore
import com.norberex.massage.model.Conversation

class ChatScreenChatScreenLambdaLambdaInlinedOnDisposeClosure39x38x1(
    private val conversation: Conversation,
    private val input: MutableState<String>
) : DisposableEffectResult {
    override fun dispose() {
        MessagingStore.setDraft(input.value, conversation.id)
        MessagingStore.markAllRead(conversation.id)
        MessagingStore.clearActiveThread(conversation.id)
    }
}
