package com.norberex.massage.ui.booking

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.booking.BookingDraft
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.Haptics
import com.norberex.massage.core.theme.SpaPalette
import com.norberex.massage.core.theme.money
import com.norberex.massage.core.ui.glassBackdrop
import com.norberex.massage.model.PaymentInfo
import com.norberex.massage.model.PaymentMethod
import com.norberex.massage.ui.components.CollapsingBottomBar
import com.norberex.massage.ui.components.PaymentMethodRow
import com.norberex.massage.ui.components.SpaBackButton
import com.norberex.massage.ui.components.SpaIcon
import com.norberex.massage.ui.components.SpaTextField
import com.norberex.massage.ui.components.TherapistAvatar
import com.norberex.massage.ui.components.FlowLayout
import com.norberex.massage.ui.components.detailEntrance
import com.norberex.massage.ui.components.rememberBottomBarVisible
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material3.CircularProgressIndicator
import com.norberex.massage.ui.nav.LocalNavigator
import com.norberex.massage.core.theme.LocalSpa

// The booking form's sections, drawn by BookingScreen and BookingScreenGlassLayer.

@Composable
internal fun LocationSection(draft: BookingDraft, missing: Boolean = false) {
    val spa = LocalSpa.current
    val nav = LocalNavigator.current
    SectionTitle(L10n.secAddress.t, required = true)
    // Address — picked from the map. Tapping opens the full-screen
    // map picker.
    val addressBorder = if (missing) 1.6.dp else 1.dp
    val addressBorderColor = if (missing) Color(0xFFCC4033) else spa.beige
    Row(
        Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(spa.card)
            .border(addressBorder, addressBorderColor, RoundedCornerShape(14.dp))
            .clickable {
                nav.push(AppRoute.AddressMapPicker)
            }
            .padding(14.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SpaIcon("mappin.and.ellipse", null, spa.gold, size = 16.dp)
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            if (draft.serviceAddress.isEmpty()) {
                Text(L10n.addrSelectOnMap.t, color = spa.textSecondary, fontSize = 15.sp)
            } else {
                draft.placeName.ifEmpty { null }?.let {
                    Text(
                        it, color = spa.text, fontSize = 15.sp, fontWeight = FontWeight.Medium,
                    )
                }
                Text(draft.serviceAddress, color = spa.textSecondary, fontSize = 13.sp)
                draft.coordinateText.ifEmpty { null }?.let {
                    Text(it, color = spa.textSecondary.copy(0.7f), fontSize = 11.sp)
                }
            }
        }
        SpaIcon("chevron.right", null, spa.textSecondary, size = 12.dp)
    }
}

@Composable
internal fun SavedAddressesCard(draft: BookingDraft, onOpen: () -> Unit, onClearError: () -> Unit) {
    val spa = LocalSpa.current
    // "Choose from saved addresses" — opens the picker.
    val hasSavedSelection = draft.selectedAddressId > 0
    Row(
        Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(spa.card)
            .border(
                1.dp,
                if (hasSavedSelection) spa.gold.copy(0.5f) else spa.beige,
                RoundedCornerShape(12.dp)
            )
            .clickable {
                onOpen()
            }
            .padding(14.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SpaIcon(
            if (hasSavedSelection) "checkmark.circle.fill" else "bookmark",
            null,
            spa.gold,
            size = 15.dp,
        )
        Text(
            if (hasSavedSelection) L10n.addrUsingSaved.t else L10n.addrChooseSaved.t,
            color = spa.text,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.weight(1f),
        )
        if (hasSavedSelection) {
            Text(
                L10n.addrChange.t,
                color = spa.gold,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
            )
        }
        SpaIcon("chevron.right", null, spa.textSecondary, size = 12.dp)
    }
    // Save-for-next-time toggle — only relevant when the user
    // typed an address manually (no saved row picked).
    if (draft.selectedAddressId == 0 && draft.serviceAddress.isNotEmpty()) {
        Row(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(spa.card)
                .padding(horizontal = 14.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SpaIcon("bookmark", null, spa.gold, size = 14.dp)
            Text(
                L10n.addrSaveForNext.t,
                color = spa.text,
                fontSize = 14.sp,
                modifier = Modifier.weight(1f),
            )
            Switch(
                checked = draft.saveAddressForNextUse,
                onCheckedChange = { draft.saveAddressForNextUse = it },
            )
        }
    }
}

@Composable
internal fun SlotSection(draft: BookingDraft, missingTime: Boolean, onClearError: () -> Unit) {
    val spa = LocalSpa.current
    val nav = LocalNavigator.current
    Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
    SectionTitle(L10n.secDateTime.t, required = true)
    val dtBorder = if (missingTime) 1.6.dp else 1.dp
    val dtBorderColor = if (missingTime) Color(0xFFCC4033) else spa.beige
    Row(
        Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(spa.card)
            .border(dtBorder, dtBorderColor, RoundedCornerShape(14.dp))
            .clickable {
                onClearError()
                nav.push(AppRoute.TimeSelection)
            }
            .padding(14.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SpaIcon("calendar", null, spa.gold, size = 16.dp)
        Text(
            draft.reservationText.ifEmpty { L10n.selectTimeTitle.t },
            color = if (draft.reservationText.isEmpty()) spa.textSecondary else spa.text,
            fontSize = 15.sp,
            modifier = Modifier.weight(1f),
        )
        SpaIcon("chevron.right", null, spa.textSecondary, size = 12.dp)
    }
    }
}

@Composable
internal fun GuestInfoSection(draft: BookingDraft, missingField: RequiredField?) {
    Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
    SpaTextField(
        value = draft.roomNumber,
        onValueChange = {
            // If the user had selected a saved address and then
            // edited a field, clear the saved-address selection.
            if (draft.selectedAddressId > 0 && draft.roomNumber != it) {
                draft.clearSavedAddressSelection()
            }
            draft.roomNumber = it
        },
        placeholder = L10n.fieldRoomNumber.t,
        isError = missingField == RequiredField.Room,
    )

    SpaTextField(
        value = draft.guestName,
        onValueChange = {
            if (draft.selectedAddressId > 0 && draft.guestName != it) {
                draft.clearSavedAddressSelection()
            }
            draft.guestName = it
        },
        placeholder = L10n.fieldGuestName.t,
        isError = missingField == RequiredField.Name,
    )

    SpaTextField(
        value = draft.phoneNumber,
        onValueChange = {
            if (draft.selectedAddressId > 0 && draft.phoneNumber != it) {
                draft.clearSavedAddressSelection()
            }
            draft.phoneNumber = it
        },
        placeholder = L10n.phoneNumber.t,
        keyboardType = KeyboardType.Phone,
        isError = missingField == RequiredField.Phone,
    )
    }
}

@Composable
internal fun PaymentSection(
    selection: PaymentMethod?,
    onSelect: (PaymentMethod) -> Unit,
    isLoading: Boolean,
    loadFailed: Boolean,
    onRetry: () -> Unit,
    availableMethods: List<PaymentMethod>,
    paymentInfo: PaymentInfo?,
    missing: Boolean,
) {
    val spa = LocalSpa.current
    Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
    SectionTitle(L10n.labelPaymentMethod.t)
    if (loadFailed) {
        Column(
            Modifier.fillMaxWidth()
                .clip(RoundedCornerShape(14.dp))
                .background(spa.card)
                .padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SpaIcon("exclamationmark.triangle.fill", null, spa.gold, size = 14.dp)
                Text(
                    L10n.payMethodsLoadFailed.t,
                    color = spa.text,
                    fontSize = 14.sp,
                )
            }
            Text(
                L10n.commonRetry.t,
                color = spa.gold,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.clickable { onRetry() },
            )
        }
    } else {
        for (method in availableMethods) {
            PaymentMethodRow(
                method = method,
                selected = selection == method,
                onClick = { onSelect(method) },
            )
        }
    }
    }
}
