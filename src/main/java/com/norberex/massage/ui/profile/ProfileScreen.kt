/*
 * Renders the user's profile page: a header card with avatar, name and phone, booking shortcut
 * tiles, and menu rows that push navigation routes. Changing the avatar starts in a source dialog
 * that leads to the camera or the photo picker. stageForCrop then decodes the chosen image off the
 * main thread into cropBitmap, which swaps the whole screen for AvatarCropScreen. The cropped
 * result goes to uploadCropped, which encodes it, calls UserAPI.updateAvatar and applies the
 * returned URL to UserStore. Screen state lives in remembered MutableState holders that top-level
 * helpers write through, and decode or upload failures land in errorText, which shows as a dialog.
 */
package com.norberex.massage.ui.profile

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.SystemClock
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.auth.AuthStore
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.Haptics
import com.norberex.massage.core.store.ReferralStore
import com.norberex.massage.core.store.UserStore
import com.norberex.massage.core.store.rememberHaptics
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.model.OrderFilter
import com.norberex.massage.model.OrderStatus
import com.norberex.massage.network.APIError
import com.norberex.massage.network.UserAPI
import com.norberex.massage.ui.components.SpaBackButton
import com.norberex.massage.ui.components.SpaTextField
import com.norberex.massage.ui.components.TherapistAvatar
import com.norberex.massage.ui.components.SpaIcon
import com.norberex.massage.ui.components.ToastCenter
import com.norberex.massage.ui.components.listRowEntrance
import com.norberex.massage.ui.nav.AppRoute
import com.norberex.massage.ui.nav.LocalNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun ProfileScreen() {
    // p is the LocalSpa value for this composition; every colour on the screen (gold, card, beige,
    // text) is read from it.
    val p = LocalSpa.current
    val nav = LocalNavigator.current
    val scope = rememberCoroutineScope()
    val haptics = rememberHaptics()
    // account is read from UserStore on each composition and may be null; a null account disables
    // name editing and hides the pencil badge below.
    val account = UserStore.account
    val context = LocalContext.current
    // The holders are kept as MutableState objects, not just delegates, so they can be passed to
    // the top-level helpers and closures, which write state.value and trigger recomposition from
    // coroutines.
    val isUploadingAvatarState = remember { mutableStateOf(false) }
    val isUploadingAvatar by isUploadingAvatarState
    val editingNameState = remember { mutableStateOf(false) }
    var editingName by editingNameState
    val nameDraftState = remember { mutableStateOf("") }
    var nameDraft by nameDraftState
    val errorTextState = remember { mutableStateOf<String?>(null) }
    var errorText by errorTextState
    // A non-null bitmap here is what switches the screen into crop mode further down; clearing it
    // to null returns to the profile.
    val cropBitmapState = remember { mutableStateOf<Bitmap?>(null) }
    var cropBitmap by cropBitmapState

    val pickLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.PickVisualMedia(),
        ) { uri ->
            uri?.let { stageForCrop(scope, context, errorTextState, cropBitmapState, it) }
        }
    // Target of the camera capture; saveable so it survives the camera activity.
    val pendingUriState = rememberSaveable { mutableStateOf<Uri?>(null) }
    var pendingUri by pendingUriState
    val takePicLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.TakePicture(),
        ) { saved ->
            pendingUri?.takeIf { saved }?.let { stageForCrop(scope, context, errorTextState, cropBitmapState, it) }
        }

    // Permission result handler: when granted, a fresh capture Uri is stored in pendingUri before
    // the camera launches, so the result callback can read it; if mediaPhotoUri returns null,
    // nothing launches. When denied, it falls back to the image-only picker.
    val cameraPermission =
        rememberLauncherForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { granted ->
            when {
                granted -> {
                    context.mediaPhotoUri()?.let {
                        pendingUri = it
                        takePicLauncher.launch(it)
                    }
                }
                else -> pickLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            }
        }
    val showPhotoSourceState = remember { mutableStateOf(false) }
    var showPhotoSource by showPhotoSourceState
    // Photo source dialog; its confirm action is a closure built from both launchers, the
    // permission launcher, the capture-Uri holder and the dialog flag, and it is invoked at once.
    if (showPhotoSource) {
        AlertDialog(
            onDismissRequest = { showPhotoSource = false },
            confirmButton = {
                ProfileScreenProfileScreenClosure2(
                    context,
                    pickLauncher,
                    pendingUriState,
                    takePicLauncher,
                    cameraPermission,
                    showPhotoSourceState,
                    p,
                )() },
            dismissButton = {
                TextButton(
                    onClick = {
                        showPhotoSource = false
                        pickLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                    },
                    content = { ProfileScreenProfileScreenClosure3x2(p)(this) },
                )
            },
            title = {
            },
            text = null,
        )
    }

    // While a bitmap is staged, the crop screen replaces the entire profile, and the early return
    // skips every effect, dialog and layout below.
    cropBitmap?.let { bmp ->
        AvatarCropScreen(
            bitmap = bmp,
            onBack = { cropBitmap = null },
            onCropped = { cropped ->
                cropBitmap = null
                uploadCropped(scope, isUploadingAvatarState, errorTextState, cropped)
            },
        )
        return
    }

    // Because the crop screen returns before these lines, both effects leave composition during
    // cropping and run again when the profile comes back; each calls the IfNeeded form of its
    // store method.
    LaunchedEffect(Unit) { UserStore.loadIfNeeded() }
    LaunchedEffect(Unit) { ReferralStore.probeIfNeeded() }

    // An error is shown until dismissed; either button or an outside tap resets errorText to null,
    // and a new failure simply replaces the text.
    errorText?.let { error ->
        AlertDialog(
            onDismissRequest = { errorText = null },
            confirmButton = {
                TextButton(onClick = { errorText = null }, content = { ProfileScreenProfileScreenClosure7x2x2(p)(this) })
            },
            title = {
            },
            text = { Text(error) },
        )
    }

    // Rename dialog: nameDraft is seeded when the name row is tapped, and the confirm closure
    // receives the account, the scope and the draft, editing and error holders.
    if (editingName) {
        AlertDialog(
            onDismissRequest = { editingName = false },
            confirmButton = {
                ProfileScreenProfileScreenClosure9(
                    account,
                    scope,
                    nameDraftState,
                    editingNameState,
                    errorTextState,
                    p,
                )() },
            dismissButton = {
                TextButton(onClick = { editingName = false }) { Text(L10n.cancel.t) }
            },
            title = { Text(L10n.profileEditName.t) },
            text = {
                SpaTextField(value = nameDraft, onValueChange = { nameDraft = it }, placeholder = L10n.profileNamePlaceholder.t)
            },
        )
    }

    run {
        // Taken once per screen instance, so all four sections share one start time and
        // listRowEntrance staggers them only by their index, 0 to 3.
        val entranceTimeline = remember { SystemClock.uptimeMillis() }
        var isRefreshing by remember { mutableStateOf(false) }
        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = {
                haptics.light()
                scope.launch {
                    isRefreshing = true
                    UserStore.loadIfNeeded()
                    isRefreshing = false
                }
            },
            modifier = Modifier.fillMaxSize().background(p.beigeLight),
        ) {
            Column(
                modifier = Modifier.fillMaxSize().statusBarsPadding().verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp).padding(top = 8.dp, bottom = 40.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    SpaBackButton(onClick = { nav.pop() })
                    // The two weighted spacers split the free width evenly around the title, and
                    // the trailing 36 dp spacer adds width on the right, opposite the back button.
                    Spacer(Modifier.weight(1f))
                    Text(L10n.menuProfile.t, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, color = p.text)
                    Spacer(Modifier.weight(1f))
                    Spacer(Modifier.size(36.dp))
                }

                Column(
                    modifier = Modifier
                        .listRowEntrance(0, entranceTimeline, entranceTimeline)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(22.dp))
                        .background(p.card)
                        .padding(horizontal = 20.dp, vertical = 24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                ) {
                    // The avatar and the change-photo pill below both open the same source dialog,
                    // and both are disabled while an upload runs, so a second upload cannot be
                    // started meanwhile.
                    Box(
                        modifier = Modifier.clickable(enabled = !isUploadingAvatar) { showPhotoSource = true },
                        contentAlignment = Alignment.Center,
                    ) {
                        TherapistAvatar(url = account?.avatar, size = 88.dp)
                        // The gold ring is drawn as a separate 88 dp box stacked over the avatar,
                        // matching its size so the border sits on its edge.
                        Box(modifier = Modifier.size(88.dp).border(2.dp, p.gold.copy(alpha = 0.45f), CircleShape))
                        // During an upload a dark translucent disc with a spinner covers the
                        // avatar; otherwise the small camera badge is pinned to its bottom-right
                        // corner.
                        if (isUploadingAvatar) {
                            Box(
                                modifier = Modifier.size(88.dp).clip(CircleShape).background(Color.Black.copy(alpha = 0.35f)),
                                contentAlignment = Alignment.Center,
                            ) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(24.dp),
                                    color = Color.White,
                                    strokeWidth = 2.dp,
                                )
                            }
                        } else {
                            Box(
                                modifier = Modifier.align(Alignment.BottomEnd).size(26.dp).clip(CircleShape).background(p.gold)
                                    .border(2.dp, p.card, CircleShape),
                                contentAlignment = Alignment.Center,
                            ) { SpaIcon("camera.fill", tint = Color.White, size = 12.dp) }
                        }
                    }
                    Row(
                        modifier = Modifier.clip(CircleShape).border(1.dp, p.gold.copy(alpha = 0.5f), CircleShape)
                            .clickable(enabled = !isUploadingAvatar) { showPhotoSource = true }
                            .padding(horizontal = 16.dp, vertical = 7.dp),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        SpaIcon("camera", tint = p.gold, size = 12.dp)
                        Text(L10n.profileChangePhoto.t, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, color = p.gold)
                    }
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        // Builds the phone label only from a non-empty phone: with intercode 1 and
                        // phone 12345 it reads "+1 12345"; with an empty or null intercode it is
                        // just "12345"; with an empty phone it is null.
                        val phone =
                            AuthStore.phone?.takeIf { it.isNotEmpty() }?.let { local ->
                                AuthStore.intercode?.takeIf { it.isNotEmpty() }?.let { "+$it $local" } ?: local
                            }
                        // An empty display name counts as no name, so the title falls through to
                        // the phone or the guest label instead of showing a blank line.
                        val resolvedName = account?.displayName?.takeIf { it.isNotEmpty() }
                        Row(
                            modifier = Modifier.clickable(enabled = account != null) {
                                // The draft starts from the current name, or an empty string when
                                // the account has none, so the text field never receives null.
                                nameDraft = account?.displayName ?: ""
                                editingName = true
                            },
                            horizontalArrangement = Arrangement.spacedBy(7.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text(
                                text = resolvedName ?: phone ?: L10n.profileGuestName.t,
                                fontSize = 20.sp,
                                fontWeight = FontWeight.SemiBold,
                                color = p.text,
                            )
                            if (account != null) {
                                Box(
                                    modifier =
                                        Modifier
                                            .clip(CircleShape)
                                            .background(p.gold.copy(alpha = 0.12f))
                                            .padding(5.dp),
                                ) {
                                    SpaIcon("pencil", tint = p.gold, size = 11.dp)
                                }
                            }
                        }
                        // The phone appears as a second line only when a name already took the
                        // title; otherwise the phone is the title itself and would repeat.
                        if (resolvedName != null && phone != null) {
                            Text(
                                phone,
                                fontSize = 13.sp,
                                color = p.textSecondary,
                            )
                        }
                    }
                    Row(
                        modifier = Modifier.clip(CircleShape).background(p.gold.copy(alpha = 0.12f))
                            .padding(horizontal = 14.dp, vertical = 6.dp),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        SpaIcon("sparkles", tint = p.gold, size = 11.dp)
                        Text(L10n.profileMemberLabel.t, fontSize = 12.sp, fontWeight = FontWeight.SemiBold, color = p.gold)
                    }
                }

                Column(
                    modifier = Modifier.listRowEntrance(1, entranceTimeline, entranceTimeline),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Text(L10n.secBookings.t, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, color = p.text)
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
                        StatTile(
                            label = L10n.profUpcoming.t,
                            icon = "calendar",
                            modifier = Modifier.weight(1f),
                            onClick = { nav.push(AppRoute.Orders(null)) },
                        )
                        StatTile(
                            label = L10n.profPending.t,
                            icon = "clock",
                            modifier = Modifier.weight(1f),
                            onClick = { nav.push(AppRoute.Orders(initialFilter = OrderFilter.Status(OrderStatus.PendingPayment))) },
                        )
                        StatTile(
                            label = L10n.profCompleted.t,
                            icon = "checkmark.seal",
                            modifier = Modifier.weight(1f),
                            onClick = { nav.push(AppRoute.Orders(initialFilter = OrderFilter.Status(OrderStatus.Completed))) },
                        )
                    }
                }

                Column(
                    modifier = Modifier.listRowEntrance(2, entranceTimeline, entranceTimeline),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Text(L10n.profPersonal.t, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, color = p.text)
                    Column(
                        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(p.card),
                        verticalArrangement = Arrangement.Top,
                    ) {
                        MenuRow("heart", L10n.profSavedTherapists.t) { nav.push(AppRoute.SavedTherapists) }
                        HorizontalDivider(color = p.beige, modifier = Modifier.padding(horizontal = 16.dp))
                        MenuRow("mappin.and.ellipse", L10n.profAddressBook.t) { nav.push(AppRoute.AddressBook) }
                        HorizontalDivider(color = p.beige, modifier = Modifier.padding(horizontal = 16.dp))
                        MenuRow("gift", L10n.profMyVouchers.t) { nav.push(AppRoute.MyVouchers) }
                    }
                }

                Column(
                    modifier = Modifier.listRowEntrance(3, entranceTimeline, entranceTimeline),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Text(L10n.profPreferences.t, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, color = p.text)
                    Column(
                        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(p.card),
                        verticalArrangement = Arrangement.Top,
                    ) {
                        MenuRow("globe", L10n.menuLanguage.t) { nav.push(AppRoute.Language) }
                        HorizontalDivider(color = p.beige, modifier = Modifier.padding(horizontal = 16.dp))
                        MenuRow("gearshape", L10n.profSettings.t) { nav.push(AppRoute.Settings) }
                        HorizontalDivider(color = p.beige, modifier = Modifier.padding(horizontal = 16.dp))
                        MenuRow("headphones", L10n.menuSupport.t) { nav.push(AppRoute.Support) }
                        HorizontalDivider(color = p.beige, modifier = Modifier.padding(horizontal = 16.dp))
                        MenuRow(
                            "envelope",
                            L10n.feedbackEmailTitle.t,
                            "feedback@mail.example",
                            false,
                            "doc.on.doc",
                            onClick = {
                                val clipboard = context.getSystemService(ClipboardManager::class.java)
                                clipboard?.setPrimaryClip(ClipData.newPlainText(L10n.feedbackEmailTitle.t, "feedback@mail.example"))
                                ToastCenter.show(L10n.feedbackEmailCopied.t)
                            },
                        )
                    }
                }
            }
        }
    }
}

/**
 * The helpers below each read or write one MutableState; the writes are what let coroutines
 * outside the composable drive recomposition.
 */
private fun setIsUploadingAvatar(state: MutableState<Boolean>, b: Boolean) {
    state.value = b
}

private fun getErrorText(state: MutableState<String>): String = state.value

private fun getCropping(state: MutableState<Bitmap?>): Bitmap? = state.value

/** Decodes the picked image off the main thread and hands it to the crop sheet. */
private fun stageForCrop(
    scope: CoroutineScope,
    context: Context,
    errorText: MutableState<String?>,
    cropping: MutableState<Bitmap?>,
    picked: Uri,
) {
    // Runs in the composition scope; the decode closure runs on Dispatchers.Default, and execution
    // returns to the scope's context before either state write.
    scope.launch {

        val src = withContext(
            Dispatchers.Default,
            ProfileScreenProfileScreenStageForCropBitmapClosure1x1(context, picked),
        )

        // A null result from the decode closure is treated as an unreadable image and reported
        // through the error dialog instead of opening the crop screen.
        if (src == null) {

            setErrorText(errorText, L10n.avatarReadFailed.t)

        } else {

            // Setting the bitmap is what brings up AvatarCropScreen on the next composition.
            setCropping(cropping, src)

        }

    }

}

/** Compresses the cropped avatar off the main thread and uploads it. */
private fun uploadCropped(
    scope: CoroutineScope,
    isUploadingAvatar: MutableState<Boolean>,
    errorText: MutableState<String?>,
    cropped: Bitmap,
) {
    // The flag is raised before any work, so the avatar overlay and the disabled taps cover both
    // encoding and the network call.
    scope.launch {

        setIsUploadingAvatar(isUploadingAvatar, true)

        try {

            // The closure turns the bitmap into the byte array that UserAPI.updateAvatar sends; it
            // runs on Dispatchers.Default so encoding happens off the main thread.
            val bytes = withContext(
                Dispatchers.Default,
                ProfileScreenProfileScreenUploadCroppedJpegClosure1x1(cropped),
            )

            val newUrl = UserAPI.updateAvatar(bytes)

            // Only a successful upload reaches this line; the URL the server returns is passed to
            // UserStore, which account is read from.
            UserStore.applyAvatar(newUrl)

        } catch (it: Throwable) {

            // Any Throwable ends here; an APIError supplies its message, and when the cast fails
            // or the message is null the exception's toString is shown instead.
            val apiErr = it as? APIError

            setErrorText(errorText, apiErr?.message ?: it.toString())

        } finally {

            // Runs after success and failure alike, so the spinner is always removed and the
            // avatar becomes tappable again.
            setIsUploadingAvatar(isUploadingAvatar, false)

        }

    }

}

private fun getCaptureUri(state: MutableState<Uri?>): Uri? = state.value

/**
 * Same branching as the permission callback in ProfileScreen, but the camera path goes through
 * launchCamera and AvatarPicker.newCaptureUri.
 */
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

/**
 * The Uri is stored before the launch because the TakePicture result only reports a Boolean; the
 * callback has to read the target back from this holder.
 */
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

/**
 * Fires the threshold haptic at once, then launches the closure with the haptic flag holder in the
 * given scope, so the haptic is not delayed by the coroutine.
 */
private fun onHapticThreshold(
    haptics: Haptics,
    scope: CoroutineScope,
    haptic: MutableState<Boolean>,
) {
    haptics.threshold()

    scope.launch(block = ProfileScreenProfileScreenClosure12x1x1(haptic))

}

/**
 * Passing null clears the error, which closes the error dialog.
 */
private fun setErrorText(state: MutableState<String?>, text: String?) {
    state.value = text
}

/**
 * A non-null bitmap opens the crop screen and null returns to the profile, so this setter controls
 * which of the two is shown.
 */
private fun setCropping(state: MutableState<Bitmap?>, bitmap: Bitmap?) {
    state.value = bitmap
}

/**
 * Writes the camera target; with a holder from rememberSaveable, the value survives while the
 * camera activity is in front.
 */
private fun setCaptureUri(state: MutableState<Uri?>, uri: Uri?) {
    state.value = uri
}
