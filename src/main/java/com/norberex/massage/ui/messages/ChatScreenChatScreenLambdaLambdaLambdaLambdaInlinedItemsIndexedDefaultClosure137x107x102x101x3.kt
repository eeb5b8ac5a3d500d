/*
 * Composes one row of the chat list: a day divider when needed, then the message bubble, inside a
 * column that animates unless reduced motion is on. The row's message is read by index from items,
 * while the day check compares it with the previous entry in messages. The bubble's two callbacks
 * are remembered closures.
 */
package com.norberex.massage.ui.messages

import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset

import com.norberex.massage.core.store.MotionStore
import com.norberex.massage.model.Conversation
import com.norberex.massage.model.Message

import kotlinx.coroutines.CoroutineScope

class ChatScreenChatScreenLambdaLambdaLambdaLambdaInlinedItemsIndexedDefaultClosure137x107x102x101x3(
    private val items: List<Message>,
    private val messages: List<Message>,
    private val scope: CoroutineScope,
    private val conversation: Conversation,
    private val previewing: MutableState<Any?>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope, index: Int) {
        val message = items[index]
        // With reduced motion the column gets a plain Modifier. Otherwise rows fade in over 200
        // ms, move with a damped spring and have no fade-out.
        val animateItem = if (MotionStore.isReduced) Modifier else with(itemScope) {
            Modifier.animateItem(
                fadeInSpec = tween(200),
                placementSpec = spring<IntOffset>(dampingRatio = 0.85f, stiffness = 350f),
                fadeOutSpec = null
            )
        }
        Column(modifier = animateItem) {
            // Show a day divider before the first message of each day
            val orNull = messages.getOrNull(index - 1)
            // At index 0, getOrNull(-1) is null, so the first row always gets a divider. Later
            // rows get one only when their day differs from the previous entry's.
            if (orNull == null || !isSameDay(orNull.sentAt, message.sentAt)) {
                ChatDayDivider(message.sentAt)
            }
            // Keyed on scope, message and conversation so the click closure is rebuilt when any of
            // them changes. The closure below has no keys and is built once per row.
            val function0 = remember(scope, message, conversation) {
                ChatScreenChatScreenClosure8x4x1x1x4x1x1x1(scope, message, conversation)
            }
            val function1 = remember {
                ChatScreenChatScreenClosure8x4x1x1x4x1x2x1(previewing)
            }
            MessageBubble(
                message,
                function0,
                function1
            )
        }
    }
}
