/*
 * Renders TherapistDetailScreen for one therapist fetched by id through WorkerListAPI, with a
 * fresh AppNavigator and an empty BookingDraft given as composition locals. The test waits for the
 * service list to load, then opens the report dialog from the menu. It scrolls the screen's
 * scrollable node to a review and then to a service, and checks that tapping the service pushes an
 * AppRoute.ServiceDetail for that service onto the navigator's stack.
 */
package com.norberex.massage.ui.therapist

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.core.booking.BookingDraft
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.model.Therapist
import com.norberex.massage.network.WorkerListAPI
import com.norberex.massage.testing.StubBackend
import com.norberex.massage.testing.composeHostDeclared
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
class TherapistDetailScreenTest {
    /**
     * Lower order values are the outer rules, so the stub backend wraps the host rule, and both
     * wrap the compose rule.
     */
    @get:Rule(order = 0) val backend = StubBackend()
    @get:Rule(order = 1) val host = composeHostDeclared()
    @get:Rule(order = 2) val compose = createComposeRule()

    @Test
    fun showsTheServersServicesAndReviewsAndAServiceOpensItsDetail() {
        // single() fails the test unless the fetch for this one id returns exactly one record.
        val lin = runBlocking { Therapist.from(WorkerListAPI.fetch(listOf("65a1f0c2e4b0500a77ff0001")).single()) }
        // The navigator is kept in a local so the test can read its stack at the end.
        val nav = AppNavigator()
        compose.setContent {
            CompositionLocalProvider(LocalNavigator provides nav, LocalBookingDraft provides BookingDraft()) {
                TherapistDetailScreen(lin)
            }
        }
        // Matches the node with a vertical scroll range. The later scrolls go through it so rows
        // below the visible area can be reached before they are asserted.
        val list = SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
        // Polls for up to 10,000 ms, so nothing below runs until a service name is on screen.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Thai massage 60 min")).fetchSemanticsNodes().isNotEmpty() }
        // The menu offers report and block.
        compose.onAllNodes(androidx.compose.ui.test.hasClickAction())[2].performClick()
        compose.onNodeWithText(L10n.reportTitle.t).performClick()
        compose.onNodeWithText(L10n.reportSubmit.t).assertExists()
        compose.onNode(list).performScrollToNode(hasText("Strong hands, friendly."))
        compose.onNodeWithText("Strong hands, friendly.").assertExists()

        compose.onNode(list).performScrollToNode(hasText("Oil massage 90 min"))
        compose.onNodeWithText("Oil massage 90 min").performClick()
        // The cast fails the test if the last route is not a ServiceDetail. The name check ties
        // that route to the row that was tapped.
        assertEquals("Oil massage 90 min", (nav.stack.last() as AppRoute.ServiceDetail).context.service.name)
    }
}
