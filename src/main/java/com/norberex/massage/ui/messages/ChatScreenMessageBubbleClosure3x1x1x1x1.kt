/*
 * Pointer-input handler for a message bubble. On a long press it gives haptic feedback, copies the
 * message body to the clipboard and shows the localized "copied" toast, in that order.
 */
package com.norberex.massage.ui.messages

import android.content.Context

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.Haptics
import com.norberex.massage.model.Message
import com.norberex.massage.ui.components.ToastCenter
import com.norberex.massage.ui.components.copyToClipboard

internal class ChatScreenMessageBubbleClosure3x1x1x1x1(
    private val haptics: Haptics,
    private val context: Context,
    private val message: Message
) : suspend (PointerInputScope) -> Unit {
    /**
     * detectTapGestures keeps listening for gestures until its pointer-input scope is cancelled,
     * so this call does not return after the first press.
     */
    override suspend fun invoke(scope: PointerInputScope) {
        // Long press copies the message text to the clipboard
        scope.detectTapGestures(
            onLongPress = {
                haptics.longPress()
                copyToClipboard(context, message.body)
                ToastCenter.show(L10n.commonCopied.t)
            }
        )
    }
}
