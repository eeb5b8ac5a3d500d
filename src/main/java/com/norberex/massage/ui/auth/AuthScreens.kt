/*
 * Holds the sign-in and account-creation screens, plus the country dial-code picker they share.
 * LoginScreen draws its form from LoginViewModel and, while its local showRegister flag is set,
 * shows RegisterScreen in its place, which uses RegisterViewModel in the same way. Each screen
 * reads its view model's state to set button titles, spinners and enabled flags. A Failed state
 * brings up an error dialog with a reject vibration, and dismissing the dialog resets the state to
 * Idle. Submit actions run in a coroutine and call the caller's onSuccess only when the view model
 * returns a non-null result.
 */
package com.norberex.massage.ui.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.imePadding
import androidx.lifecycle.viewmodel.compose.viewModel
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.i18n.format
import com.norberex.massage.core.store.rememberHaptics
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.model.CountryCode
import com.norberex.massage.ui.components.BookHomeLogo
import com.norberex.massage.ui.components.DisableNavBarScrim
import com.norberex.massage.ui.components.SpaAutofill
import com.norberex.massage.ui.components.SpaIcon
import com.norberex.massage.ui.components.SpaPrimaryButton
import com.norberex.massage.ui.components.SpaTextField
import com.norberex.massage.ui.components.pressScale
import kotlinx.coroutines.launch

/**
 * Login form with phone, country and password. Sign-in can start from either the button or the
 * keyboard's Go key, and both paths go through vm.canSubmit and signInWithPassword, so a change to
 * the submit rule applies to both.
 */
@Composable
fun LoginScreen(onSuccess: () -> Unit) {
    val spa = LocalSpa.current
    val scope = rememberCoroutineScope()
    val vm: LoginViewModel = viewModel()
    val haptics = rememberHaptics()
    // UI-only flags kept with remember. They live in this composable, not in the view model, so
    // they are not part of vm.state.
    var showCountrySheet by remember { mutableStateOf(false) }
    var showRegister by remember { mutableStateOf(false) }

    // The register form takes over the whole screen and returns early, so the dialog, form and
    // sheet below are not composed. onBack clears the flag and the login form comes back.
    if (showRegister) {
        RegisterScreen(onSuccess = onSuccess, onBack = { showRegister = false })
        return
    }

    // Vibrate when the sign-in is rejected.
    LaunchedEffect(vm.state) { if (vm.state is LoginViewModel.State.Failed) haptics.reject() }
    (vm.state as? LoginViewModel.State.Failed)?.let { failed ->
        AlertDialog(
            onDismissRequest = { vm.state = LoginViewModel.State.Idle },
            confirmButton = {
                TextButton(onClick = { vm.state = LoginViewModel.State.Idle }) { dialogButtonLabel(spa) }
            },
            title = { Text(dialogTitle) },
            text = { Text(failed.message) },
        )
    }
    // imePadding keeps the lower fields clear of the on-screen keyboard, and verticalScroll lets
    // the user reach fields the keyboard still covers.
    Column(
        Modifier
            .fillMaxWidth()
            .background(spa.beigeLight)
            .verticalScroll(rememberScrollState())
            .imePadding()
            .padding(horizontal = 24.dp)
            .padding(top = 12.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(28.dp),
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
            BookHomeLogo(logoSize = 72.dp)
            Text(L10n.loginWelcome.t, color = spa.text, fontSize = 28.sp, fontWeight = FontWeight.Bold)
        }

        Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                // Tapping the chip only opens the picker. The chosen code is written back to
                // vm.country in the sheet's onSelect.
                CountryChip(vm.country) { showCountrySheet = true }
                SpaTextField(
                    vm.phone, { vm.phone = it }, L10n.phoneNumber.t,
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Next,
                    autofill = SpaAutofill.Phone,
                    modifier = Modifier.weight(1f),
                )
            }
            // The keyboard Go action does nothing while canSubmit is false, which matches the
            // disabled button. The ?.let means a null result from signInWithPassword leaves the
            // user here.
            SpaTextField(
                vm.password, { vm.password = it }, L10n.fieldPassword.t,
                isPassword = true,
                imeAction = ImeAction.Go,
                // Enter on the keyboard submits.
                onDone = {
                    if (vm.canSubmit) scope.launch(block = AuthScreensLoginScreenClosure5x2x3x1x1(vm, onSuccess))
                },
                autofill = SpaAutofill.Password,
            )
            // The title and spinner both follow State.Loading, so they switch together when the
            // view model moves in or out of loading.
            SpaPrimaryButton(
                title = if (vm.state == LoginViewModel.State.Loading) L10n.authSigningIn.t else L10n.authSignIn.t,
                disabled = !vm.canSubmit,
                loading = vm.state == LoginViewModel.State.Loading,
            ) { scope.launch(block = AuthScreensLoginScreenClosure5x3x1x1(vm, onSuccess)) }

            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(L10n.loginNewHere.t, color = spa.textSecondary, fontSize = 13.sp)
                Text(
                    L10n.loginCreateAccount.t, color = spa.gold, fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.clickable { showRegister = true },
                )
            }
        }
    }

    // Picking a country updates vm.country and closes the sheet in one step. Dismissing the sheet
    // only closes it and keeps the previous country.
    if (showCountrySheet) {
        ModalBottomSheet(onDismissRequest = { showCountrySheet = false }) {
            DisableNavBarScrim()
            CountryCodeSheet(selected = vm.country, onSelect = { vm.country = it; showCountrySheet = false })
        }
    }
}

/**
 * Account creation form: phone with country, SMS code with a send button, password with
 * confirmation, and an invite code. It uses the same Failed-dialog pattern as LoginScreen, and
 * onSuccess runs only when submit returns a non-null result.
 */
@Composable
fun RegisterScreen(onSuccess: () -> Unit, onBack: () -> Unit) {
    val spa = LocalSpa.current
    val scope = rememberCoroutineScope()
    val vm: RegisterViewModel = viewModel()
    val haptics = rememberHaptics()
    var showCountrySheet by remember { mutableStateOf(false) }

    // The effect is keyed on vm.state, so it runs again on every state change and vibrates only
    // when the new state is Failed. Resetting to Idle from the dialog closes the dialog and arms
    // the next rejection.
    LaunchedEffect(vm.state) { if (vm.state is RegisterViewModel.State.Failed) haptics.reject() }
    (vm.state as? RegisterViewModel.State.Failed)?.let { failed ->
        AlertDialog(
            onDismissRequest = { vm.state = RegisterViewModel.State.Idle },
            confirmButton = {
                TextButton(onClick = { vm.state = RegisterViewModel.State.Idle }) { dialogButtonLabel(spa) }
            },
            title = { Text(dialogTitle) },
            text = { Text(failed.message) },
        )
    }
    Column(
        Modifier
            .fillMaxWidth()
            .background(spa.beigeLight)
            .verticalScroll(rememberScrollState())
            .imePadding()
            .padding(horizontal = 24.dp)
            .padding(top = 12.dp, bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        // The weighted Spacer takes up the rest of the row, which pins the circular back button to
        // the start edge.
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Box(
                Modifier.pressScale(scale = 0.9f).size(36.dp).clip(CircleShape).background(spa.card).clickable { onBack() },
                contentAlignment = Alignment.Center,
            ) { SpaIcon("chevron.left", tint = spa.text, size = 16.dp) }
            Spacer(Modifier.weight(1f))
        }
        Text(L10n.registerTitle.t, color = spa.text, fontSize = 28.sp, fontWeight = FontWeight.Bold)

        Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                CountryChip(vm.country) { showCountrySheet = true }
                SpaTextField(
                    vm.phone, { vm.phone = it }, L10n.phoneNumber.t,
                    keyboardType = KeyboardType.Phone,
                    imeAction = ImeAction.Next,
                    autofill = SpaAutofill.Phone,
                    modifier = Modifier.weight(1f),
                )
            }
            // The code field takes the spare width and the send-code pill keeps its natural size.
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                SpaTextField(
                    vm.smsCode, { vm.smsCode = it }, L10n.verificationCode.t,
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next,
                    autofill = SpaAutofill.SmsCode,
                    modifier = Modifier.weight(1f),
                )
                // The branches run in order, so an ongoing send shows the sending label even if a
                // cooldown is also running. For example, with resendCooldown at 30 and the state
                // not SendingCode, the label is authResendIn formatted with 30. At 0 it falls back
                // to authSendCode.
                Text(
                    text = when {
                        vm.state == RegisterViewModel.State.SendingCode -> L10n.authSendingCode.t
                        vm.resendCooldown > 0 -> L10n.authResendIn.format(vm.resendCooldown)
                        else -> L10n.authSendCode.t
                    },
                    color = if (vm.canSendCode) spa.gold else spa.textSecondary,
                    fontSize = 13.sp, fontWeight = FontWeight.SemiBold,
                    modifier = Modifier
                        .clip(CircleShape)
                        .border(1.2.dp, if (vm.canSendCode) spa.gold else spa.beige, CircleShape)
                        .then(if (vm.canSendCode) Modifier.clickable {
                            // The tick plays right away on tap, before sendCode's coroutine
                            // starts.
                            haptics.tick()
                            scope.launch { vm.sendCode() }
                        } else Modifier)
                        .padding(horizontal = 16.dp, vertical = 14.dp),
                )
            }
            SpaTextField(
                vm.password, { vm.password = it }, L10n.fieldPassword.t,
                isPassword = true,
                imeAction = ImeAction.Next,
                autofill = SpaAutofill.NewPassword,
            )
            // The mismatch error shows only after the user types in this field. For example, with
            // password "abc", an empty repeat shows no error, "ab" shows one, and "abc" clears it.
            SpaTextField(
                vm.passwordRepeat, { vm.passwordRepeat = it }, L10n.fieldConfirmPassword.t,
                isPassword = true,
                isError = vm.passwordRepeat.isNotEmpty() && vm.passwordRepeat != vm.password,
                imeAction = ImeAction.Next,
            )
            SpaTextField(
                vm.inviteCode, { vm.inviteCode = it }, L10n.inviteCode.t,
                imeAction = ImeAction.Done,
            )
            // A non-null infoMessage shows as a gold note above the submit button.
            vm.infoMessage?.let { Text(it, color = spa.gold, fontSize = 13.sp) }
            // The button is disabled whenever canSubmit is false. Its title and spinner follow
            // State.Submitting and ignore SendingCode, so sending a code does not make the button
            // look busy.
            SpaPrimaryButton(
                title = if (vm.state == RegisterViewModel.State.Submitting) L10n.authCreating.t else L10n.authCreateAccount.t,
                disabled = !vm.canSubmit,
                loading = vm.state == RegisterViewModel.State.Submitting,
            ) { scope.launch(block = AuthScreensRegisterScreenClosure3x4x1x1(vm, onSuccess)) }
        }
    }

    // The same sheet as on the login screen, but it writes to RegisterViewModel's country, so the
    // two screens keep separate selections.
    if (showCountrySheet) {
        ModalBottomSheet(onDismissRequest = { showCountrySheet = false }) {
            DisableNavBarScrim()
            CountryCodeSheet(selected = vm.country, onSelect = { vm.country = it; showCountrySheet = false })
        }
    }
}

// MARK: - Country picker

@Composable
private fun CountryChip(code: CountryCode, onClick: () -> Unit) {
    // Shows the code's flag and dial code with a down chevron, styled like the text fields next to
    // it. Vertical padding of 16 dp brings its height close to theirs in a Top-aligned row.
    val spa = LocalSpa.current
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(14.dp))
            .background(spa.card)
            .border(1.dp, spa.beige, RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(code.flag, fontSize = 18.sp)
        Text(code.dialCode, color = spa.text, fontSize = 15.sp, fontWeight = FontWeight.Medium)
        SpaIcon("chevron.down", tint = spa.textSecondary, size = 11.dp)
    }
}

/**
 * Scrollable list of every CountryCode. Each row is built by countryCodeItem, which gets the
 * currently selected code and reports the tapped one through onSelect.
 */
@Composable
fun CountryCodeSheet(selected: CountryCode, onSelect: (CountryCode) -> Unit) {
    val spa = LocalSpa.current
    // heightIn caps the list at 480 dp, so a long country list scrolls inside the bottom sheet
    // instead of stretching it.
    LazyColumn(
        modifier = Modifier.fillMaxWidth().heightIn(max = 480.dp).padding(bottom = 24.dp),
    ) {
        val countries = CountryCode.all
        // Rows are keyed by code. LazyColumn requires unique keys, so no two entries in
        // CountryCode.all may share a code.
        items(countries, key = { it.code }) { country ->
            countryCodeItem(country, onSelect, spa, selected)
        }
    }
}
