/*
 * Runs the booking form and order confirmation screens end to end against the stub backend. A
 * promo code typed on the form is applied or rejected in the bill. A cash order is submitted and
 * reported to the concierge chat. A card order goes through the checkout web page to the success
 * screen. show signs in, builds a complete draft from the server's therapist and service, and
 * composes whichever screen the navigator is on. billed waits for the server's bill preview before
 * a bar is tapped, and signOut clears the session after each test.
 */
package com.norberex.massage.ui.order

import android.os.Looper
import android.view.View
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.core.auth.AuthStore
import com.norberex.massage.core.booking.BookingDraft
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.i18n.format
import com.norberex.massage.core.theme.money
import com.norberex.massage.model.DateOption
import com.norberex.massage.model.PaymentMethod
import com.norberex.massage.model.Therapist
import com.norberex.massage.model.TherapistService
import com.norberex.massage.model.TimeSlot
import com.norberex.massage.network.ChatAPI
import com.norberex.massage.network.OrdersAPI
import com.norberex.massage.network.ProductAPI
import com.norberex.massage.network.WorkerListAPI
import com.norberex.massage.stubs.StubServer
import com.norberex.massage.testing.StubBackend
import com.norberex.massage.testing.composeHostDeclared
import com.norberex.massage.testing.signIn
import com.norberex.massage.testing.waitForText
import com.norberex.massage.testing.waitWhileMainRuns
import com.norberex.massage.testing.webViewIn
import com.norberex.massage.ui.booking.BookingScreen
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute
import com.norberex.massage.ui.nav.LocalBookingDraft
import com.norberex.massage.ui.nav.LocalNavigator
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h800dp")
class OrderConfirmationScreenTest {
    @get:Rule(order = 0) val backend = StubBackend()
    @get:Rule(order = 1) val host = composeHostDeclared()
    @get:Rule(order = 2) val compose = createComposeRule()
    /**
     * Booking sits under OrderConfirmation, so a single pop brings the booking form to the top.
     */
    private val nav = AppNavigator().apply { push(AppRoute.Booking); push(AppRoute.OrderConfirmation) }
    /**
     * The composition's host view, captured during setContent so the card test can find the
     * checkout WebView inside it.
     */
    private var root: View? = null

    @After fun signOut() {
        // The signed-in session is global, so it is cleared and the UI settled before the next
        // test.
        AuthStore.signOut()
        compose.waitForIdle()
    }

    /**
     * Lin's oil massage 90 min (1100 THB) at Terminal 21 Asok, as the booking form leaves the draft, on
     * the route the navigator is at (the booking form or the confirmation), as the app's route host draws them.
     */
    private fun show(phone: String, pay: PaymentMethod): BookingDraft {
        val lin = "65a1f0c2e4b0500a77ff0001"
        val draft = runBlocking {
            signIn(phone)
            val therapist = Therapist.from(WorkerListAPI.fetch(listOf(lin)).first())
            // first throws when the worker has no product with this id, so the test fails before
            // anything is composed.
            val service = TherapistService.from(ProductAPI.workerProducts(lin).first { it.id == 8102 })
            BookingDraft().apply {
                start(therapist, service)
                setPickedLocation("Terminal 21 Asok", "88 Sukhumvit Soi 19, Bangkok", 13.7377, 100.5603)
                roomNumber = "1203"; guestName = "Ann"; phoneNumber = phone
                setReservation(DateOption.upcoming[1], TimeSlot("12:00", true))
                payment = pay
            }
        }
        compose.setContent {
            root = LocalView.current
            CompositionLocalProvider(LocalNavigator provides nav, LocalBookingDraft provides draft) {
                // The screen is chosen from the navigator's current route at composition; the
                // promo test pops before calling show, so it gets the form.
                if (nav.current == AppRoute.Booking) BookingScreen() else OrderConfirmationScreen()
            }
        }
        return draft
    }

    /** The bar is enabled again, titled [label], once the server's bill preview has come back. */
    private fun billed(label: String) = compose.waitWhileMainRuns {
        // Both conditions must hold in the same poll: no promo check text left, and a node
        // carrying the label present.
        compose.onAllNodesWithText(L10n.promoChecking.t).fetchSemanticsNodes().isEmpty() &&
            compose.onAllNodesWithText(label).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun aCodeTypedOnTheBookingFormIsAppliedInTheBillAndAWrongOneIsRejected() {
        // Popping OrderConfirmation leaves Booking on top, so show draws the form.
        nav.pop()
        show("811140001", PaymentMethod.Cash)
        /** Types [code] into the form's promo field (its last text field) and goes on with the pay bar. */
        fun bookWithCode(code: String) {
            compose.waitUntil(10_000) { compose.onAllNodes(hasText(L10n.bookAndPay.t) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
            // The promo field is taken to be the form's last text field; performTextReplacement
            // overwrites any earlier code.
            compose.onAllNodes(hasSetTextAction()).onLast().performScrollTo().performTextReplacement(code)
            // Back at the top, the pay bar that scrolling down hid shows again.
            compose.onNodeWithText(L10n.bookingTitle.t).performScrollTo()
            compose.waitForText(L10n.bookAndPay.t)
            compose.onNodeWithText(L10n.bookAndPay.t).performClick()
        }
        // The code is typed in lower case, and the applied message below expects it as WELCOME-TH.
        bookWithCode("welcome-th")
        // 15 % of 1100, capped at 300: 165 off.
        compose.waitForText(L10n.promoApplied.format("WELCOME-TH"))
        // The discount shows as a negative THB amount.
        compose.onNodeWithText("-" + 165.money("THB")).assertExists()
        // Changing the code returns to the form, where the second code is entered.
        compose.onNodeWithText(L10n.promoChange.t).performClick()
        bookWithCode("NOPE-99")
        compose.waitForText(L10n.promoErrInvalid.t)
        // A rejected code leaves no discount line in the bill.
        compose.onNodeWithText("-" + 165.money("THB")).assertDoesNotExist()
    }

    @Test
    fun aCashOrderIsConfirmedCreatedAndReportedToTheConcierge() {
        show("811140002", PaymentMethod.Cash)
        billed(L10n.submitBooking.t)
        compose.onNodeWithText(L10n.submitBooking.t).performClick()
        // Paying cash asks for a confirmation before the order is created.
        compose.onNodeWithText(L10n.cashConfirmProceed.t).performClick()
        compose.waitForText(L10n.orderSubmitted.t)
        compose.onNodeWithText(L10n.cashSuccessMessage.t).assertExists()
        compose.onNodeWithText(L10n.commonOK.t).performClick()
        // OK leads to order detail, whose order carries the server id used below.
        val order = (nav.stack.last() as AppRoute.OrderDetail).order
        val id = order.serverId!!
        runBlocking {
            // The server must report status 2 for the new order, and the concierge chat must hold
            // the cash notice followed by # and the order number.
            assertEquals(2, OrdersAPI.detail(id).orderStatus)
            assertTrue(ChatAPI.history(id).any { it.content == "${L10n.cashOrderNotifyCS.t} #${order.orderNumber}" })
        }
    }

    @Test
    fun aCardOrderPaidInTheCheckoutPageEndsOnTheSuccessScreen() {
        show("811140003", PaymentMethod.Card)
        billed(L10n.payNow.t)
        compose.onNodeWithText(L10n.payNow.t).performClick()
        compose.waitForText(L10n.payCheckoutTitle.t)
        // The checkout WebView is looked up in the host view on the UI thread; the last URL it
        // loaded ends in the order id.
        val web = compose.runOnIdle { webViewIn(root!!)!! }
        val checkout = shadowOf(web).lastLoadedUrl
        // The order id is the last path segment of the checkout URL, e.g. a URL ending in /57
        // gives 57.
        val id = checkout.substringAfterLast('/').toLong()
        // The checkout page's Pay button: status 1 → 2, then the return URL.
        (URL("$checkout/pay").openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }.responseCode
        // Robolectric's WebView does not load pages, so the return URL is fed straight to its
        // client, with the success flag and this order's id.
        compose.runOnIdle { web.webViewClient.onPageStarted(web, "${StubServer.baseUrl}/pay/return?stripe=success&order_id=$id", null) }
        compose.waitForText(L10n.paySuccessTitle.t)
        // After the success title, the screen moves on to Orders by itself; each poll idles the
        // main looper for 100 ms so that move can run.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); nav.stack.last() is AppRoute.Orders }
    }
}
