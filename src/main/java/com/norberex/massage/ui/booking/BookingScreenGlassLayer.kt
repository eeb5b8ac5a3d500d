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

private class BookingScreenGlassLayer(
    private val bookingScroll: ScrollState,
    private val entranceTimeline: Long,
    private val pageEnteredAt: Long,
    private val nav: AppNavigator,
    private val spa: SpaPalette,
    private val draft: BookingDraft,
    private val showAddressPicker: MutableState<Boolean>,
    private val errorField: MutableState<RequiredField?>,
    private val isNavigatingForward: MutableState<Boolean>,
    private val isQuotingFare: MutableState<Boolean>,
    private val errorText: MutableState<String?>,
    private val methods: SnapshotStateList<PaymentMethod>,
    private val paymentLoadFailed: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val isLoadingPayment: MutableState<Boolean>,
    private val paymentInfo: MutableState<PaymentInfo?>,
    private val haptics: Haptics,
) {
    private fun clearError() {
        errorText.value = null
        errorField.value = null
    }

    @Composable
    fun BoxScope.GlassLayer() {
    Column(
        Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .glassBackdrop()
            .verticalScroll(bookingScroll)
            .imePadding()
            .padding(horizontal = 20.dp)
            .padding(top = 8.dp, bottom = 140.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        // Inline header — no entrance animation, always visible.
        Row(verticalAlignment = Alignment.CenterVertically) {
            SpaBackButton(onTap = nav::pop)
            Spacer(Modifier.weight(1f))
            Text(
                L10n.bookingTitle.t,
                color = spa.text,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Spacer(Modifier.weight(1f))
            Spacer(Modifier.size(36.dp))
        }

        // Address section
        Column(
            Modifier.detailEntrance(0, entranceTimeline, pageEnteredAt),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            SectionTitle(L10n.secAddress.t, required = true)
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
                        showAddressPicker.value = true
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
            // Address — picked from the map. Tapping opens the full-screen
            // map picker.
            val addressBorder = if (errorField.value == RequiredField.Address) 1.6.dp else 1.dp
            val addressBorderColor = if (errorField.value == RequiredField.Address) Color(0xFFCC4033) else spa.beige
            Row(
                Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(spa.card)
                    .border(addressBorder, addressBorderColor, RoundedCornerShape(14.dp))
                    .clickable {
                        isNavigatingForward.value = true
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
            // Taxi-fare quote for the chosen service location.
            TaxiFareRow(
                isLoading = isQuotingFare.value,
                taxiFareQuote = draft.taxiQuote,
                hasLocation = draft.latitude != null,
            )
            SpaTextField(
                value = draft.roomNumber,
                onValueChange = {
                    // If the user had selected a saved address and then
                    // edited a field, clear the saved-address selection.
                    if (draft.selectedAddressId > 0 && draft.roomNumber != it) {
                        draft.clearSavedAddressSelection()
                    }
                    draft.roomNumber = it
                    clearError()
                },
                placeholder = L10n.fieldRoomNumber.t,
            )

            SpaTextField(
                value = draft.guestName,
                onValueChange = {
                    if (draft.selectedAddressId > 0 && draft.guestName != it) {
                        draft.clearSavedAddressSelection()
                    }
                    draft.guestName = it
                    clearError()
                },
                placeholder = L10n.fieldGuestName.t,
            )

            SpaTextField(
                value = draft.phoneNumber,
                onValueChange = {
                    if (draft.selectedAddressId > 0 && draft.phoneNumber != it) {
                        draft.clearSavedAddressSelection()
                    }
                    draft.phoneNumber = it
                    clearError()
                },
                placeholder = L10n.phoneNumber.t,
                keyboardType = KeyboardType.Phone,
            )
        }

        // Therapist card
        Column(
            Modifier.detailEntrance(1, entranceTimeline, pageEnteredAt),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            SectionTitle(L10n.secYourTherapist.t)
            Row(
                Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(spa.card)
                    .padding(14.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                TherapistAvatar(
                    url = draft.therapistAvatarUrl.ifEmpty { null },
                    size = 44.dp,
                )
                Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    Text(
                        draft.therapistName,
                        color = spa.text,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Text(
                        draft.therapistSubtitle,
                        color = spa.textSecondary,
                        fontSize = 13.sp,
                    )
                }
            }
        }

        // Date & Time
        Column(
            Modifier.detailEntrance(2, entranceTimeline, pageEnteredAt),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            SectionTitle(L10n.secDateTime.t, required = true)
            val dtBorder = if (errorField.value == RequiredField.Time) 1.6.dp else 1.dp
            val dtBorderColor = if (errorField.value == RequiredField.Time) Color(0xFFCC4033) else spa.beige
            Row(
                Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(spa.card)
                    .border(dtBorder, dtBorderColor, RoundedCornerShape(14.dp))
                    .clickable {
                        isNavigatingForward.value = true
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

        // Service summary (read-only)
        Column(
            Modifier.detailEntrance(3, entranceTimeline, pageEnteredAt),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            SectionTitle(L10n.secService.t)
            Row(
                Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(spa.card)
                    .padding(14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                    Text(
                        draft.serviceName,
                        color = spa.text,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    Text(
                        "${draft.serviceDuration} ${L10n.unitMin.t}",
                        color = spa.textSecondary,
                        fontSize = 13.sp,
                    )
                }
                Text(
                    draft.servicePrice.money(draft.currency),
                    color = spa.gold,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }

        // Note (chips + free-text)
        Column(
            Modifier.detailEntrance(4, entranceTimeline, pageEnteredAt),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            SectionTitle(L10n.secNoteOptional.t)
            FlowLayout(spacing = 8.dp) {
                val presets = listOf(
                    L10n.notePresetName to L10n.fieldGuestName.t,
                    L10n.notePresetPhone to L10n.phoneNumber.t,
                    L10n.notePresetRoom to L10n.fieldRoomNumber.t,
                    L10n.notePresetEntry to "elevator code",
                    L10n.notePresetPets to "pets",
                    L10n.notePresetAllergy to "allergy",
                )
                for ((chip, content) in presets) {
                    NoteChip(chip.t) {
                        val current = draft.note
                        val prefix = if (current.isEmpty()) "" else current.trimEnd() + "\n"
                        draft.note = "$prefix${chip.t} $content"
                    }
                }
            }
            com.norberex.massage.ui.components.SpaTextField(
                value = draft.note,
                onValueChange = { draft.note = it },
                placeholder = L10n.bookingRequests.t,
                singleLine = false,
                minHeight = 40.dp,
            )
        }

        // Payment method
        Column(
            Modifier.detailEntrance(5, entranceTimeline, pageEnteredAt),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            SectionTitle(L10n.labelPaymentMethod.t)
            if (paymentLoadFailed.value) {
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
                        modifier = Modifier.clickable { scope.launch { loadPaymentMethods(isLoadingPayment, paymentInfo, paymentLoadFailed, draft, methods) } },
                    )
                }
            } else {
                for (method in methods) {
                    PaymentMethodRow(
                        method = method,
                        selected = draft.payment == method,
                        onClick = {
                            draft.payment = method
                            if (errorField.value == RequiredField.Payment) clearError()
                        },
                    )
                }
            }
        }

        // Promo code
        Column(
            Modifier.detailEntrance(6, entranceTimeline, pageEnteredAt),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            SectionTitle(L10n.promoSectionTitle.t)
            com.norberex.massage.ui.components.SpaTextField(
                value = draft.promoCode,
                onValueChange = { draft.promoCode = it },
                placeholder = L10n.promoPlaceholder.t,
                keyboardType = KeyboardType.Ascii,
                imeAction = ImeAction.Done,
            )
        }
    }

    // Pay bar — shown or hidden depending on the scroll.
    val pbVisible = rememberBottomBarVisible(bookingScroll)
    CollapsingBottomBar(
        visible = pbVisible,
        modifier = Modifier.align(Alignment.BottomCenter),
    ) {
        PayBar(
            draft = draft,
            nav = nav,
            haptics = haptics,
            errorText = errorText,
            paymentLoadFailed = paymentLoadFailed,
            isLoadingPayment = isLoadingPayment,
            errorField = errorField,
            isNavigatingForward = isNavigatingForward,
        )
    }
    }
}
