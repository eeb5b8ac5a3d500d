/*
 * Wraps encoding of a cropped Bitmap into bytes as a suspend function value that takes a
 * CoroutineScope.
 */
package com.norberex.massage.ui.profile

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope

/** Закодировать кадрированную картинку в байты (`AvatarPicker.encodeCropped`). */
internal class ProfileScreenProfileScreenUploadCroppedJpegClosure1x1(
    private val bitmap: Bitmap,
) : suspend (CoroutineScope) -> ByteArray {
    /**
     * The scope is unused; the bytes come straight from encodeCropped.
     */
    override suspend fun invoke(scope: CoroutineScope): ByteArray =
        AvatarPicker.encodeCropped(bitmap)
}
