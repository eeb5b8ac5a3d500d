/*
 * Drives three payment result screens against the stub backend and checks what each one shows and
 * where it navigates. Tests that need a real order id sign in and place an order first. Each test
 * builds the payment info by hand and shows the screen under a navigator that starts empty, so any
 * route found on its stack afterwards was pushed by the screen. The USDT tests set the quote's
 * expiry relative to the current time: ten minutes ahead for a live quote, one millisecond behind
 * for an expired one.
 */
package com.norberex.massage.ui.order

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.model.ThaiBankPaymentInfo
import com.norberex.massage.model.UsdtPaymentInfo
import com.norberex.massage.testing.StubBackend
import com.norberex.massage.testing.composeHostDeclared
import com.norberex.massage.testing.placeOrder
import com.norberex.massage.testing.signIn
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute
import com.norberex.massage.ui.nav.LocalNavigator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class PaymentResultScreensTest {
    /**
     * Lower rule orders wrap higher ones, so the backend is up before the compose host and the
     * compose rule start, and it is torn down after them.
     */
    @get:Rule(order = 0) val backend = StubBackend()
    @get:Rule(order = 1) val host = composeHostDeclared()
    @get:Rule(order = 2) val compose = createComposeRule()
    /**
     * Empty at the start, so the stack checks below see only the routes the screens push.
     */
    private val nav = AppNavigator()

    private fun show(screen: @Composable () -> Unit) =
        compose.setContent { CompositionLocalProvider(LocalNavigator provides nav) { screen() } }

    @Test
    fun thaiBankShowsTheAccountAndContactsSupportForTheOrder() {
        val order = runBlocking { signIn("0811118888"); placeOrder() }
        // The info carries the placed order's id and number, so the support chat can be tied to a
        // real order. The other values are literals, and only the account text is checked.
        show { ThaiBankResultScreen(ThaiBankPaymentInfo(order.orderId!!, order.orderNumber!!, 600, null, "Kasikorn", "123-4-56789-0", "Asok Home Spa")) }
        compose.onNodeWithText("123-4-56789-0").assertExists()
        compose.onNodeWithText(L10n.thaiBankContactCS.t).performScrollTo().performClick()
        // Polls for up to five seconds until the chat route is on top of the stack.
        compose.waitUntil(5_000) { nav.stack.lastOrNull() is AppRoute.SupportChat }
        // The chat's conversation must point at the same order the payment info named.
        assertEquals(order.orderId, (nav.stack.last() as AppRoute.SupportChat).conversation.orderServerId)
    }

    @Test
    fun usdtCountsDownThenWaitsAndGoesBackToTheOrder() {
        val order = runBlocking { signIn("0811119999"); placeOrder() }
        // An expiry 600_000 ms after now leaves the quote about ten minutes to run, so the
        // countdown is showing.
        val info = UsdtPaymentInfo(order.orderId!!, order.orderNumber!!, "TXyz123", "17.25", "TRC20", System.currentTimeMillis() + 600_000)
        show { UsdtPaymentScreen(info) }
        compose.onNodeWithText("TXyz123").assertExists()
        // The node holding this label holds more than the label, so it is matched as a substring.
        compose.onNodeWithText(L10n.usdtPayExpiresIn.t, substring = true).assertExists()
        compose.onNodeWithText(L10n.usdtPayDone.t).performClick()
        compose.onNodeWithText(L10n.usdtPayWaiting.t).assertExists()
        compose.onNodeWithText(L10n.usdtPayBackToOrder.t).performScrollTo().performClick()
        compose.waitUntil(5_000) { nav.stack.lastOrNull() is AppRoute.OrderDetail }
        // The navigator started empty, so a size of 1 means the screen pushed the order detail as
        // the only route.
        assertEquals(1, nav.stack.size)
    }

    @Test
    fun anExpiredUsdtQuoteSaysSoAndOffersNoTransfer() {
        // No sign-in and a made-up order id: expiry is 1 ms in the past, and this screen needs
        // nothing from the server to show it has expired.
        val info = UsdtPaymentInfo(1, "BHM-1", "TXyz123", "17.25", "TRC20", System.currentTimeMillis() - 1)
        show { UsdtPaymentScreen(info) }
        compose.onNodeWithText(L10n.usdtPayExpired.t).assertExists()
        compose.onNodeWithText(L10n.usdtPayDone.t).assertDoesNotExist()
    }
}
