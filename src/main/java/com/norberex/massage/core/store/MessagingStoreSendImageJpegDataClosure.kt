/*
 * A suspend closure holding one bitmap that, when run, returns whatever
 * MessagingStore.compressForUpload produces for it, including null.
 */
package com.norberex.massage.core.store

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope

/** Compresses the picked image for upload. */
internal class MessagingStoreSendImageJpegDataClosure(
    private val image: Bitmap
) : suspend (CoroutineScope) -> ByteArray? {
    override suspend fun invoke(scope: CoroutineScope): ByteArray? {
        // The scope argument is unused, so the work runs in the invoking coroutine's context.
        return MessagingStore.compressForUpload(image)
    }
}
