package com.norberex.massage.network

import android.net.Uri
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.model.CheckoutExit
import com.norberex.massage.model.CheckoutReturn
import com.norberex.massage.model.OrderMapping
import com.norberex.massage.model.OrderStatus.AwaitingAcceptance
import com.norberex.massage.model.OrderStatus.PendingPayment
import com.norberex.massage.model.PaymentConfirmation
import com.norberex.massage.testing.StubBackend
import com.norberex.massage.testing.signIn
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class OrdersTest {
    @get:Rule val backend = StubBackend()

    @Test
    fun bookWithAPromoPayOnTheCheckoutPageAndFindTheOrderByStatus() = runBlocking {
        signIn("811110002")
        val lin = "65a1f0c2e4b0500a77ff0001"
        val (thai, oil) = ProductAPI.workerProducts(lin).sortedBy { it.price }   // 600 and 1100 THB
        val bill = OrdersAPI.billPreview(oil.id, lin, 20, 0, null, null, "welcome-th")
        assertEquals(listOf("APPLIED", 165.0, 935.0, 300.0, 635.0), listOf(bill.submittedCodeStatus,
            bill.promotionAmount, bill.discountedServiceTotal, bill.depositDueNow, bill.remainingDue))
        val other = OrdersAPI.billPreview(oil.id, lin, 20, 0, null, null, "HELLO-BALI")
        assertEquals("MARKET_MISMATCH" to 1100.0, other.submittedCodeReason to other.discountedServiceTotal)

        suspend fun book(payType: Int, productId: Int, code: String = "") = OrdersAPI.createBuyNowOrder(BuyNowOrderParam(
            lin, productId, oil.merchantId!!, WorkerTimeSlotAPI.freeRanges(lin)!!.first().start, "Grand Hotel", "", "", "", "",
            "", payType, promoCode = code))
        val start = WorkerTimeSlotAPI.freeRanges(lin)!!.first().start
        val card = book(20, oil.id, "WELCOME-TH")
        val id = card.orderId!!
        assertTrue(WorkerTimeSlotAPI.freeRanges(lin)!!.none { start in it.start until it.end })
        assertEquals(PendingPayment, OrderMapping.from(OrdersAPI.detail(id), id).status)

        // The checkout page's Pay button, as the WebView submits it.
        val payAt = Regex("action=\"([^\"]+)\"").find(URL(card.payPalUrl).readText())!!.groupValues[1]
        val pay = (URL(payAt).openConnection() as HttpURLConnection).apply { requestMethod = "POST"; instanceFollowRedirects = false }
        val back = Uri.parse(pay.getHeaderField("Location"))
        assertEquals(CheckoutExit.Returned(true) to "$id", CheckoutReturn.match(back) to back.getQueryParameter("order_id"))
        val paid = OrderMapping.from(PaymentConfirmation.poll(id, CheckoutExit.Returned(true))!!, id)
        assertEquals(listOf(AwaitingAcceptance, 935, 300, L10n.payOnline.t, "Grand Hotel"),
            listOf(paid.status, paid.subtotal, paid.deposit, paid.paymentMethod, paid.hotelName))

        val bank = book(10, thai.id); val usdt = book(56, thai.id); val cash = book(55, thai.id)
        assertTrue(bank.thaiBankAccountNo!!.isNotEmpty() && usdt.usdtAddress!!.startsWith("T") && cash.payAmount == 0.0)
        suspend fun mine(status: String) = OrdersAPI.myOrders(status, 1).records!!.map { OrderMapping.from(it) }
        assertEquals(setOf(bank.orderId, usdt.orderId), mine("1").map { it.serverId }.toSet())
        assertEquals(setOf(id to AwaitingAcceptance, cash.orderId to AwaitingAcceptance), mine("2").map { it.serverId to it.status }.toSet())
    }
}
