/*
 * Reads a picked image URI into a Bitmap on a coroutine. Only a successful decode is stored in
 * pendingImage, where the chat screen can pick it up.
 */
package com.norberex.massage.ui.messages

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

internal class ChatScreenChatScreenPhotoPickerClosure1x1x1(
    private val context: Context,
    private val uri: Uri,
    private val pendingImage: MutableState<Bitmap?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any failure while reading or decoding leaves the pending image unchanged
        val bitmap: Bitmap? = try {
            // A null stream from the resolver and an undecodable stream both yield null. use
            // closes the stream in either case.
            context.contentResolver.openInputStream(uri)?.use {
                BitmapFactory.decodeStream(
                    it
                )
            }
        } catch (th: Throwable) {
            null
        }
        if (bitmap == null) return
        pendingImage.value = bitmap
    }
}
