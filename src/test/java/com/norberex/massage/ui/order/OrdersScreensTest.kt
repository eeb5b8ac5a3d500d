package com.norberex.massage.ui.order

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.test.core.app.ApplicationProvider
import coil.Coil
import coil.ImageLoader
import coil.intercept.Interceptor
import coil.request.ErrorResult
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.core.auth.AuthStore
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.ReferralStore
import com.norberex.massage.model.Order
import com.norberex.massage.model.OrderMapping
import com.norberex.massage.network.OrdersAPI
import com.norberex.massage.network.ReferralAPI
import com.norberex.massage.network.ReviewsAPI
import com.norberex.massage.stubs.StubServer
import com.norberex.massage.testing.StubBackend
import com.norberex.massage.testing.composeHostDeclared
import com.norberex.massage.testing.placeOrder
import com.norberex.massage.testing.signIn
import com.norberex.massage.testing.waitForText
import com.norberex.massage.testing.waitWhileMainRuns
import com.norberex.massage.testing.webViewIn
import com.norberex.massage.ui.components.SpaToastHost
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute
import com.norberex.massage.ui.nav.LocalNavigator
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h800dp")
class OrdersScreensTest {
    @get:Rule(order = 0) val backend = StubBackend()
    @get:Rule(order = 1) val host = composeHostDeclared()
    @get:Rule(order = 2) val compose = createComposeRule()
    private val nav = AppNavigator().apply { push(AppRoute.Orders(null)) }

    private var root: View? = null

    /** The screen with the app's toast host over it, as RootScaffold draws them. */
    private fun show(screen: @Composable () -> Unit) = compose.setContent {
        root = LocalView.current
        CompositionLocalProvider(LocalNavigator provides nav) { Box { screen(); SpaToastHost() } }
    }

    private fun setStatus(id: Long, status: Int) =
        (URL("${StubServer.baseUrl}/dev/orders/$id/status?status=$status").openConnection() as HttpURLConnection)
            .apply { requestMethod = "POST" }.responseCode

    /** Signs out while the composition still runs, so the stores it clears are applied before the host goes. */
    @After fun signOut() {
        AuthStore.signOut()
        compose.waitForIdle()
        Coil.reset()
    }

    /** Avatars fail at once: a request still loading when the test ends would finish off the main thread. */
    @Before fun noImages() = Coil.setImageLoader(ImageLoader.Builder(ApplicationProvider.getApplicationContext())
        .components { add(Interceptor { ErrorResult(null, it.request, IllegalStateException()) }) }.build())

    /** A cash order of the signed-in user, marked completed on the server (status 4) as the dev helper does. */
    private fun completedOrder(phone: String): Order = runBlocking {
        signIn(phone)
        val id = placeOrder().orderId!!
        setStatus(id, 4)
        OrderMapping.from(OrdersAPI.detail(id), id)
    }

    @Test
    fun theListShowsTheServersOrders() {
        val order = runBlocking { signIn("811130001"); placeOrder() }
        show { OrdersScreen(null) }
        compose.waitUntil(10_000) { compose.onAllNodesWithText(order.orderNumber!!).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aCompletedOrdersDetailOffersRateTherapist() {
        val order = completedOrder("811130002")
        show { OrderDetailScreen(order) }
        // The detail carries no therapist id: the view model finds it in the list before the bar shows.
        compose.waitUntil(10_000) { compose.onAllNodesWithText(L10n.reviewRateTherapist.t).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(L10n.reviewRateTherapist.t).performClick()
        assertEquals(AppRoute.WriteReview::class, nav.stack.last()::class)
    }

    @Test
    fun aSubmittedReviewReachesTheServer() {
        val order = runBlocking { completedOrder("811130003").let { o ->
            OrdersAPI.myOrders(page = 1, size = 10).records!!.map { OrderMapping.from(it) }.first { it.serverId == o.serverId } } }
        show { WriteReviewScreen(order) }
        // The gift prompt follows only once the screen's probe has found the referral feature on.
        compose.waitUntil(10_000) { ReferralStore.isOn }
        compose.onNode(hasSetTextAction()).performTextInput("Lovely massage")
        compose.onNodeWithText(L10n.reviewSubmit.t).performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText(L10n.reviewGiftTitle.t).fetchSemanticsNodes().isNotEmpty() }
        val reviews = runBlocking { ReviewsAPI.workerComments(order.workerId!!, 1).first }
        assertTrue(reviews.any { it.text == "Lovely massage" && it.rating == 5 })
        // Sharing the gift: the chooser's text carries the server's percentage and the link.
        compose.onNodeWithText(L10n.giftShareAction.t).performClick()
        val app = ApplicationProvider.getApplicationContext<Application>()
        compose.waitUntil(10_000) { shadowOf(app).peekNextStartedActivity() != null }
        val shared = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        val gift = runBlocking { ReferralAPI.giftLink() }
        assertTrue(shared, shared.contains("${gift.discountPct}%") && shared.endsWith(gift.url!!))
    }

    @Test
    fun theListPagesInTheRestAndAHiddenOrderComesBackWithUndo() {
        val orders = runBlocking { signIn("811130004"); (1..11).map { placeOrder() } }
        // The newest order, first in the list, is cancelled: only finished orders can be hidden.
        setStatus(orders.last().orderId!!, 25)
        show { OrdersScreen(null) }
        compose.waitForText(orders.last().orderNumber!!)
        // Reaching the end of the first ten loads the server's second page, the oldest order. The list
        // is scrolled there once, as a user would, and left still while the screen's model loads it.
        val list = compose.onNode(hasScrollToIndexAction())
        list.performScrollToNode(hasText(orders[1].orderNumber!!))
        val model = ViewModelProvider(root!!.context as ComponentActivity)[OrdersViewModel::class.java]
        compose.waitWhileMainRuns { model.noMoreData }
        list.performScrollToNode(hasText(L10n.ordersNoMore.t))
        list.performScrollToNode(hasText(orders.last().orderNumber!!))
        compose.onNodeWithText(orders.last().orderNumber!!).performTouchInput { swipeLeft() }
        compose.waitForText(L10n.ordersRemovedFromList.t)
        compose.onAllNodesWithText(orders.last().orderNumber!!).assertCountEquals(0)
        compose.onNodeWithText(L10n.commonUndo.t).performClick()
        compose.waitForText(orders.last().orderNumber!!)
    }

    @Test
    fun aRefreshStillLoadsAfterTheScreenLeftDuringTheFirstLoad() {
        runBlocking { signIn("811130006"); placeOrder() }
        val model = OrdersViewModel()
        // The screen's load is cancelled while it waits on the model's reload.
        CoroutineScope(Dispatchers.Main.immediate).launch { model.reload() }.cancel()
        compose.waitWhileMainRuns { model.state == OrdersViewModel.LoadState.Loaded }
        val next = runBlocking { placeOrder() }
        // A refresh made while that load still runs joins it, so refreshes go on until one loads anew.
        compose.waitWhileMainRuns {
            CoroutineScope(Dispatchers.Main.immediate).launch { model.refresh() }
            model.orders.any { it.serverId == next.orderId }
        }
    }

    @Test
    fun anUnpaidCardOrderIsPaidAgainFromItsDetail() {
        val order = runBlocking {
            signIn("811130005")
            val id = placeOrder(payType = 20).orderId!!
            OrderMapping.from(OrdersAPI.detail(id), id)
        }
        show { OrderDetailScreen(order) }
        compose.waitForText(L10n.payNow.t)
        compose.onNodeWithText(L10n.payNow.t).performClick()
        compose.waitForText(L10n.payCheckoutTitle.t)
        val web = compose.runOnIdle { webViewIn(root!!)!! }
        val checkout = shadowOf(web).lastLoadedUrl
        // Paid in the checkout page, then left with Back: the leave dialog's Done confirms by polling.
        (URL("$checkout/pay").openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }.responseCode
        compose.runOnIdle { (root!!.context as ComponentActivity).onBackPressedDispatcher.onBackPressed() }
        compose.waitForText(L10n.payCheckoutLeaveNote.t)
        compose.onNodeWithText(L10n.payDoneButton.t).performClick()
        compose.waitForText(L10n.paySuccessTitle.t)
        assertEquals(2, runBlocking { OrdersAPI.detail(order.serverId!!).orderStatus })
    }
}
