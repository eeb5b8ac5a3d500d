/*
 * Stores a tapped image in shared state, which opens the preview.
 */
package com.norberex.massage.ui.messages

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function1

internal class ChatScreenChatScreenClosure8x4x1x1x4x1x2x1(
    private val previewing: MutableState<Any?>,
) : Function1<Any, Unit> {
    /**
     * Overwrites any earlier image, so only the latest tap is kept.
     */
    override fun invoke(image: Any) {
        previewing.value = image
    }
}
