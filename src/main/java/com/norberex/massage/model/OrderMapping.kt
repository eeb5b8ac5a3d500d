package com.norberex.massage.model

import android.text.format.DateFormat
import com.norberex.massage.core.i18n.AppLanguageStore
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.OrderSearchIndex
import com.norberex.massage.network.MyOrderRecord
import com.norberex.massage.network.OrderDetailDto
import java.text.SimpleDateFormat
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Maps server order list records and order detail responses to domain [Order]s
 * and feeds every mapped order into the [OrderSearchIndex].
 */
object OrderMapping {
    fun from(record: MyOrderRecord): Order {
        // Falls back to the title, then to a fixed "Booking", so the merchant name is never empty
        // from a list record.
        val merchantDisplay = record.merchantName ?: record.title ?: "Booking"
        return Order(
                id = UUID.randomUUID(),
                serverId = record.id,
                workerId = record.workerId,
                orderNumber = record.orderNumber.orEmpty(),
                status = OrderStatus.fromRn(record.status),
                rawStatus = record.status,
                statusDesc = record.orderStatusDesc,
                therapistName = merchantDisplay,
                therapistSubtitle = "",
                serviceName = record.title.orEmpty(),
                serviceDuration = 0,
                selectedDate = "",
                selectedTime = "",
                orderedAt = formattedCreateTime(record.createTime),
                hotelName = "",
                roomNumber = "",
                guestName = "",
                phoneNumber = "",
                paymentMethod = "",
                paymentDetail = null,
                subtotal = (record.realPayAmount ?: record.total ?: record.payAmount ?: 0.0).toInt(),
                deposit = 0,
                currency = record.payAmountCurrency,
        ).also {
            OrderSearchIndex.absorb(listOf(it))
        }
    }

    /** Formatters cached per app language tag and date skeleton. */
    private val localizedFormatters = mutableMapOf<String, SimpleDateFormat>()

    /**
     * Formatter with the locale's best pattern for [template] in the current app
     * language, backed by a Gregorian calendar in the default time zone.
     */
    fun localizedFormatter(template: String): SimpleDateFormat {
        val tag = AppLanguageStore.current.raw
        // The language tag is part of the key, so switching the app language builds fresh
        // formatters instead of reusing ones for the old locale.
        val cacheKey = "$tag|$template|${TimeZone.getDefault().id}"
        localizedFormatters[cacheKey]?.let { return it }
        val locale = Locale.forLanguageTag(tag)
        // The template is a skeleton, not a pattern; the locale reorders it, e.g. "MMMdHHmm" may
        // print "Mar 5 14:30" in English and a different order elsewhere.
        val pattern = DateFormat.getBestDateTimePattern(locale, template)
        val formatter = SimpleDateFormat(pattern, locale)
        // The calendar is always Gregorian in the device's default zone, whatever calendar the app
        // locale would otherwise pick; the pattern keeps the locale.
        formatter.calendar = GregorianCalendar(TimeZone.getDefault(), Locale.US)
        localizedFormatters[cacheKey] = formatter
        return formatter
    }

    fun formattedCreateTime(ms: Long?): String {
        if (ms == null) return ""
        return localizedFormatter("MMMdHHmm").format(Date(ms))
    }

    /** Builds an order from a detail response alone, then enriches it with the detail fields. */
    fun from(detail: OrderDetailDto, serverId: Long): Order {
        return enrich(
            Order(
                id = UUID.randomUUID(),
                serverId = serverId,
                orderNumber = detail.orderNumber ?: serverId.toString(),
                status = OrderStatus.fromRn(detail.orderStatus),
                therapistName = "",
                therapistSubtitle = "",
                serviceName = "",
                serviceDuration = 0,
                selectedDate = "",
                selectedTime = "",
                hotelName = "",
                roomNumber = "",
                guestName = "",
                phoneNumber = "",
                paymentMethod = "",
                paymentDetail = null,
                subtotal = 0,
                deposit = 0,
        ), detail)
    }

    /**
     * Overlays the detail fields onto an existing Order. Every non-null (and, for
     * text, non-empty) detail field overrides the current value; the rest keep it.
     */
    fun enrich(order: Order, d: OrderDetailDto): Order {
        var o = order
        d.orderId?.let { o = o.copy(serverId = it) }
        // An empty order number is ignored, so the fallback from the detail constructor (the
        // server id as text) or the list value remains.
        d.orderNumber?.let { n -> n.takeIf { it.isNotEmpty() }?.let { o = o.copy(orderNumber = it) } }
        // rawStatus is refreshed together with status, keeping the raw code and its bucket
        // consistent.
        d.orderStatus?.let { s -> o = o.copy(status = OrderStatus.fromRn(s), rawStatus = s) }
        d.orderStatusDesc?.let { s -> s.takeIf { it.isNotEmpty() }?.let { o = o.copy(statusDesc = it) } }
        d.payType?.let { o = o.copy(payType = it) }
        d.workerName?.let { n -> n.takeIf { it.isNotEmpty() }?.let { o = o.copy(therapistName = it) } }
        d.phone?.let { p -> p.takeIf { it.isNotEmpty() }?.let { o = o.copy(phoneNumber = it) } }
        d.hotel?.takeIf { it.isNotEmpty() }?.let { o = o.copy(hotelName = it) }
        d.room?.takeIf { it.isNotEmpty() }?.let { o = o.copy(roomNumber = it) }
        d.serviceReservationTime?.let { ms ->
            val date = Date(ms)
            o = o.copy(
                selectedDate = localizedFormatter("yMMMd").format(date),
                selectedTime = localizedFormatter("HHmm").format(date),
                serviceStartAtMs = ms,
            )
        }
        // Creation time re-printed in the locale's compact month/day/time form.
        d.created?.let { o = o.copy(orderedAt = formattedCreateTime(it)) }
        // Runs even when payType is null; paymentLabel then returns null and the existing label is
        // kept.
        paymentLabel(d.payType)?.let { o = o.copy(paymentMethod = it) }
        // Amounts are rounded here, while the list mapping truncates with toInt, so 12.7 gives 13
        // here and 12 there.
        d.totalAmount?.let { o = o.copy(subtotal = it.roundToInt()) }
        d.reserveAmount?.let { o = o.copy(deposit = it.roundToInt()) }
        // A positive taxiFee wins (read as cents when it matches the tagged fare);
        // otherwise the remark tag supplies the fare or just marks the order.
        val parsed = d.remark?.takeIf { it.isNotEmpty() }?.let { raw -> OrderRemark.parse(raw) }
        parsed?.let { p ->
            val clean = p.cleanNotes
            o = o.copy(notes = clean.takeIf { it.isNotEmpty() })
        }
        val tagFare = parsed?.fare
        d.taxiFee?.takeIf { it > 0 }?.let { fee ->
            o = if (tagFare != null && tagFare > 0 && abs(fee / 100.0 - tagFare) < 1.0) {
                o.copy(taxiFee = (fee / 100.0).roundToInt()) // confirmed cents
            } else {
                o.copy(taxiFee = fee.roundToInt())
            }
        }
        // The tag is consulted only when taxiFee was absent or not positive; a tag without a
        // usable fare still flags the order via taxiFeeIsFree.
        if (o.taxiFee == null && parsed?.tagged == true) {
            o = if (tagFare != null) o.copy(taxiFee = tagFare) else o.copy(taxiFeeIsFree = true)
        }
        (d.currency ?: d.reserveCurrency ?: d.cashTotalCurrency)
            ?.takeIf { it.isNotEmpty() }?.let { o = o.copy(currency = it) }
        // Every enriched result is re-absorbed into the search index, including the intermediate
        // order built from a detail response.
        OrderSearchIndex.absorb(listOf(o))
        return o
    }

    /** Pay type code → localized payment label. */
    fun paymentLabel(code: Int?): String? {
        if (code == null) return null
        val pm = PaymentMethod.entries.firstOrNull { it.payTypeCode == code }
        // Code 8 gets the generic online-payment label.
        if (code == 8) return L10n.payOnlineGeneric.t
        // Returns null for codes with no matching PaymentMethod.
        return pm?.label?.t
    }
}
