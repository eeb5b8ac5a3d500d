/*
 * Checks several secondary screens against the stub backend, each shown under a shared navigator
 * and booking draft through composition locals. The screens covered are service detail booking a
 * service, the review list, saved therapists, the become-therapist contact channels and the
 * concierge opening a support chat. Any data a screen needs is fetched or set up through the same
 * API objects under runBlocking before its content is set. Results are read back from the
 * navigator's top route and from the draft.
 */
package com.norberex.massage.ui.misc

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.core.booking.BookingDraft
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.model.Therapist
import com.norberex.massage.model.TherapistService
import com.norberex.massage.network.FollowAPI
import com.norberex.massage.network.ProductAPI
import com.norberex.massage.network.WorkerListAPI
import com.norberex.massage.testing.StubBackend
import com.norberex.massage.testing.composeHostDeclared
import com.norberex.massage.testing.placeOrder
import com.norberex.massage.testing.signIn
import com.norberex.massage.testing.waitForText
import com.norberex.massage.testing.waitWhileMainRuns
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute
import com.norberex.massage.ui.nav.LocalBookingDraft
import com.norberex.massage.ui.nav.LocalNavigator
import com.norberex.massage.ui.nav.ServiceDetailContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MiscScreensTest {
    @get:Rule(order = 0) val backend = StubBackend()
    @get:Rule(order = 1) val host = composeHostDeclared()
    // Effects resume on the main thread, as the app's do. Resumed in the IO thread that loaded them, the saved
    // therapists raced the composition that created their list, which in some class orders stayed empty.
    @OptIn(ExperimentalTestApi::class)
    @get:Rule(order = 2) val compose = createComposeRule(Dispatchers.Main)
    private val nav = AppNavigator()
    private val draft = BookingDraft()
    /**
     * Worker id shared by these tests; the stub backend is expected to return the therapist shown
     * as Lin for it.
     */
    private val lin = "65a1f0c2e4b0500a77ff0001"

    private fun show(screen: @Composable () -> Unit) = compose.setContent {
        CompositionLocalProvider(LocalNavigator provides nav, LocalBookingDraft provides draft) { screen() }
    }

    @Test
    fun serviceDetailShowsTheServersDescriptionAndBooksThatService() {
        val (therapist, service) = runBlocking {
            // single fails unless the worker list for this id has exactly one entry; the service
            // is the worker's second product.
            Therapist.from(WorkerListAPI.fetch(listOf(lin)).single()) to TherapistService.from(ProductAPI.workerProducts(lin)[1])
        }
        show { ServiceDetailScreen(ServiceDetailContext(therapist, service)) }
        compose.waitForText("Aromatic oil full-body massage.", substring = true)
        compose.onNodeWithText(L10n.bookNow.t).performClick()
        assertEquals(AppRoute.Booking, nav.stack.last())
        // Book now must write the chosen service into the shared draft; the expected name is the
        // one asserted here.
        assertEquals("Oil massage 90 min", draft.serviceName)
    }

    @Test
    fun allReviewsListsTheTherapistsReviews() {
        show { AllReviewsScreen(lin) }
        compose.waitForText("Strong hands, friendly.", substring = true)
        // A review written in Chinese must render alongside the English one.
        compose.onNodeWithText("手法很好，准时到达。", substring = true).assertExists()
    }

    @Test
    fun savedTherapistsShowsTheFollowedOnesAndOpensOne() {
        // Following this worker on the server for a freshly signed-in user should put Lin in the
        // saved list.
        runBlocking { signIn("0811116666"); FollowAPI.setFollow(lin, true) }
        show { SavedTherapistsScreen() }
        compose.waitForText("Lin", substring = true)
        compose.onNodeWithText("Lin", substring = true).performClick()
        // The opened route must be therapist detail for the same server id.
        assertEquals(lin, (nav.stack.last() as AppRoute.TherapistDetail).therapist.serverId)
    }

    @Test
    fun becomeTherapistReachesTheServersContactChannels() {
        runBlocking { signIn("0811116677") }
        show { BecomeTherapistScreen() }
        compose.onNodeWithText(L10n.contactTeam.t).performScrollTo().performClick()
        // The contact channels come from the server, so the route appears only after the response;
        // the test waits on the stack rather than for a fixed time.
        compose.waitWhileMainRuns { nav.stack.lastOrNull() is AppRoute.ContactMethods }
        val items = (nav.stack.last() as AppRoute.ContactMethods).items
        // Both titles and their order come from the stub server's contact channels.
        assertEquals(listOf("Hotline", "E-mail"), items.map { it.title })
    }

    @Test
    fun conciergeOpensTheSupportChatOfTheLatestOrder() {
        val order = runBlocking { signIn("0811117777"); placeOrder() }
        show { ConciergeScreen() }
        compose.onNodeWithText(L10n.contactConcierge.t).performClick()
        compose.waitWhileMainRuns { nav.stack.lastOrNull() is AppRoute.SupportChat }
        // The chat must belong to the order just placed.
        assertEquals(order.orderId, (nav.stack.last() as AppRoute.SupportChat).conversation.orderServerId)
        // The navigator starts empty here, so a single entry means only the support chat route was
        // pushed.
        assertTrue(nav.stack.size == 1)
    }
}
