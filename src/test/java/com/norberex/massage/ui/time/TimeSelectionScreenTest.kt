/*
 * Tests the time picker with Asia/Bangkok as the JVM default zone, set before each test and
 * restored after it. The first test signs in, renders TimeSelectionScreen on a BookingDraft and
 * confirms tomorrow for one worker id. It then switches the draft's workerId and confirms again,
 * expecting each reservation text to end with that therapist's first free hour. The second test
 * calls TimeSelectionViewModel.bookableSlots directly on a single free window.
 */
package com.norberex.massage.ui.time

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.core.booking.BookingDraft
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.network.TimeRange
import com.norberex.massage.testing.StubBackend
import com.norberex.massage.testing.composeHostDeclared
import com.norberex.massage.testing.signIn
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.LocalBookingDraft
import com.norberex.massage.ui.nav.LocalNavigator
import java.time.LocalDate
import java.time.ZoneId
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class TimeSelectionScreenTest {
    /**
     * Nesting follows the order values, not the order of declaration: the host rule is outermost,
     * compose sits in the middle and the backend is innermost.
     */
    @get:Rule(order = 0) val host = composeHostDeclared()
    @get:Rule(order = 2) val backend = StubBackend()
    @get:Rule(order = 1) val compose = createComposeRule()
    private val zone = TimeZone.getDefault()

    /**
     * LocalDate.now() and ZoneId.systemDefault() both follow this default, so the slot hours in
     * the tests are Bangkok times.
     */
    @Before fun inBangkok() = TimeZone.setDefault(TimeZone.getTimeZone("Asia/Bangkok"))
    @After fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun tomorrowsFirstFreeSlotGoesToTheDraftForEachTherapist() {
        runBlocking { signIn("811000010") }
        // Lin works 10–22 in Bangkok; Wayan 10–22 in Bali, which is 09–21 here.
        val draft = BookingDraft().apply { workerId = "65a1f0c2e4b0500a77ff0001" }
        compose.setContent {
            CompositionLocalProvider(LocalNavigator provides AppNavigator(), LocalBookingDraft provides draft) {
                TimeSelectionScreen()
            }
        }
        assertTrue(confirmTomorrow(draft).endsWith("10:00"))
        // The draft is changed on the UI thread once Compose is idle. confirmTomorrow then waits
        // for the loading text to go before it confirms again.
        compose.runOnIdle { draft.workerId = "65a1f0c2e4b0500a77ff000a" }
        assertTrue(confirmTomorrow(draft).endsWith("09:00"))
    }

    @Test
    fun theLastSlotOfAFreeWindowEndsWithIt() {
        val day = LocalDate.now().plusDays(1)
        // Epoch millis of the given hour tomorrow, in the default zone.
        fun at(hour: Int) = day.atTime(hour, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val slots = TimeSelectionViewModel.bookableSlots(day, listOf(TimeRange(at(10), at(22)))).map { it.time }
        // A 10:00–22:00 window yields a last slot at 21:30, not 22:00, because the last slot must
        // end with the window.
        assertEquals("10:00" to "21:30", slots.first() to slots.last())
    }

    private fun confirmTomorrow(draft: BookingDraft): String {
        // reservationText is read right after the confirm click, with no further wait.
        compose.waitUntil(10_000) { compose.onAllNodesWithText(L10n.timesLoading.t).fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText(L10n.dateTomorrow.t).performClick()
        compose.onNodeWithText(L10n.confirmTime.t).performClick()
        return draft.reservationText
    }
}
