/*
 * Renders the placeholder shown in place of an empty chat thread as one lazy-list item, reading
 * the conversation's type, the palette and whether the thread is closed. Its visibility and
 * vertical offset both come from a single Animatable, which the enter effect drives after the
 * first composition.
 */
package com.norberex.massage.ui.messages

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.MotionStore
import com.norberex.massage.core.theme.SpaPalette
import com.norberex.massage.model.Conversation
import com.norberex.massage.model.ConversationType
import com.norberex.massage.ui.components.ConciergeAvatar
import com.norberex.massage.ui.components.SpaIcon

/** Empty-thread placeholder shown as a list item, fading and sliding in once. */
internal class ChatScreenChatScreenClosure8x4x1x1x2(
    private val conversation: Conversation,
    private val spa: SpaPalette,
    private val threadClosed: Boolean,
) : @Composable (LazyItemScope) -> Unit {

    /**
     * Runs inside LazyItemScope, so the column is laid out as one item of the surrounding lazy
     * list.
     */
    @Composable
    override fun invoke(item: LazyItemScope) = with(item) {
        // When MotionStore reports reduced motion, the value starts at 1f, which draws the item at
        // its final alpha and position from the first frame; otherwise it starts at 0f, fully
        // hidden and shifted down.
        val anim = remember { Animatable(if (MotionStore.isReduced) 1f else 0f) }
        // Keyed on anim, so the enter block is built once per Animatable rather than on every
        // recomposition.
        val enterAnimation = remember(anim) { ChatScreenChatScreenClosure8x4x1x1x2x1x1(anim) }
        // The Unit key means the effect starts on first composition and is not restarted by later
        // recompositions.
        LaunchedEffect(Unit, enterAnimation)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 20.dp)
                .graphicsLayer {
                    // Clamped because an animation that overshoots could leave alpha outside the 0
                    // to 1 range.
                    alpha = anim.value.coerceIn(0f, 1f)
                    // The offset shrinks as the value rises, for example 0 gives 14dp down, 0.5
                    // gives 7dp and 1 gives none.
                    translationY = (1f - anim.value) * 14.dp.toPx()
                },
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Support threads show the concierge avatar with the order number; every other type
            // gets the muted gold icon.
            if (conversation.type == ConversationType.Support) {
                ConciergeAvatar(
                    orderNumber = conversation.orderNumber,
                    size = 52.dp,
                    showWordmark = true,
                )
            } else {
                SpaIcon(name = "hands.sparkles", size = 28.dp, tint = spa.gold.copy(alpha = 0.6f))
            }
            Text(
                text = L10n.messagesEmpty.t,
                color = spa.text,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // Closed threads get no hint, leaving only the empty-state title.
            if (!threadClosed) {
                Text(
                    text = if (conversation.type == ConversationType.Support) L10n.chatHintSupport.t
                    else L10n.chatHintTherapist.t,
                    color = spa.textSecondary,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 18.sp,
                    modifier = Modifier.widthIn(max = 260.dp),
                )
            }
        }
    }
}
