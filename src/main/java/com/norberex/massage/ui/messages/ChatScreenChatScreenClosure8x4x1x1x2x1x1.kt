/*
 * A suspend function object: when called, it animates the held Animatable to 1f over a 420 ms
 * tween, passed through MotionStore.spec first, and returns once that animation ends. The scope
 * argument goes unused.
 */
package com.norberex.massage.ui.messages

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import com.norberex.massage.core.store.MotionStore
import kotlinx.coroutines.CoroutineScope

/** Runs the empty-thread placeholder's one-shot enter animation. */
internal class ChatScreenChatScreenClosure8x4x1x1x2x1x1(
    private val anim: Animatable<Float, AnimationVector1D>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        anim.animateTo(1f, MotionStore.spec(tween(420)))
    }
}
