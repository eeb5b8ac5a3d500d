/*
 * Builds the booking form screen in Compose around the shared BookingDraft from LocalBookingDraft.
 * On entry it loads the payment settings and pre-fills the phone from the profile. When a pin is
 * set it looks up the pin's country with Geocoder and asks TaxiFareAPI for a fare. BookingScreen
 * keeps the screen's state in remembered MutableState values and passes them, with the draft, to
 * BookingScreenGlassLayer, whose GlassLayer draws the scrolling form and the collapsing pay bar.
 * applyPaymentAvailability and loadPaymentMethods are shared by the first load, the country lookup
 * and the retry link. proceedToConfirmation checks required fields in a fixed order before pushing
 * the confirmation route, and the draft's entered data is reset on dispose only if the screen was
 * left without moving forward.
 */
package com.norberex.massage.ui.booking

import android.location.Geocoder
import android.os.SystemClock
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.auth.AuthStore
import com.norberex.massage.core.booking.BookingDraft
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.i18n.format
import com.norberex.massage.core.store.Haptics
import com.norberex.massage.core.store.rememberHaptics
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.core.ui.GlassLayer
import com.norberex.massage.model.PaymentInfo
import com.norberex.massage.model.PaymentMethod
import com.norberex.massage.network.OrdersAPI
import com.norberex.massage.network.PaymentAPI
import com.norberex.massage.network.TaxiFareAPI
import com.norberex.massage.network.TaxiFareQuote
import com.norberex.massage.ui.components.DisableNavBarScrim
import com.norberex.massage.ui.components.FilterChip
import com.norberex.massage.ui.components.SpaIcon
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute
import com.norberex.massage.ui.nav.LocalBookingDraft
import com.norberex.massage.ui.nav.LocalNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.norberex.massage.core.theme.SpaPalette
import com.norberex.massage.core.theme.money
import com.norberex.massage.core.ui.glassBackdrop
import com.norberex.massage.ui.components.CollapsingBottomBar
import com.norberex.massage.ui.components.PaymentMethodRow
import com.norberex.massage.ui.components.SpaBackButton
import com.norberex.massage.ui.components.SpaTextField
import com.norberex.massage.ui.components.TherapistAvatar
import com.norberex.massage.ui.components.FlowLayout
import com.norberex.massage.ui.components.detailEntrance
import com.norberex.massage.ui.components.rememberBottomBarVisible
import kotlinx.coroutines.CoroutineScope

/**
 * Four fixed quick-note phrases from L10n, held in this order.
 */
internal val QUICK_NOTES = listOf(
    L10n.quickNoteNoKeyCard,
    L10n.quickNoteFrontDesk,
    L10n.quickNoteWaitLobby,
    L10n.quickNoteWaitLift,
)

/**
 * 预约表单：加载支付方式、校验必填项，通过后进入订单确认页。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BookingScreen() {
    val palette = LocalSpa.current
    // The navigator is read once here and captured by the dispose callback below, which checks
    // lastNavigationWasForward when the screen leaves composition.
    val navigator = LocalNavigator.current

    // 进场时间只在首次组合时确定；非前进导航时推到 10s 前。
    val navigatedAt = remember { if (navigator.lastNavigationWasForward) SystemClock.uptimeMillis() else SystemClock.uptimeMillis() - 10_000L }
    // Both times are taken only on the first composition and are handed to detailEntrance as
    // entranceTimeline and pageEnteredAt. For example, at uptime 50_000 ms after a back
    // navigation, navigatedAt is 40_000 while appearAt is 50_000.
    val appearAt = remember { SystemClock.uptimeMillis() }

    val draft = LocalBookingDraft.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // mutableStateListOf：普通 MutableList 的增删不会触发重组。
    val availablePaymentMethods = remember { mutableStateListOf<PaymentMethod>(PaymentMethod.Cash) }
    // The list starts with Cash alone and is replaced by applyPaymentAvailability once payment
    // info arrives. A null paymentInfo means no successful load has happened yet.
    val paymentInfo = remember { mutableStateOf<PaymentInfo?>(null) }
    val paymentLoadFailed = remember { mutableStateOf(false) }
    val isLoadingPayment = remember { mutableStateOf(false) }
    val haptics = rememberHaptics()
    val validationError = remember { mutableStateOf<String?>(null) }
    val fareQuoting = remember { mutableStateOf(false) }
    // Holds the single field whose border turns red. It is null when no field is flagged, and each
    // validation run sets at most one field.
    val missingFields = remember { mutableStateOf<RequiredField?>(null) }
    // 已通过校验并进入确认页。
    val didProceed = remember { mutableStateOf(false) }
    // didProceed is also passed to the glass layer as isNavigatingForward, where opening the map
    // picker or the time picker sets it true. As a result, the dispose callback does not reset the
    // draft while those screens are open either.
    val showAddressPicker = remember { mutableStateOf(false) }

    // 按支付信息 + 服务所在国家过滤可用支付方式；已选项不再可用时清空。
    fun applyPaymentAvailability() {
        // These local wrappers bind the remembered state so the effects below can call the
        // top-level helpers without repeating six arguments.
        applyPaymentAvailability(paymentInfo, paymentLoadFailed, draft, availablePaymentMethods)
    }

    suspend fun loadPaymentMethods() {
        loadPaymentMethods(isLoadingPayment, paymentInfo, paymentLoadFailed, draft, availablePaymentMethods)
    }

    // Load payment info on appear.
    LaunchedEffect(Unit) {
        // Runs once per entry into composition. The isLoadingPayment guard inside
        // loadPaymentMethods keeps a retry tap from starting a second request while this one is
        // running.
        loadPaymentMethods()
    }

    // Pre-fill phone from saved profile.
    // 仅在用户没填过时填，避免覆盖用户当前输入。
    LaunchedEffect(Unit) {
        // If the draft already holds a phone, for example when returning from a picker, the
        // profile is not fetched at all.
        if (draft.phoneNumber.trim().isNotEmpty()) return@LaunchedEffect
        // Any failure of the profile call becomes null, so a network error just leaves the field
        // empty.
        val profilePhone = runCatching { OrdersAPI.getUserPhone() }.getOrNull()?.trim()
        // The field is checked again after the suspend call because the user may have typed a
        // number while the request was in flight. The typed number wins.
        if (!profilePhone.isNullOrEmpty() && draft.phoneNumber.trim().isEmpty()) {
            draft.phoneNumber = profilePhone
        }
    }

    // Pin 选定后反查所在国家，用来过滤当前国家不适用的支付方式。
    // 仅当 draft.serviceCountryCode 为空时反查。
    LaunchedEffect(draft.latitude, draft.longitude) {
        // Either coordinate being null ends the effect, so no lookup happens until a pin exists.
        // The effect restarts whenever either coordinate changes.
        val lat = draft.latitude ?: return@LaunchedEffect
        val lng = draft.longitude ?: return@LaunchedEffect
        // Once a country code is stored, later pin moves do not look it up again here.
        if (draft.serviceCountryCode != null) return@LaunchedEffect
        // getFromLocation blocks, so it runs on Dispatchers.IO. runCatching turns a geocoder error
        // or an empty result into null, which leaves the country unset.
        val code = withContext(Dispatchers.IO) { runCatching {
            @Suppress("DEPRECATION")
            val geo = Geocoder(context, Locale.US)
            geo.getFromLocation(lat, lng, 1)?.firstOrNull()?.countryCode
        }.getOrNull() }
        if (!code.isNullOrEmpty()) {
            // Setting the country and then re-filtering can drop methods that
            // PaymentMethod.available excludes for that country. It also clears draft.payment if
            // the chosen method is among those dropped.
            draft.serviceCountryCode = code
            applyPaymentAvailability()
        }
    }

    // 出租车费报价：路线 key 变化时重新报价。
    LaunchedEffect(draft.taxiRouteKey) {
        // Coordinates are copied into locals so the check after the suspend call can compare them
        // with the draft's current values.
        val lat = draft.latitude
        val lng = draft.longitude
        // Without a pin or a worker there is nothing to quote, so any old quote is cleared and the
        // row stops showing it.
        if (lat == null || lng == null || draft.workerId.isEmpty()) {
            draft.taxiQuote = null
            return@LaunchedEffect
        }
        // A quote already in the draft for this key is reused instead of requested again, for
        // example after coming back from another screen.
        if (draft.taxiQuote != null) return@LaunchedEffect
        fareQuoting.value = true
        try {
            // The finally block clears the quoting flag even when this call throws or the effect
            // is cancelled by a new route key.
            val quote = TaxiFareAPI.quote(draft.workerId, lat, lng)
            // 防异步回来时坐标已变化。
            if (draft.latitude == lat && draft.longitude == lng) {
                // A null quote is still stored, and the log line tags that case as a failed call.
                // TaxiFareRow then shows the confirm-on-site text for it.
                draft.taxiQuote = quote
                Log.d("Taxi", "quote status=${quote?.status ?: "null(接口失败)"} amount=${quote?.formattedAmount ?: "-"}")
            }
        } finally {
            fareQuoting.value = false
        }
    }

    // Auto-dismiss error after 3s.
    LaunchedEffect(validationError.value) {
        // The effect is keyed on the message, so a different message restarts the 3 s timer.
        // Assigning the same string again does not change the state, so it does not extend the
        // timer.
        if (validationError.value != null) {
            delay(3_000)
            validationError.value = null
        }
    }

    // 离开页面时：未进入确认页则清空本次填写的内容。
    DisposableEffect(Unit) {
        // The reset needs both conditions. It is skipped when validation succeeded or a picker was
        // opened, and also when the navigator's last move was forward.
        onDispose {
            // Example: pressing back on this form with both flags false calls resetEnteredData, so
            // the next visit starts empty.
            if (!didProceed.value && !navigator.lastNavigationWasForward) {
                draft.resetEnteredData()
            }
        }
    }

    val scrollState = rememberScrollState()

    // The outer GlassLayer is the imported container that takes a modifier and content. It is not
    // the member of the same name called inside.
    GlassLayer(
        modifier = Modifier
            .fillMaxSize()
            .background(palette.beigeLight),
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // The helper object is rebuilt on every recomposition from the same remembered state.
            // The no-argument GlassLayer() here is its member extension, which needs this instance
            // and the Box's BoxScope as receivers; the pay bar inside it uses Modifier.align from
            // that scope.
            with(
                BookingScreenGlassLayer(
                    scrollState, appearAt, navigatedAt, navigator, palette, draft, showAddressPicker, missingFields,
                    didProceed, fareQuoting, validationError, availablePaymentMethods, paymentLoadFailed, scope,
                    isLoadingPayment, paymentInfo, haptics,
                ),
            ) { GlassLayer() }
        }
    }

    // The sheet exists only while the flag is true. Both dismissing and picking an address set it
    // back to false.
    if (showAddressPicker.value) {
        // 仅提供已保存地址列表，点击回填 draft。
        ModalBottomSheet(
            onDismissRequest = { showAddressPicker.value = false },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            containerColor = palette.beigeLight,
        ) {
            // DisableNavBarScrim is placed inside the sheet's content, so it is composed only
            // while the sheet is showing.
            DisableNavBarScrim()
            // A pick copies the saved address into the draft and clears any validation error, so a
            // red address border from an earlier attempt goes away.
            SavedAddressPicker(
                selectedAddressId = draft.selectedAddressId,
                onSelect = { addr ->
                    draft.applySavedAddress(addr)
                    clearError(validationError, missingFields)
                    showAddressPicker.value = false
                },
            )
        }
    }
}

/** 按支付信息 + 服务所在国家过滤可用支付方式；已选项不再可用时清空。 */
internal fun applyPaymentAvailability(
    paymentInfo: MutableState<PaymentInfo?>,
    paymentLoadFailed: MutableState<Boolean>,
    draft: BookingDraft,
    availablePaymentMethods: SnapshotStateList<PaymentMethod>,
) {
    // Nothing is filtered before a successful load or after a failed one. The list keeps its last
    // contents, which is Cash alone until the first success.
    val info = paymentInfo.value
    if (info == null || paymentLoadFailed.value) return
    // Availability depends on three inputs: the loaded info, AuthStore.intercode and the service
    // country, which may still be null before the geocoder answers.
    val available = PaymentMethod.available(info, AuthStore.intercode, draft.serviceCountryCode)
    // The list is cleared and refilled in place, so composables reading the same SnapshotStateList
    // recompose without the reference changing.
    availablePaymentMethods.clear()
    availablePaymentMethods.addAll(available)
    val selected = draft.payment
    // Example: if Cash was chosen and the new list no longer contains Cash, draft.payment becomes
    // null, and validation will then ask for a payment method.
    if (selected != null && !available.contains(selected)) {
        draft.payment = null
    }
}

/** Loads the payment settings into [paymentInfo] and filters [availablePaymentMethods]; the form and its retry both call it. */
internal suspend fun loadPaymentMethods(
    isLoadingPayment: MutableState<Boolean>,
    paymentInfo: MutableState<PaymentInfo?>,
    paymentLoadFailed: MutableState<Boolean>,
    draft: BookingDraft,
    availablePaymentMethods: SnapshotStateList<PaymentMethod>,
) {
    // This is a re-entrancy guard: a second call while one is in flight returns at once instead of
    // queuing.
    if (isLoadingPayment.value) return
    isLoadingPayment.value = true
    try {
        // A successful response first resets the failure flag. That order matters, because
        // applyPaymentAvailability returns early while paymentLoadFailed is still true.
        val info = PaymentAPI.paymentInfo()
        paymentInfo.value = info
        paymentLoadFailed.value = false
        applyPaymentAvailability(paymentInfo, paymentLoadFailed, draft, availablePaymentMethods)
    } catch (_: Throwable) {
        // Any error only raises the failure flag. paymentInfo and the method list keep their
        // previous values, and the form shows the retry card.
        paymentLoadFailed.value = true
    } finally {
        // Runs on success, failure and cancellation alike, so the guard above cannot stay stuck on
        // true.
        isLoadingPayment.value = false
    }
}

/**
 * 校验必填项，通过后进入订单确认页；否则标记首个缺失字段并提示。
 */
internal fun proceedToConfirmation(
    draft: BookingDraft,
    navigator: AppNavigator,
    haptics: Haptics,
    paymentLoadFailed: MutableState<Boolean>,
    isLoadingPayment: MutableState<Boolean>,
    validationError: MutableState<String?>,
    missingFields: MutableState<RequiredField?>,
    didProceed: MutableState<Boolean>,
) {
    // While payment info is failed or still loading, the call does nothing at all: no error text,
    // no haptic feedback.
    if (paymentLoadFailed.value) return
    if (isLoadingPayment.value) return
    // The first failing check wins, so only one field is flagged per attempt. Example: with an
    // empty address and no time, the user sees the address error; the time error appears only
    // after the address and room, name and phone are filled.
    val validation = when {
        draft.serviceAddress.trim().isEmpty() ->
            RequiredField.Address to L10n.errFillServiceAddress.t
        // A typed address without map coordinates is still flagged as an Address problem, with the
        // pick-on-map message.
        draft.latitude == null || draft.longitude == null ->
            RequiredField.Address to L10n.errPickOnMap.t
        draft.roomNumber.trim().isEmpty() ->
            RequiredField.Room to L10n.errFillRoomNumber.t
        draft.guestName.trim().isEmpty() ->
            RequiredField.Name to L10n.errFillGuestName.t
        draft.phoneNumber.trim().isEmpty() ->
            RequiredField.Phone to L10n.errFillPhoneNumber.t
        draft.reservationDate == null ->
            RequiredField.Time to L10n.errSelectTime.t
        // A quote marked blocking stops the booking and is reported against the address, since
        // moving the pin is the way to get a new quote.
        draft.taxiQuote?.blocking == true ->
            RequiredField.Address to L10n.taxiNotServiceable.t
        draft.payment == null ->
            RequiredField.Payment to L10n.errSelectPayment.t
        else -> null
    }
    if (validation == null) {
        // The promo code is trimmed only at this point, so the field keeps whatever spaces the
        // user typed until they proceed.
        draft.promoCode = draft.promoCode.trim()
        clearError(validationError, missingFields)
        // The flag is set before push so that this screen's dispose callback, if it runs, sees it
        // and keeps the draft.
        didProceed.value = true
        navigator.push(AppRoute.OrderConfirmation)
        return
    }
    // The field and message are written together. The message disappears after 3 s through the
    // effect in BookingScreen, but the red border stays until clearError runs.
    missingFields.value = validation.first
    validationError.value = validation.second
    haptics.reject()
}

/**
 * A sheet body that lists AddressStore.addresses, starts AddressStore.load on first composition
 * and reports a tapped address through onSelect. The row whose id equals selectedAddressId gets a
 * gold border and a check icon.
 */
@Composable
private fun SavedAddressPicker(
    selectedAddressId: Int,
    onSelect: (com.norberex.massage.model.Address) -> Unit,
) {
    val palette = LocalSpa.current
    LaunchedEffect(Unit) { com.norberex.massage.core.store.AddressStore.load() }
    Column(
        Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = 20.dp).padding(bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Text(L10n.addrChooseSaved.t, fontSize = 18.sp, fontWeight = FontWeight.Bold, color = palette.text)
        // The spinner appears only when loading and nothing is cached yet. A reload over a
        // non-empty list keeps showing the old rows.
        if (com.norberex.massage.core.store.AddressStore.isLoading && com.norberex.massage.core.store.AddressStore.addresses.isEmpty()) {
            Box(Modifier.fillMaxWidth().padding(vertical = 30.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = palette.gold)
            }
        } else if (com.norberex.massage.core.store.AddressStore.addresses.isEmpty()) {
            Column(Modifier.fillMaxWidth().padding(vertical = 30.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(L10n.addrEmptyTitle.t, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, color = palette.text)
            }
        } else {
            for (addr in com.norberex.massage.core.store.AddressStore.addresses) {
                // Selection is matched by id alone. A selectedAddressId that matches no row simply
                // highlights nothing.
                val isSelected = addr.id == selectedAddressId
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(14.dp))
                        .background(palette.card)
                        .border(1.dp, if (isSelected) palette.gold else palette.beige, RoundedCornerShape(14.dp))
                        .clickable { onSelect(addr) }
                        .padding(14.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    SpaIcon(if (isSelected) "checkmark.circle.fill" else "mappin.and.ellipse", tint = palette.gold, size = 16.dp)
                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(3.dp)) {
                        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                            Text(addr.displayTitle, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, color = palette.text)
                            if (addr.isDefault) {
                                Text(
                                    L10n.addrDefaultBadge.t,
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Bold,
                                    color = palette.gold,
                                    modifier = Modifier
                                        .clip(CircleShape)
                                        .background(palette.gold.copy(alpha = 0.12f))
                                        .padding(horizontal = 6.dp, vertical = 2.dp),
                                )
                            }
                        }
                        Text(addr.fullLine, fontSize = 13.sp, color = palette.textSecondary)
                    }
                }
            }
        }
    }
}

/**
 * Draws a section heading. When required is true it appends a gold " *" in the same size and
 * weight.
 */
@Composable
internal fun SectionTitle(title: String, required: Boolean = false) {
    val palette = LocalSpa.current
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(title, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, color = palette.text)
        if (required) {
            Text(
                text = " *",
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                color = palette.gold,
            )
        }
    }
}

@Composable
private fun TaxiFareRow(
    isQuoting: Boolean,
    result: TaxiFareQuote?,
    isVisible: Boolean,
) {
    val palette = LocalSpa.current
    // The spinner shows only while quoting with no quote yet. When a quote is already stored, the
    // row keeps showing it through a new request.
    if (isQuoting && result == null) {
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
            SpaIcon("car.fill", tint = palette.gold, size = 12.dp)
            Text(L10n.taxiFareLabel.t, fontSize = 12.sp, color = palette.textSecondary)
            CircularProgressIndicator(Modifier.size(12.dp), color = palette.gold, strokeWidth = 1.5.dp)
        }
        return
    }
    // With no latitude in the draft the row draws nothing, even if a stale quote is present.
    if (!isVisible) return
    Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
            SpaIcon("car.fill", tint = palette.gold, size = 12.dp)
            Text(L10n.taxiFareLabel.t, fontSize = 12.sp, color = palette.textSecondary)
            // 报价 / 免费 / 其余情况（含无报价）提示现场确认。
            when (result?.status) {
                // A priced quote without formattedAmount falls back to the same confirm-on-site
                // text as an unknown status.
                TaxiFareQuote.Status.Priced -> {
                    result?.formattedAmount?.let {
                        Text(it, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, color = palette.gold)
                    } ?: Text(L10n.taxiFareConfirmOnSite.t, fontSize = 12.sp, color = palette.textSecondary)
                }
                TaxiFareQuote.Status.Free -> {
                    Text(L10n.taxiFareFree.t, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, color = palette.gold)
                }
                else -> {
                    Text(L10n.taxiFareConfirmOnSite.t, fontSize = 12.sp, color = palette.textSecondary)
                }
            }
            result?.distanceKm?.let {
                // Distance is printed with one decimal and US digits, so 3.456 km shows as "· 3.5
                // km" in every locale.
                Text("· ${"%.1f".format(java.util.Locale.US, it)} km", fontSize = 12.sp, color = palette.textSecondary)
            }
        }
        // 免费说明显示在第二行。
        if (result?.status == TaxiFareQuote.Status.Free) {
            // The free-radius note appears only for Free quotes that carry freeRadiusKm. The
            // number is formatted by formatRadius.
            result?.freeRadiusKm?.let {
                Text(
                    L10n.taxiFareFreeNote.format(formatRadius(it)),
                    fontSize = 11.sp,
                    color = palette.textSecondary,
                )
            }
        }
    }
}

// The glass layer's call of the row, under its own argument names.
@Composable
private fun TaxiFareRow(isLoading: Boolean, hasLocation: Boolean, taxiFareQuote: TaxiFareQuote?) =
    TaxiFareRow(isQuoting = isLoading, result = taxiFareQuote, isVisible = hasLocation)

/** 免费半径文案：整数半径去掉无意义的 .0。 */
private fun formatRadius(km: Double): String {
    // Math.rint returns the nearest whole number, so equality means km is integral. Examples: 3.0
    // gives "3", 2.5 gives "2.5", 2.345 gives "2.3".
    return if (km == Math.rint(km)) km.toInt().toString() else String.format(Locale.US, "%.1f", km)
}

/**
 * Append / remove a quick-note phrase from the free-form remarks field.
 *
 * If present → remove it and collapse leftover double spaces; else → append
 * (separated by a space when the note is not empty).
 */
internal fun toggleQuickNote(note: String, phrase: String): String {
    // Matching is by substring, so every occurrence of the phrase is replaced, including one
    // inside a longer text.
    if (phrase in note) {
        // Each occurrence is replaced with a space rather than removed, so the words on either
        // side cannot merge. Example: "A B C" without "B" becomes "A   C", which the loop then
        // collapses.
        var without = note.replace(phrase, " ")
        // Repeated passes reduce any run of spaces to one, so "A   C" ends as "A C", and trim
        // drops a leading or trailing space.
        while (without.contains("  ")) {
            without = without.replace("  ", " ")
        }
        return without.trim()
    }
    // Appending uses a single space as separator. An empty note gets just the phrase, with no
    // leading space.
    return if (note.isEmpty()) phrase else "$note $phrase"
}

/**
 * Clears the message and the flagged field together, so the red border and the text always go away
 * at the same time.
 */
private fun clearError(
    validationError: androidx.compose.runtime.MutableState<String?>,
    missingFields: androidx.compose.runtime.MutableState<RequiredField?>,
) {
    validationError.value = null
    missingFields.value = null
}

/**
 * Carries the screen's remembered state into the form. The names here differ from BookingScreen's:
 * entranceTimeline is appearAt, pageEnteredAt is navigatedAt, errorField is missingFields,
 * errorText is validationError, isNavigatingForward is didProceed, and methods is the available
 * payment list.
 */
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
    /**
     * Same effect as the top-level clearError, applied to this object's copies of the two states.
     */
    private fun clearError() {
        errorText.value = null
        errorField.value = null
    }

    @Composable
    fun BoxScope.GlassLayer() {
    // The 140 dp bottom padding leaves room for the lowest fields to scroll clear of the pay bar,
    // which is drawn over the same Box at BottomCenter. imePadding keeps fields above the
    // keyboard.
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
            // Back pops without setting isNavigatingForward, so the dispose callback may reset the
            // draft.
            SpaBackButton(onClick = nav::pop)
            Spacer(Modifier.weight(1f))
            Text(
                L10n.bookingTitle.t,
                color = spa.text,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Spacer(Modifier.weight(1f))
            // The weighted spacers split the free width equally on both sides of the title. The
            // fixed 36 dp spacer sits at the end of the row.
            Spacer(Modifier.size(36.dp))
        }

        // Address section
        Column(
            Modifier.detailEntrance(0, entranceTimeline, pageEnteredAt),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // The index argument of detailEntrance runs 0 to 6 over the seven sections, in the
            // order they appear.
            SectionTitle(L10n.secAddress.t, required = true)
            // "Choose from saved addresses" — opens the picker.
            val hasSavedSelection = draft.selectedAddressId > 0
            // A positive selectedAddressId counts as a saved selection here. 0 means the address
            // came from the map or was typed.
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
                        // Only the sheet flag changes here. The picker itself lives in
                        // BookingScreen, outside this scrolling column.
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
            // The red colour and the 1.6 dp width are used only while validation has flagged
            // Address. The time row below uses the same pattern.
            val addressBorderColor = if (errorField.value == RequiredField.Address) Color(0xFFCC4033) else spa.beige
            Row(
                Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(spa.card)
                    .border(addressBorder, addressBorderColor, RoundedCornerShape(14.dp))
                    .clickable {
                        // The flag is raised before push so that leaving for the map picker does
                        // not reset the draft on dispose.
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
                        // ifEmpty { null } skips the line entirely when the text is empty, rather
                        // than drawing a blank Text.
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
                // The toggle appears only with id 0 and a non-empty address, so picking a saved
                // address hides it. Its value stays in the draft even while hidden.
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
            // The same rule applies to room, name and phone: changing a value while a saved
            // address is selected detaches the draft from that address. Re-entering identical text
            // does not detach it.
            SpaTextField(
                value = draft.roomNumber,
                onValueChange = {
                    // If the user had selected a saved address and then
                    // edited a field, clear the saved-address selection.
                    if (draft.selectedAddressId > 0 && draft.roomNumber != it) {
                        // The comparison is against the old value, so the selection is cleared
                        // before the new text is written.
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
            // The card is read-only. It shows the therapist already stored in the draft, with no
            // tap action.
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
                        // Opening the time picker also raises the forward flag, for the same
                        // reason as the map row.
                        isNavigatingForward.value = true
                        nav.push(AppRoute.TimeSelection)
                    }
                    .padding(14.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SpaIcon("calendar", null, spa.gold, size = 16.dp)
                // The hint title is shown in the secondary colour until reservationText is set.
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
                // The price is formatted by money with the draft's currency.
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
            // The preset list is rebuilt on each recomposition. The first three hints use
            // localized field labels; the last three are fixed English words.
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
                        // Each tap starts a new line. Trailing whitespace is trimmed first, so "Hi
                        // " plus a pets chip gives "Hi\n<label> pets". Tapping the same chip twice
                        // adds the line twice.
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
                    // Retry launches in the screen's coroutine scope. The loading guard in
                    // loadPaymentMethods turns a rapid second tap into a no-op.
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
                    // Choosing a method clears the error only when Payment was the flagged field,
                    // so an error on another field stays visible.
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
            // Any text is accepted here. Trimming happens in proceedToConfirmation.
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
    // Visibility comes from rememberBottomBarVisible reading the same scroll state as the form
    // column above.
    CollapsingBottomBar(
        visible = pbVisible,
        modifier = Modifier.align(Alignment.BottomCenter),
    ) {
        // The bar receives the draft, navigator and the shared error and payment states, and
        // forwards them to BookingScreenBookingScreenClosure7x2, which is constructed and invoked
        // on each composition.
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

/** A note preset: each tap appends its line to the note, so the chip never shows as selected. */
@Composable
private fun NoteChip(label: String, onClick: () -> Unit) = FilterChip(label, selected = false, onClick = onClick)

/** The glass layer's pay bar: the booking bar of [BookingScreenBookingScreenClosure7x2]. */
@Composable
private fun PayBar(
    draft: BookingDraft,
    nav: AppNavigator,
    haptics: Haptics,
    errorText: MutableState<String?>,
    paymentLoadFailed: MutableState<Boolean>,
    isLoadingPayment: MutableState<Boolean>,
    errorField: MutableState<RequiredField?>,
    isNavigatingForward: MutableState<Boolean>,
) = BookingScreenBookingScreenClosure7x2(
    draft, nav, haptics, errorText, paymentLoadFailed, isLoadingPayment, errorField, isNavigatingForward,
).invoke()
