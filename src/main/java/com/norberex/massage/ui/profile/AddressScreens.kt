/*
 * Two Compose screens over the shared address store: a list of saved addresses with
 * pull-to-refresh, and a form that adds a new address or edits an existing one. The list screen
 * asks AddressStore to load once on entry and keeps its refresh, pending-delete and error flags in
 * remembered state; a non-null pending-delete or error value puts a dialog on screen. The editor
 * seeds its fields from the Address it receives, or from empty values for a new one. On save it
 * checks the three required fields in a fixed order and then launches the save in a coroutine,
 * handing over the state holders. Both screens draw a glass layer with a centred header row and a
 * bottom-anchored action bar.
 */
package com.norberex.massage.ui.profile

import android.os.SystemClock
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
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
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.AddressStore
import com.norberex.massage.core.store.rememberHaptics
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.core.ui.GlassLayer
import com.norberex.massage.core.ui.glassBackdrop
import com.norberex.massage.model.Address
import com.norberex.massage.ui.components.BookingBar
import com.norberex.massage.ui.components.SpaAutofill
import com.norberex.massage.ui.components.SpaBackButton
import com.norberex.massage.ui.components.FilterChip
import com.norberex.massage.ui.components.SpaIcon
import com.norberex.massage.ui.components.SpaTextField
import com.norberex.massage.ui.nav.AppRoute
import com.norberex.massage.ui.nav.LocalNavigator
import kotlinx.coroutines.launch

// Address book + address editor screens.

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddressBookScreen() {
    // Each piece of state is kept twice: the MutableState holder as a val, so it can be passed to
    // the helper builders below, and a delegated var for direct reads and writes in this function.
    val palette = LocalSpa.current
    val navigator = LocalNavigator.current
    val scope = rememberCoroutineScope()
    val haptics = rememberHaptics()
    // Drives the PullToRefreshBox spinner, and its holder is handed to the refresh block so that
    // block can update it.
    val refreshingState = remember { mutableStateOf(false) }
    var refreshing by refreshingState
    // A non-null address here puts the delete confirmation on screen. Dismissing or cancelling
    // sets it back to null.
    val pendingDeleteState = remember { mutableStateOf<Address?>(null) }
    var pendingDelete by pendingDeleteState
    val errorTextState = remember { mutableStateOf<String?>(null) }
    var errorText by errorTextState
    // Fresh entry starts the entrance timeline now; a back-return backdates
    // it by 10s so the entrance animation is already finished.
    val entryTime = remember {
        if (navigator.lastNavigationWasForward) SystemClock.uptimeMillis()
        else SystemClock.uptimeMillis() - 10_000L
    }
    // Unlike entryTime, this is always the moment of first composition, whatever the navigation
    // direction. Both values are fixed for as long as the screen stays composed, because remember
    // has no keys.
    val staggerEpoch = remember { SystemClock.uptimeMillis() }

    // Keyed on Unit, so it runs once when the screen enters composition and not on recomposition.
    // It runs again only if the screen leaves composition and is composed anew.
    LaunchedEffect(Unit) { AddressStore.load() }

    // The confirm button's content is built by a helper that gets the scope, the address and the
    // state holders, so it can reach the pending-delete and error state.
    pendingDelete?.let { addr ->
        AlertDialog(
            onDismissRequest = { pendingDelete = null },
            confirmButton = { AddressScreensAddressBookScreenClosure2x2(
                scope,
                addr,
                pendingDeleteState,
                errorTextState,
                palette,
            )() },
            dismissButton = {
                TextButton(onClick = { pendingDelete = null }) { Text(L10n.cancel.t) }
            },
            title = { Text(L10n.addrDeleteTitle.t) },
            text = { Text(L10n.addrDeleteMessage.t) },
        )
    }
    // The message comes straight from errorText. Dismissing the dialog or pressing its button
    // clears errorText, which removes the dialog.
    errorText?.let { msg ->
        AlertDialog(
            onDismissRequest = { errorText = null },
            confirmButton = {
                TextButton(
                    onClick = { errorText = null },
                    content = { AddressScreensAddressBookScreenClosure3x2x2(palette)(this) },
                )
            },
            title = { Text(L10n.errorTitle.t) },
            text = { Text(msg) },
        )
    }

    // The list column and the BookingBar share this layer, and the bar is aligned to the bottom
    // centre, so it floats over the list rather than taking space below it.
    GlassLayer(modifier = Modifier.fillMaxSize().background(palette.beigeLight)) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .glassBackdrop(),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SpaBackButton(onClick = { navigator.pop() })
                // Two equal-weight spacers centre the title. The fixed 36dp spacer after them
                // balances the back button on the left.
                Spacer(Modifier.weight(1f))
                Text(
                    L10n.profAddressBook.t,
                    color = palette.text,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Spacer(Modifier.weight(1f))
                Spacer(Modifier.size(36.dp))
            }

            // The content builder receives the entry and stagger times together with the navigator
            // and the state holders, so list rows can be timed and can open edit or delete
            // actions.
            PullToRefreshBox(
                isRefreshing = refreshing,
                onRefresh = {
                    // Firm touch when the pull-to-refresh fires, then reload.
                    haptics.threshold()
                    scope.launch(block = AddressScreensAddressBookScreenClosure4x1x2x1x1(refreshingState))
                },
                modifier = Modifier.fillMaxSize(),
                content = { AddressScreensAddressBookScreenClosure4x1x3(
                    scope,
                    palette,
                    navigator,
                    entryTime,
                    staggerEpoch,
                    errorTextState,
                    pendingDeleteState,
                )(this) },
            )
        }

        // Bottom-anchored pill that adds a new address.
        BookingBar(
            actionTitle = L10n.addrAdd.t,
            icon = "plus",
            modifier = Modifier.align(Alignment.BottomCenter),
            onTap = { navigator.push(AppRoute.AddressEdit(null)) },
        )
    }
}

/**
 * A null editing value means a new address: the fields start empty, the switch starts off and the
 * header reads as "add".
 */
@Composable
fun AddressEditScreen(editing: Address?) {
    val palette = LocalSpa.current
    val navigator = LocalNavigator.current
    val scope = rememberCoroutineScope()

    // The fields are seeded only on first composition, because remember has no key. Passing a
    // different Address to an already composed screen does not reseed them.
    val contactNameState = remember { mutableStateOf(editing?.contactName ?: "") }
    var contactName by contactNameState
    val contactPhoneState = remember { mutableStateOf(editing?.contactPhone ?: "") }
    var contactPhone by contactPhoneState
    val line1State = remember { mutableStateOf(editing?.addressLine1 ?: "") }
    var line1 by line1State
    val line2State = remember { mutableStateOf(editing?.addressLine2 ?: "") }
    var line2 by line2State
    val labelState = remember { mutableStateOf(editing?.label ?: "") }
    var label by labelState
    val isDefaultState = remember { mutableStateOf(editing?.isDefault ?: false) }
    var isDefault by isDefaultState
    val submittingState = remember { mutableStateOf(false) }
    var submitting by submittingState
    val errorTextState = remember { mutableStateOf<String?>(null) }
    var errorText by errorTextState
    // Which required field is missing; it is flagged inline with an error
    // message under that field.
    var missing by remember { mutableStateOf<AddressField?>(null) }
    val haptics = rememberHaptics()

    errorText?.let { msg ->
        AlertDialog(
            onDismissRequest = { errorText = null },
            confirmButton = {
                TextButton(
                    onClick = { errorText = null },
                    content = { AddressScreensAddressEditScreenClosure1x2x2(palette)(this) },
                )
            },
            title = { Text(L10n.errorTitle.t) },
            text = { Text(msg) },
        )
    }

    GlassLayer(modifier = Modifier.fillMaxSize().background(palette.beigeLight)) {
    // The scroll comes before imePadding and the field padding, so the whole form scrolls above
    // the keyboard. The 130dp bottom padding leaves room for the overlaid save bar, so the last
    // row can scroll clear of it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .glassBackdrop()
            .verticalScroll(rememberScrollState())
            .imePadding()
            .padding(horizontal = 20.dp)
            .padding(top = 8.dp, bottom = 130.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            SpaBackButton(onClick = { navigator.pop() })
            Spacer(Modifier.weight(1f))
            Text(
                if (editing == null) L10n.addrAdd.t else L10n.addrEditTitle.t,
                color = palette.text,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Spacer(Modifier.weight(1f))
            Spacer(Modifier.size(36.dp))
        }

        // The inline error is cleared only when this field was the flagged one and the new text is
        // not blank. Clearing the field again does not bring the flag back until the next save
        // attempt.
        SpaTextField(
            value = contactName,
            onValueChange = {
                contactName = it
                if (it.isNotBlank() && missing == AddressField.Name) missing = null
            },
            placeholder = L10n.addrContactName.t,
            imeAction = ImeAction.Next,
            autofill = SpaAutofill.PersonName,
            isError = missing == AddressField.Name,
            errorText = if (missing == AddressField.Name) L10n.errFillGuestName.t else null,
        )

        SpaTextField(
            value = contactPhone,
            onValueChange = {
                contactPhone = it
                if (it.isNotBlank() && missing == AddressField.Phone) missing = null
            },
            placeholder = L10n.phoneNumber.t,
            keyboardType = KeyboardType.Phone,
            imeAction = ImeAction.Next,
            autofill = SpaAutofill.Phone,
            isError = missing == AddressField.Phone,
            errorText = if (missing == AddressField.Phone) L10n.errFillPhoneNumber.t else null,
        )

        // Same rule as the name and phone fields: this field's flag clears once it holds non-blank
        // text.
        SpaTextField(
            value = line1,
            onValueChange = {
                line1 = it
                if (it.isNotBlank() && missing == AddressField.Line1) missing = null
            },
            placeholder = L10n.fieldServiceAddress.t,
            imeAction = ImeAction.Next,
            autofill = SpaAutofill.Street,
            isError = missing == AddressField.Line1,
            errorText = if (missing == AddressField.Line1) L10n.errFillServiceAddress.t else null,
        )
        // The second address line is optional and is never flagged by validation.
        SpaTextField(
            value = line2,
            onValueChange = { line2 = it },
            placeholder = L10n.fieldRoomNumber.t,
            imeAction = ImeAction.Next,
        )

        Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // A chip counts as selected when the label matches its text ignoring case, so a
                // typed "home" lights the "Home" chip. Tapping a selected chip empties the label;
                // tapping another chip replaces the label with that chip's text.
                listOf(L10n.addrLabelHome.t, L10n.addrLabelWork.t).forEach { preset ->
                    val selected = label.equals(preset, ignoreCase = true)
                    FilterChip(
                        label = preset,
                        selected = selected,
                        onClick = { label = if (selected) "" else preset },
                    )
                }
            }
            // Free-text entry for the same label state the chips use, so typing here can select or
            // deselect a chip.
            SpaTextField(value = label, onValueChange = { label = it }, placeholder = L10n.addrLabelTitle.t)
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(palette.card)
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            SpaIcon("star.fill", tint = palette.gold, size = 14.dp)
            Text(L10n.addrDefaultToggle.t, color = palette.text, fontSize = 15.sp)
            Spacer(Modifier.weight(1f))
            // Every toggle updates the flag and plays a light tick haptic.
            Switch(
                checked = isDefault,
                onCheckedChange = {
                    isDefault = it
                    haptics.tick()
                },
            )
        }
    }

    // Bottom-anchored save pill; shows its loading state while a save is
    // in flight.
    BookingBar(
        actionTitle = L10n.addrSave.t,
        disabled = submitting,
        modifier = Modifier.align(Alignment.BottomCenter),
        onTap = {
            // Validate inline: flag the first empty required field.
            val missingField = when {
                // The order sets which field is flagged. With both name and phone blank, only Name
                // is flagged; once the name is filled, the next save flags Phone.
                contactName.isBlank() -> AddressField.Name
                contactPhone.isBlank() -> AddressField.Phone
                line1.isBlank() -> AddressField.Line1
                else -> null
            }
            if (missingField != null) {
                // Setting missing shows the error under that one field, and the reject haptic
                // marks the failed save.
                missing = missingField
                haptics.reject()
                // Leaves the tap handler before the coroutine is launched, so invalid input never
                // reaches the save.
                return@BookingBar
            }
            missing = null
            scope.launch(
                block = AddressScreensAddressEditScreenClosure2x2x1x1(
                    editing,
                    submittingState,
                    contactNameState,
                    contactPhoneState,
                    line1State,
                    line2State,
                    labelState,
                    isDefaultState,
                    haptics,
                    navigator,
                    errorTextState,
                ),
            )
        },
    )
    }
}
