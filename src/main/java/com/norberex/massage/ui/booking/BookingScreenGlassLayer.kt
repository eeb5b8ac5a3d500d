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
            LocationSection(draft = draft, missing = errorField.value == RequiredField.Address)
            SavedAddressesCard(draft = draft, onOpen = { showAddressPicker.value = true }, onClearError = { clearError() })
            // Taxi-fare quote for the chosen service location.
            TaxiFareRow(
                isLoading = isQuotingFare.value,
                taxiFareQuote = draft.taxiQuote,
                hasLocation = draft.latitude != null,
            )
            GuestInfoSection(draft, missingField = errorField.value)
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
        SlotSection(draft, missingTime = errorField.value == RequiredField.Time) { clearError() }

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
        Column(Modifier.detailEntrance(5, entranceTimeline, pageEnteredAt)) {
            PaymentSection(
                selection = draft.payment,
                onSelect = {
                    draft.payment = it
                    if (errorField.value == RequiredField.Payment) clearError()
                },
                isLoading = isLoadingPayment.value,
                loadFailed = paymentLoadFailed.value,
                onRetry = { scope.launch { loadPaymentMethods(isLoadingPayment, paymentInfo, paymentLoadFailed, draft, methods) } },
                availableMethods = methods,
                paymentInfo = paymentInfo.value,
                missing = errorField.value == RequiredField.Payment,
            )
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
