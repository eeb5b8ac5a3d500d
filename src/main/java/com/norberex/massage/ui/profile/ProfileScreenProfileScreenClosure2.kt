/*
 * Renders the camera choice of the avatar photo-source dialog as a text button. A tap first hides
 * the dialog and then routes by device and permission state. With no camera feature reported it
 * opens the image-only photo picker. With CAMERA already granted it starts the camera through
 * launchCamera. Otherwise it asks for the permission through the launcher passed in.
 */
package com.norberex.massage.ui.profile

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.SpaPalette

internal class ProfileScreenProfileScreenClosure2(
    private val context: Context,
    private val avatarPicker: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val captureUri: MutableState<Uri?>,
    private val cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    private val cameraPermission: ManagedActivityResultLauncher<String, Boolean>,
    private val showPhotoSource: MutableState<Boolean>,
    private val spa: SpaPalette,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        TextButton(
            onClick = {
                showPhotoSource.value = false
                val hasCamera: Boolean = context.getPackageManager().hasSystemFeature("android.hardware.camera.any")
                // Devices without a camera fall back to the photo picker.
                if (!hasCamera) {
                    avatarPicker.launch(PickVisualMediaRequest(mediaType = PickVisualMedia.ImageOnly))
                } else {
                    // Permission is read at tap time rather than at composition, so a grant made
                    // since the last recomposition is seen here.
                    if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                        // The capture-URI state is passed along with the camera launcher, so
                        // launchCamera has both the launcher and the shared state.
                        launchCamera(context, cameraLauncher, captureUri)
                    } else {
                        // Only the request is sent here; the launcher's own result handler decides
                        // whether the camera opens afterwards.
                        cameraPermission.launch("android.permission.CAMERA")
                    }
                }
            },
        ) {
            Text(
                text = L10n.avatarSourceCamera.t,
                color = spa.gold,
            )
        }
    }
}
