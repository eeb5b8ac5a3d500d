/*
 * Wraps decoding of the given Uri as a suspend function value, returning a Bitmap or null.
 */
package com.norberex.massage.ui.profile

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import kotlinx.coroutines.CoroutineScope

/** Декод выбранной фотки с учётом EXIF-ориентации (`AvatarPicker.decodeOriented`). */
internal class ProfileScreenProfileScreenStageForCropBitmapClosure1x1(
    private val context: Context,
    private val uri: Uri,
) : suspend (CoroutineScope) -> Bitmap? {
    /**
     * The scope is unused; decodeOriented's result, null included, is returned as is.
     */
    override suspend fun invoke(scope: CoroutineScope): Bitmap? =
        AvatarPicker.decodeOriented(context, uri)
}
