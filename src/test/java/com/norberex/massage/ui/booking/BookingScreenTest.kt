/*
 * Drives the booking form through its pay bar, with a signed-in user and a draft supplied through
 * composition locals. Each tap on an incomplete draft should show the error for the first missing
 * field, and a complete draft should move on to order confirmation. The draft is changed inside
 * runOnIdle, so the screen reads the new values between frames. The outcome is read from the top
 * of the navigator's stack and from the draft's taxi quote.
 */
package com.norberex.massage.ui.booking

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.core.booking.BookingDraft
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.model.DateOption
import com.norberex.massage.model.PaymentMethod
import com.norberex.massage.model.TimeSlot
import com.norberex.massage.network.TaxiFareQuote
import com.norberex.massage.testing.StubBackend
import com.norberex.massage.testing.composeHostDeclared
import com.norberex.massage.testing.signIn
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute
import com.norberex.massage.ui.nav.LocalBookingDraft
import com.norberex.massage.ui.nav.LocalNavigator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class BookingScreenTest {
    /**
     * JUnit nests rules by order, lowest outermost: the host wraps the compose rule, which wraps
     * the stub backend. So the backend is set up last and torn down first.
     */
    @get:Rule(order = 0) val host = composeHostDeclared()
    @get:Rule(order = 2) val backend = StubBackend()
    @get:Rule(order = 1) val compose = createComposeRule()

    @Test
    fun validationStopsAtTheFirstMissingFieldAndAFilledFormGoesToConfirmationWithTheTaxiQuote() {
        runBlocking { signIn("811000011") }
        val nav = AppNavigator()
        // Only the worker is preset and every other field starts empty, so the first tap fails on
        // the service address check.
        val draft = BookingDraft().apply { workerId = "65a1f0c2e4b0500a77ff0001" }
        compose.setContent {
            CompositionLocalProvider(LocalNavigator provides nav, LocalBookingDraft provides draft) { BookingScreen() }
        }
        // The bar is clickable once the payment methods have loaded.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(L10n.bookAndPay.t) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(L10n.bookAndPay.t).performClick()
        // With no address set, this address error is the one expected.
        compose.onNodeWithText(L10n.errFillServiceAddress.t).assertExists()

        // Picked on the map about 8 km from Lin; name, phone and time still missing: the room is asked first.
        compose.runOnIdle { draft.setPickedLocation("Chatuchak Park", "Kamphaeng Phet 2 Rd, Bangkok", 13.8035, 100.5530) }
        compose.onNodeWithText(L10n.bookAndPay.t).performClick()
        compose.onNodeWithText(L10n.errFillRoomNumber.t).assertExists()

        compose.runOnIdle {
            draft.roomNumber = "1203"; draft.guestName = "Ann"; draft.phoneNumber = "811000011"
            draft.setReservation(DateOption.upcoming[1], TimeSlot("11:00", true))
            draft.payment = PaymentMethod.Cash
        }
        // The Priced assertion below needs a quote before the tap, so the test blocks up to 10 s
        // until the draft holds one.
        compose.waitUntil(10_000) { draft.taxiQuote != null }
        compose.onNodeWithText(L10n.bookAndPay.t).performClick()
        // Reaching confirmation is checked on the last route pushed onto the navigator's stack.
        assertEquals(AppRoute.OrderConfirmation, nav.stack.last())
        assertEquals(TaxiFareQuote.Status.Priced, draft.taxiQuote!!.status)
    }
}
