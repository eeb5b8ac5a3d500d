/*
 * Shows one conversation row as swipe-row content, giving ConversationRow a callback that opens
 * the chat screen matching the conversation's type.
 */
package com.norberex.massage.ui.messages

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import com.norberex.massage.model.Conversation
import com.norberex.massage.model.ConversationType
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute

private class ConversationSwipeContent(
    private val conversation: Conversation,
    private val navigator: AppNavigator,
) {
    @Composable
    @Suppress("FunctionName")
    fun RowScope.Content() {
        ConversationRow(conversation) {
            // Therapist and Support each push their own route, and both routes carry the whole
            // conversation.
            when (conversation.type) {
                ConversationType.Therapist -> navigator.push(AppRoute.TherapistChat(conversation))
                ConversationType.Support -> navigator.push(AppRoute.SupportChat(conversation))
            }
        }
    }
}
