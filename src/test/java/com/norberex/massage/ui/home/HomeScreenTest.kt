package com.norberex.massage.ui.home

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.core.booking.BookingDraft
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.testing.StubBackend
import com.norberex.massage.testing.composeHostDeclared
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.LocalBookingDraft
import com.norberex.massage.ui.nav.LocalNavigator
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

@OptIn(ExperimentalTestApi::class)
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h800dp")
class HomeScreenTest {
    @get:Rule(order = 0) val backend = StubBackend()
    @get:Rule(order = 1) val host = composeHostDeclared()
    // Effects resume on the test's main thread, as the app's do on its main thread; by default they go
    // on in whichever thread resumed them, and its two city loads could then fill the list at once.
    @get:Rule(order = 2) val compose = createComposeRule(StandardTestDispatcher())

    private fun waitForText(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    private fun tap(text: String) = compose.onAllNodes(hasText(text)).onFirst().performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun theFeedReloadsSortedByTheTabAndTheCityPickerSwitchesCity() {
        val model = HomeViewModel()
        compose.setContent {
            CompositionLocalProvider(LocalNavigator provides AppNavigator(), LocalBookingDraft provides BookingDraft()) {
                HomeScreen(onOpenMenu = {}, model = model)
            }
        }
        waitForText("Lin")
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            model.state == HomeViewModel.LoadState.Loaded
        }
        if (compose.onAllNodes(hasText(L10n.locationPrimingNotNow.t)).fetchSemanticsNodes().isNotEmpty()) tap(L10n.locationPrimingNotNow.t)

        tap(L10n.sortTopRated.t)
        // The reload's hand-back waits on the main clock, which only moves when advanced here.
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            model.state == HomeViewModel.LoadState.Loaded && model.therapists.first().name == "Ploy"
        }
        assertEquals(model.therapists.map { it.rating }.sortedDescending(), model.therapists.map { it.rating })

        tap(model.homeLocationName)
        tap("Chonburi (Pattaya)")
        waitForText("Fon")
        assertEquals("643a6a1ae4b0500a77ff7eca", model.filter.cityId)
    }
}
