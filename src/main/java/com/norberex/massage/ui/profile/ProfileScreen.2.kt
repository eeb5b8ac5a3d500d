package com.norberex.massage.ui.profile

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.MutableState
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.Haptics
import com.norberex.massage.core.store.UserStore
import com.norberex.massage.network.APIError
import com.norberex.massage.network.UserAPI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private fun setIsUploadingAvatar(state: MutableState<Boolean>, b: Boolean) {
    state.value = b
}

private fun getErrorText(state: MutableState<String>): String = state.value

private fun getCropping(state: MutableState<Bitmap?>): Bitmap? = state.value

/** Decodes the picked image off the main thread and hands it to the crop sheet. */
private fun stageForCrop(
    scope: CoroutineScope,
    context: Context,
    errorText: MutableState<String>,
    cropping: MutableState<Bitmap?>,
    picked: Uri,
) {
    scope.launch {

        val src = withContext(
            Dispatchers.Default,
            ProfileScreenProfileScreenStageForCropBitmapClosure1x1(context, picked),
        )

        if (src == null) {

            setErrorText(errorText, L10n.avatarReadFailed.t)

        } else {

            setCropping(cropping, src)

        }

    }

}

/** Compresses the cropped avatar off the main thread and uploads it. */
private fun uploadCropped(
    scope: CoroutineScope,
    isUploadingAvatar: MutableState<Boolean>,
    errorText: MutableState<String>,
    cropped: Bitmap,
) {
    scope.launch {

        setIsUploadingAvatar(isUploadingAvatar, true)

        try {

            val bytes = withContext(
                Dispatchers.Default,
                ProfileScreenProfileScreenUploadCroppedJpegClosure1x1(cropped),
            )

            val newUrl = UserAPI.updateAvatar(bytes)

            UserStore.applyAvatar(newUrl)

        } catch (it: Throwable) {

            val apiErr = it as? APIError

            setErrorText(errorText, apiErr?.message ?: it.toString())

        } finally {

            setIsUploadingAvatar(isUploadingAvatar, false)

        }

    }

}

private fun getCaptureUri(state: MutableState<Uri?>): Uri? = state.value

private fun onCameraPermission(
    pickerLauncher: ManagedActivityResultLauncher<
        PickVisualMediaRequest,
        Uri?,
    >,
    context: Context,
    cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    captureUri: MutableState<Uri?>,
    granted: Boolean,
) {
    if (granted) {

        launchCamera(context, cameraLauncher, captureUri)

    } else {

        // 无相机权限时降级到图库。
        pickerLauncher.launch(
            PickVisualMediaRequest(
                ActivityResultContracts.PickVisualMedia.ImageOnly,
            ),
        )

    }

}

internal fun launchCamera(
    context: Context,
    cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    captureUri: MutableState<Uri?>,
) {
    val uri = AvatarPicker.newCaptureUri(context)

    setCaptureUri(captureUri, uri)

    cameraLauncher.launch(uri)

}

private fun getFlagA(state: MutableState<Boolean>): Boolean = state.value

internal fun setFlagA(state: MutableState<Boolean>, v: Boolean) {
    state.value = v

}

private fun getIsUploadingAvatar(state: MutableState<Boolean>): Boolean = state.value

internal fun getText(state: MutableState<String>): String = state.value

private fun getFlagB(state: MutableState<Boolean>): Boolean = state.value

internal fun setFlagB(state: MutableState<Boolean>, v: Boolean) {
    state.value = v

}

private fun getFlagC(state: MutableState<Boolean>): Boolean = state.value

internal fun setFlagC(state: MutableState<Boolean>, v: Boolean) {
    state.value = v

}

private fun onHapticThreshold(
    haptics: Haptics,
    scope: CoroutineScope,
    haptic: MutableState<Boolean>,
) {
    haptics.threshold()

    scope.launch(block = ProfileScreenProfileScreenClosure12x1x1(haptic))

}
