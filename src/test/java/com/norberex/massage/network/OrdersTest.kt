/*
 * Books orders against the stub backend and reads them back. The test signs in and sorts the
 * therapist's products by price. It checks that a lower-case promo code is APPLIED in the bill
 * preview, then books one order per pay type. The test names these pay types card, bank, USDT and
 * cash, and each response carries the matching payment detail. Listing by status splits the unpaid
 * prepaid orders from the cash order that awaits acceptance. A second test shows that order times
 * are formatted in the device zone at call time.
 */
package com.norberex.massage.network

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.model.OrderMapping
import com.norberex.massage.model.OrderStatus.AwaitingAcceptance
import com.norberex.massage.model.OrderStatus.PendingPayment
import com.norberex.massage.testing.StubBackend
import com.norberex.massage.testing.signIn
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class OrdersTest {
    @get:Rule val backend = StubBackend()

    @Test
    fun eachPayTypeIsBookedAndTheOrdersAreReadBackByStatus() = runBlocking {
        signIn("811110002")
        val lin = "65a1f0c2e4b0500a77ff0001"
        // Destructuring takes the first two products after sorting, so the cheaper one is named
        // thai and the dearer one oil; fewer than two products would throw.
        val (thai, oil) = ProductAPI.workerProducts(lin).sortedBy { it.price }
        assertEquals("APPLIED", OrdersAPI.billPreview(oil.id, lin, 20, 0, null, null, "welcome-th").submittedCodeStatus)

        // Every order takes the merchant of the dearer product and asks again for the first free
        // range's start at booking time.
        suspend fun book(payType: Int, productId: Int, code: String = "") = OrdersAPI.createBuyNowOrder(BuyNowOrderParam(
            lin, productId, oil.merchantId!!, WorkerTimeSlotAPI.freeRanges(lin)!!.first().start, "Grand Hotel", "", "", "", "",
            "", payType, promoCode = code))
        // The code is sent upper-case here and lower-case in the preview, so both spellings are
        // accepted.
        val card = book(20, oil.id, "WELCOME-TH")
        assertTrue(card.payPalUrl!!.isNotEmpty())
        // The mapped detail of an unpaid card order reads PendingPayment and keeps the hotel name
        // it was booked with.
        val unpaid = OrderMapping.from(OrdersAPI.detail(card.orderId!!), card.orderId!!)
        assertEquals(PendingPayment to "Grand Hotel", unpaid.status to unpaid.hotelName)

        val bank = book(10, thai.id); val usdt = book(56, thai.id); val cash = book(55, thai.id)
        assertTrue(bank.thaiBankAccountNo!!.isNotEmpty() && usdt.usdtAddress!!.startsWith("T") && cash.payAmount == 0.0)
        suspend fun mine(status: String) = OrdersAPI.myOrders(status, 1).records!!.map { OrderMapping.from(it) }
        // Status "1" holds the three orders that need payment. Status "2" holds only the cash
        // order, whose payAmount was 0.0, already in AwaitingAcceptance.
        assertEquals(setOf(card.orderId, bank.orderId, usdt.orderId), mine("1").map { it.serverId }.toSet())
        assertEquals(listOf(cash.orderId to AwaitingAcceptance), mine("2").map { it.serverId to it.status })
    }

    @Test
    fun orderTimesFollowTheDevicesTimeZoneWhenItChanges() {
        // The default zone is JVM-wide, so it is saved here and restored in finally; otherwise
        // later tests would run in Tokyo time.
        val zone = TimeZone.getDefault()
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Bangkok"))
            // Epoch 0 is 07:00 in Bangkok (UTC+7) and 09:00 in Tokyo (UTC+9). The two strings
            // differ only if formattedCreateTime reads the default zone on each call instead of
            // fixing it once.
            val bangkok = OrderMapping.formattedCreateTime(0L)
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
            assertNotEquals(bangkok, OrderMapping.formattedCreateTime(0L))
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
