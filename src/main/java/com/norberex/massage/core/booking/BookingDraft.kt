/*
 * Holds one booking in progress as Compose snapshot state, so UI that reads any property
 * recomposes when it changes. start() seeds the therapist and service and clears the per-booking
 * choices. setReservation, setPickedLocation or applySavedAddress, and the payment then fill in
 * the rest. makeOrderParam turns the state into an order and returns null until it is complete,
 * and canSubmit builds on it. The coordinates are shared state: moving them drops the taxi quote
 * and the country code. resetEnteredData clears the entered data but keeps the therapist and
 * service.
 */
package com.norberex.massage.core.booking

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.norberex.massage.model.Address
import com.norberex.massage.model.AddressInput
import com.norberex.massage.model.DateOption
import com.norberex.massage.model.PaymentMethod
import com.norberex.massage.model.Therapist
import com.norberex.massage.model.TherapistService
import com.norberex.massage.model.TimeSlot
import com.norberex.massage.network.BuyNowOrderParam
import com.norberex.massage.network.TaxiFareQuote
import java.time.ZoneId
import java.util.Locale

// 進行中の予約。
class BookingDraft {
    var workerId: String by mutableStateOf("")
    var merchantId: Int by mutableStateOf(0)
    var therapistName: String by mutableStateOf("")
    var therapistSubtitle: String by mutableStateOf("")
    var therapistAvatarUrl: String by mutableStateOf("")
    var productId: Int by mutableStateOf(0)
    var serviceName: String by mutableStateOf("")
    var serviceDuration: Int by mutableStateOf(0)
    var servicePrice: Int by mutableStateOf(0)
    var deposit: Int by mutableStateOf(0)
    var currency: String? by mutableStateOf<String?>(null)

    // 日付・時刻選択
    var reservationDate: Long? by mutableStateOf<Long?>(null)  // Unix時刻(ミリ秒)
    /**
     * Display text only. setReservation writes it even when the slot time cannot be parsed into
     * reservationDate.
     */
    var reservationText: String by mutableStateOf("")

    // 訪問先住所
    var placeName: String by mutableStateOf("")
    var serviceAddress: String by mutableStateOf("")
    var latitude: Double? by mutableStateOf<Double?>(null)
    var longitude: Double? by mutableStateOf<Double?>(null)
    var serviceCountryCode: String? by mutableStateOf<String?>(null)
    var roomNumber: String by mutableStateOf("")
    var guestName: String by mutableStateOf("")
    var phoneNumber: String by mutableStateOf("")
    /**
     * A value above zero means a saved address is chosen, and makeOrderParam then sends blank
     * address, contact and coordinate fields.
     */
    var selectedAddressId: Int by mutableStateOf(0)
    var saveAddressForNextUse: Boolean by mutableStateOf(false)
    // Remarks: the booking form edits this state; note reads and writes the same text.
    val remarks = TextFieldState()
    /**
     * Has no backing field of its own; it reads and writes the remarks text, and the setter moves
     * the cursor to the end.
     */
    var note: String
        get() = remarks.text.toString()
        set(value) { remarks.setTextAndPlaceCursorAtEnd(value) }
    var promoCode: String by mutableStateOf("")

    // 決済
    var payment: PaymentMethod? by mutableStateOf<PaymentMethod?>(null)

    // タクシー料金計算用（セラピストの居場所）
    var therapistLat: Double? by mutableStateOf<Double?>(null)
    var therapistLng: Double? by mutableStateOf<Double?>(null)

    // 最新のタクシー料金見積り
    var taxiQuote: TaxiFareQuote? by mutableStateOf<TaxiFareQuote?>(null)

    // 算出プロパティ
    val total: Int get() = servicePrice
    /**
     * Clamped at zero, e.g. price 1000 with deposit 1500 gives 0, not -500. total is the service
     * price alone; no taxi fare is added.
     */
    val remaining: Int get() = maxOf(0, servicePrice - deposit)

    // セラピストとサービスを選んで予約を開始する
    fun start(therapist: Therapist, service: TherapistService) {
        // Missing ids fall back to "" or 0, which makeOrderParam rejects.
        workerId = therapist.serverId ?: ""
        therapistName = therapist.name
        therapistSubtitle = therapist.specialty
        therapistAvatarUrl = therapist.avatarUrl ?: ""
        productId = service.productId ?: 0
        merchantId = service.merchantId ?: 0
        serviceName = service.name
        serviceDuration = service.duration
        servicePrice = service.price
        deposit = service.deposit
        currency = service.currency
        // Only reservation, taxi, payment and promo state is cleared here; address, contact and
        // note carry over from an earlier booking.
        reservationDate = null
        reservationText = ""
        saveAddressForNextUse = false
        therapistLat = null
        therapistLng = null
        taxiQuote = null
        payment = null
        promoCode = ""
    }

    // セラピストの現在地を反映する
    fun setTherapistLocation(origin: Pair<Double, Double>?) {
        therapistLat = origin?.first
        therapistLng = origin?.second
    }

    // タクシー見積もりのキー（セラピストID@座標）
    val taxiRouteKey: String get() {
        val lat = latitude
        val lon = longitude
        // Returns an empty key until both coordinates and a worker id exist.
        if (lat == null || lon == null || workerId.isEmpty()) return ""
        return String.format(Locale.US, "%s@%.5f,%.5f", workerId, lat, lon)
    }

    // 日付と時刻枠から予約日時と表示文字列を設定する
    fun setReservation(day: DateOption, slot: TimeSlot) {
        // Expects "HH:mm". Any other shape leaves reservationDate at its previous value.
        val parts = slot.time.split(":")
        if (parts.size == 2) {
            val hour = parts[0].toIntOrNull()
            val minute = parts[1].toIntOrNull()
            if (hour != null && minute != null) {
                // The wall-clock time is read in the device's default zone.
                reservationDate = day.date.atTime(hour, minute)
                    .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
            }
        }
        reservationText = "${day.label}, ${day.subtitle} \u00b7 ${slot.time}"
    }

    // GPS座標・住所・部屋番号・氏名・電話番号がすべて入力済みか
    val addressComplete: Boolean get() {
        val hasGps = latitude != null && longitude != null
        return hasGps &&
            serviceAddress.trim().isNotEmpty() &&
            roomNumber.trim().isNotEmpty() &&
            guestName.trim().isNotEmpty() &&
            phoneNumber.trim().isNotEmpty()
    }

    // 選択した位置を反映する。座標が変わった場合のみタクシー見積もりと国コードを破棄する。
    fun setPickedLocation(name: String, address: String, latitude: Double, longitude: Double) {
        // Uses exact Double comparison. A first pick from null coordinates counts as a change,
        // while re-picking identical coordinates keeps the quote.
        val changed = latitude != this.latitude || longitude != this.longitude
        placeName = name.trim()
        serviceAddress = address
        this.latitude = latitude
        this.longitude = longitude
        if (changed) {
            taxiQuote = null
            serviceCountryCode = null
        }
    }

    // 座標文字列
    val coordinateText: String get() {
        val lat = latitude
        val lon = longitude
        if (lat == null || lon == null) return ""
        return String.format(Locale.US, "%.5f, %.5f", lat, lon)
    }

    // Google マップリンク
    val googleMapsLink: String get() = googleMapsUrl(latitude, longitude)

    // 提出可能：addressComplete かつ注文パラメータが作成できる
    val canSubmit: Boolean get() = addressComplete && makeOrderParam() != null

    // 注文パラメータ（必要な値が揃っていなければ null）
    fun makeOrderParam(): BuyNowOrderParam? {
        // Returns null on the first missing value, which also makes canSubmit false.
        val date = reservationDate ?: return null
        val pay = payment ?: return null
        if (workerId.isEmpty() || productId <= 0 || merchantId <= 0) return null
        // Falls back to the street address when no place name was picked.
        val label = placeName.ifEmpty { serviceAddress }
        // distinct drops a place name that repeats the address, e.g. "Hotel", "Hotel", "12" gives
        // "Hotel, 12".
        var fullAddress = listOf(placeName, serviceAddress, roomNumber)
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
            .joinToString(", ")
        // メモ内の既存 [TAXI:...] タグを除去し、THB の見積もりがあれば [TAXI:金額|距離km] を付け直す
        var memo = fakeTagPattern.replace(note, "")
        // The tag is added only for a THB quote that has both an amount and a distance.
        val quote = taxiQuote
        if (quote != null && quote.currency?.uppercase(Locale.ROOT) == "THB") {
            val amountMinor = quote.amountMinor
            val distanceKm = quote.distanceKm
            if (amountMinor != null && distanceKm != null) {
                val minorUnits = quote.minorUnits ?: 2
                // Truncates toward zero, e.g. amountMinor 25050 with 2 minor units gives 250.5,
                // then 250. A distance of 3.24 then yields "[TAXI:250|3.2km]".
                val amount = (amountMinor.toDouble() / Math.pow(10.0, minorUnits.toDouble())).toInt()
                val tag = String.format(Locale.US, "[TAXI:%d|%.1fkm]", amount, distanceKm)
                memo = if (memo.isEmpty()) tag else memo + "\n" + tag
            }
        }
        // 保存済み住所を選択中は住所・連絡先・座標を空で送る
        val useSaved = selectedAddressId > 0
        // The saved address is referenced by addressId instead. The Maps URL below is still built
        // from the current coordinates.
        if (useSaved) {
            fullAddress = ""
        }
        return BuyNowOrderParam(
            workerId,
            productId,
            merchantId,
            date,
            if (useSaved) "" else label,
            if (useSaved) "" else roomNumber,
            fullAddress,
            if (useSaved) "" else phoneNumber,
            if (useSaved) "" else guestName,
            memo,
            pay.payTypeCode,
            pay.jeePayWayCode,
            promoCode = promoCode.trim(),
            addressId = selectedAddressId,
            receiverLat = if (useSaved) 0.0 else latitude ?: 0.0,
            receiverLng = if (useSaved) 0.0 else longitude ?: 0.0,
            googleMapsUrl = googleMapsUrl(latitude, longitude)
        )
    }

    // 保存済み住所を反映
    fun applySavedAddress(addr: Address) {
        // Clears placeName, so the order label later falls back to addressLine1.
        selectedAddressId = addr.id
        saveAddressForNextUse = false
        placeName = ""
        serviceAddress = addr.addressLine1
        roomNumber = (addr.addressLine2 ?: "").trim()
        guestName = addr.contactName
        phoneNumber = addr.contactPhone
        // Uses the same change check as setPickedLocation, so a stale taxi quote is dropped only
        // when the point actually moves.
        val changed = latitude != addr.latitude || longitude != addr.longitude
        latitude = addr.latitude
        longitude = addr.longitude
        if (changed) {
            taxiQuote = null
            serviceCountryCode = null
        }
    }

    fun clearSavedAddressSelection() {
        // Only the id is cleared. The fields copied from the saved address remain, so the next
        // order sends them in full.
        selectedAddressId = 0
    }

    // 入力済みの住所・連絡先・メモ・決済などを初期化する（セラピスト/サービスは保持）。
    fun resetEnteredData() {
        placeName = ""
        serviceAddress = ""
        latitude = null
        longitude = null
        serviceCountryCode = null
        roomNumber = ""
        guestName = ""
        phoneNumber = ""
        // Goes through the note setter, which empties the remarks field.
        note = ""
        promoCode = ""
        selectedAddressId = 0
        saveAddressForNextUse = false
        taxiQuote = null
        payment = null
    }

    // 現在の編集値を保存済み住所へ登録するための payload。
    fun makeAddressInput(isDefault: Boolean = false): AddressInput =
        AddressInput(
            contactName = guestName.trim(),
            contactPhone = phoneNumber.trim(),
            addressLine1 = listOf(placeName, serviceAddress)
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .distinct()
                .joinToString(" "),
            addressLine2 = roomNumber.trim(),
            label = "",
            city = "",
            isDefault = isDefault,
            latitude = latitude ?: 0.0,
            longitude = longitude ?: 0.0
        )

    companion object {
        // メモに含まれる [TAXI:...] タグを除去するためのパターン
        private val fakeTagPattern = Regex("\\[\\s*TAXI:[^\\]]*\\]", RegexOption.IGNORE_CASE)

        // 座標から Google マップの経路URLを作る
        fun googleMapsUrl(lat: Double?, lng: Double?): String =
            if (lat == null || lng == null) ""
            else String.format(Locale.US, "https://www.google.com/maps/dir/?api=1&destination=%.6f,%.6f", lat, lng)
    }
}
