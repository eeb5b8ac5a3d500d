package com.norberex.massage.ui.profile

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.ByteArrayOutputStream
import java.io.File

/** The avatar's photo plumbing: an upright decode of the picked photo, the cropped JPEG, the camera's target. */
internal object AvatarPicker {
    // Photos are decoded at most this long on their longer side; the cropped avatar is sent at most AVATAR_SIDE square.
    private const val MAX_DECODE_SIDE = 2048
    private const val AVATAR_SIDE = 512

    /** Decodes [uri] (subsampled to MAX_DECODE_SIDE) turned upright by its EXIF orientation; null when it isn't an image. */
    fun decodeOriented(context: Context, uri: Uri): Bitmap? {
        val resolver = context.contentResolver
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_DECODE_SIDE) sample *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        val decoded = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            ?: return null
        val orientation = runCatching {
            resolver.openInputStream(uri)?.use {
                ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            }
        }.getOrNull() ?: ExifInterface.ORIENTATION_NORMAL
        val matrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.postScale(-1f, 1f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.postScale(1f, -1f)
            ExifInterface.ORIENTATION_TRANSPOSE -> matrix.apply { postRotate(90f); postScale(-1f, 1f) }
            ExifInterface.ORIENTATION_TRANSVERSE -> matrix.apply { postRotate(270f); postScale(-1f, 1f) }
            else -> return decoded
        }
        return Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, matrix, true)
    }

    /** The cropped square as JPEG bytes, scaled down to AVATAR_SIDE. */
    fun encodeCropped(bitmap: Bitmap): ByteArray {
        val scaled =
            if (bitmap.width <= AVATAR_SIDE) bitmap
            else Bitmap.createScaledBitmap(bitmap, AVATAR_SIDE, AVATAR_SIDE * bitmap.height / bitmap.width, true)
        return ByteArrayOutputStream().also { scaled.compress(Bitmap.CompressFormat.JPEG, 85, it) }.toByteArray()
    }

    /** A fresh file in the cache for the camera to write, shared through the app's FileProvider. */
    fun newCaptureUri(context: Context): Uri {
        val dir = File(context.cacheDir, "avatar").apply { mkdirs() }
        val file = File(dir, "capture-${System.currentTimeMillis()}.jpg")
        return FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
    }
}

/** The camera's target for a new avatar photo, or null when none can be made. */
internal fun Context.mediaPhotoUri(): Uri? = runCatching { AvatarPicker.newCaptureUri(this) }.getOrNull()
