/*
 * Holds one order as the app shows it: identity, therapist and service, schedule, hotel location,
 * guest contact and money amounts. Status is kept twice, as the mapped OrderStatus and as the raw
 * backend code rawStatus. The known-status and awaiting-review flags read only the raw code, while
 * the expired-unpaid flag reads the enum and serviceStartAtMs. Every derived property is
 * recomputed on each read. The companion supplies the status-code check and order-number
 * formatting that the instance properties use, plus sample orders that are built fresh on every
 * access.
 */
package com.norberex.massage.model

import java.util.UUID

data class Order(
    val id: UUID,
    val serverId: Long? = null,
    val workerId: String? = null,
    val payType: Int? = null,
    val orderNumber: String,
    val status: OrderStatus,
    val rawStatus: Int? = null,
    val statusDesc: String? = null,
    val therapistName: String,
    val therapistSubtitle: String,
    val serviceName: String,
    val serviceDuration: Int,
    val selectedDate: String,
    val selectedTime: String,
    val serviceStartAtMs: Long? = null,
    val orderedAt: String = "",
    val hotelName: String,
    val roomNumber: String,
    val guestName: String,
    val phoneNumber: String,
    val paymentMethod: String,
    val paymentDetail: String? = null,
    val subtotal: Int,
    val deposit: Int,
    val taxiFee: Int? = null,
    val taxiFeeIsFree: Boolean = false,
    val notes: String? = null,
    val currency: String? = null
) {
    /**
     * Computed on each read with no clamping, so subtotal 1800 and deposit 500 give 1300, and a
     * deposit above the subtotal yields a negative value. taxiFee is not included.
     */
    val remaining: Int get() = subtotal - deposit

    /**
     * Delegates to the companion check, so a null rawStatus counts as known. A code outside the
     * set, such as 3, gives false even when status holds a mapped value.
     */
    val isKnownStatus: Boolean get() = isKnownStatusCode(rawStatus)

    /**
     * Compares only the raw code, so it is false whenever rawStatus is null, whatever the status
     * enum says.
     */
    val isAwaitingReview: Boolean get() = rawStatus == 4

    /** 待支付但服务开始时间已过。 */
    val isExpiredUnpaid: Boolean get() {
        // Any status other than PendingPayment returns false, even when the start time has already
        // passed.
        if (status != OrderStatus.PendingPayment) return false
        // Without a start timestamp the order is never treated as expired.
        val ms = serviceStartAtMs ?: return false
        // Compares epoch milliseconds with the device clock, so the same order flips from false to
        // true once the start time passes, and the result depends on the device's time setting.
        return ms < System.currentTimeMillis()
    }

    /** The detail bar's call form of [isAwaitingReview]. */
    @JvmName("isAwaitingReviewNow")
    fun isAwaitingReview(): Boolean = isAwaitingReview

    /** The detail bar's call form of [isExpiredUnpaid]. */
    @JvmName("isExpiredUnpaidNow")
    fun isExpiredUnpaid(): Boolean = isExpiredUnpaid

    /** A copy with a new status whose raw backend code is given under its mapping name, statusCode. */
    fun copy(status: OrderStatus, statusCode: Int?): Order = copy(status = status, rawStatus = statusCode)

    /**
     * Qualified with Companion because this property shares its name with the companion function,
     * and the qualifier selects the one-argument function.
     */
    val displayOrderNumber: String get() = Companion.displayOrderNumber(orderNumber)

    companion object {
        /** 已知后端状态码 */
        private val KNOWN_STATUS_CODES = setOf(1, 2, 4, 5, 6, 10, 13, 25)

        /**
         * 已知状态码判定（不参考 statusDesc）。
         * 状态码缺失时视为已知（fail-open）。
         */
        fun isKnownStatusCode(raw: Int?): Boolean = raw?.let { it in KNOWN_STATUS_CODES } ?: true

        // Example: "BHM-20260417-0091" becomes "#20260417-0091" and "0091" becomes "#0091". An
        // empty number stays empty rather than becoming a lone "#".
        fun displayOrderNumber(raw: String): String =
            when {
                raw.isEmpty() -> ""
                // replace substitutes every occurrence, not only the prefix, so "BHM-1-BHM-2"
                // becomes "#1-#2".
                raw.startsWith("BHM-") -> raw.replace("BHM-", "#")
                else -> "#$raw"
            }

        // A getter, so each read builds a new Order with a fresh random UUID, and two reads never
        // compare equal.
        val mock: Order get() = Order(
            id = UUID.randomUUID(),
            orderNumber = "BHM-20260417-0091",
            status = OrderStatus.PendingPayment,
            therapistName = "Elena Vance",
            therapistSubtitle = "Signature Wellness · 10+ yrs experience",
            serviceName = "Traditional Thai Massage",
            serviceDuration = 60,
            selectedDate = "Today, 17 Apr",
            selectedTime = "19:00",
            orderedAt = "Apr 16, 21:08",
            hotelName = "Riverside Residence Bangkok",
            roomNumber = "1204",
            guestName = "Julian Morris",
            phoneNumber = "+66 98 765 4321",
            paymentMethod = "Credit Card",
            paymentDetail = "Visa •••• 4321",
            subtotal = 1800,
            deposit = 500
        )

        // Also rebuilt on each read, and its first element is a new mock with its own id. The
        // entries cover PendingPayment, Confirmed and Completed, and all leave rawStatus null, so
        // every entry counts as known and none as awaiting review.
        val mockList: List<Order> get() = listOf(
            mock,
            Order(
                id = UUID.randomUUID(),
                orderNumber = "BHM-20260417-0089",
                status = OrderStatus.Confirmed,
                therapistName = "Ariya Chaisuwan",
                therapistSubtitle = "Aromatherapy Specialist · 7 yrs experience",
                serviceName = "Aromatherapy Oil Massage",
                serviceDuration = 90,
                selectedDate = "Sun, 19 Apr",
                selectedTime = "16:00",
                orderedAt = "",
                hotelName = "Sathorn Garden Apartments",
                roomNumber = "0908",
                guestName = "Julian Morris",
                phoneNumber = "+66 98 765 4321",
                paymentMethod = "Credit Card",
                paymentDetail = "Visa •••• 4321",
                subtotal = 2400,
                deposit = 700
            ),
            Order(
                id = UUID.randomUUID(),
                orderNumber = "BHM-20260411-0074",
                status = OrderStatus.Completed,
                therapistName = "Napat Sirikul",
                therapistSubtitle = "Traditional Thai Master · 8 yrs experience",
                serviceName = "Jet Lag Recovery Massage",
                serviceDuration = 75,
                selectedDate = "Sat, 12 Apr",
                selectedTime = "21:30",
                orderedAt = "",
                hotelName = "The Lofts Silom",
                roomNumber = "3102",
                guestName = "Julian Morris",
                phoneNumber = "+66 98 765 4321",
                paymentMethod = "PromptPay",
                paymentDetail = null,
                subtotal = 2200,
                deposit = 650
            ),
            Order(
                id = UUID.randomUUID(),
                orderNumber = "BHM-20260405-0058",
                status = OrderStatus.Completed,
                therapistName = "Malee T.",
                therapistSubtitle = "Deep Tissue & Sports · 9 yrs experience",
                serviceName = "Deep Tissue Recovery",
                serviceDuration = 60,
                selectedDate = "Sat, 5 Apr",
                selectedTime = "15:00",
                orderedAt = "",
                hotelName = "Sukhumvit City Residence",
                roomNumber = "1808",
                guestName = "Julian Morris",
                phoneNumber = "+66 98 765 4321",
                paymentMethod = "Credit Card",
                paymentDetail = "Visa •••• 4321",
                subtotal = 2000,
                deposit = 500
            )
        )
    }
}
