/*
 * Checks the home feed. After the first load, the test taps the top-rated sort and waits for a
 * reload whose list is in descending rating order. It then opens the city picker from the current
 * location name and switches city. The test creates the view model and passes it in, so it can
 * poll the model's state, list and filter directly while waitWhileMainRuns lets the main thread
 * work.
 */
package com.norberex.massage.ui.home

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.core.booking.BookingDraft
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.testing.StubBackend
import com.norberex.massage.testing.waitForText
import com.norberex.massage.testing.composeHostDeclared
import com.norberex.massage.testing.mainThreadComposeRule
import com.norberex.massage.testing.waitWhileMainRuns
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.LocalBookingDraft
import com.norberex.massage.ui.nav.LocalNavigator
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h800dp")
class HomeScreenTest {
    @get:Rule(order = 0) val backend = StubBackend()
    @get:Rule(order = 1) val host = composeHostDeclared()
    // On the main thread, the screen's two city loads cannot fill the list at once.
    @get:Rule(order = 2) val compose = mainThreadComposeRule()

    /**
     * Taps the first node whose text equals this one exactly. It uses the click semantics action
     * rather than a touch, so the node need not be on screen and duplicates do not matter.
     */
    private fun tap(text: String) = compose.onAllNodes(hasText(text)).onFirst().performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun theFeedReloadsSortedByTheTabAndTheCityPickerSwitchesCity() {
        val model = HomeViewModel()
        compose.setContent {
            CompositionLocalProvider(LocalNavigator provides AppNavigator(), LocalBookingDraft provides BookingDraft()) {
                HomeScreen(onOpenMenu = {}, model = model)
            }
        }
        compose.waitForText("Lin", substring = true)
        compose.waitWhileMainRuns { model.state == HomeViewModel.LoadState.Loaded }
        // The location priming prompt may cover the feed, so it is dismissed only when it is
        // present.
        if (compose.onAllNodes(hasText(L10n.locationPrimingNotNow.t)).fetchSemanticsNodes().isNotEmpty()) tap(L10n.locationPrimingNotNow.t)

        tap(L10n.sortTopRated.t)
        // The reload's hand-back waits on the main clock, which only moves when advanced here.
        compose.waitWhileMainRuns { model.state == HomeViewModel.LoadState.Loaded && model.therapists.first().name == "Ploy" }
        // The ratings as shown must equal the same ratings sorted from highest down.
        assertEquals(model.therapists.map { it.rating }.sortedDescending(), model.therapists.map { it.rating })

        // The picker is opened from the node titled with the model's current location name.
        tap(model.homeLocationName)
        tap("Chonburi (Pattaya)")
        compose.waitForText("Fon", substring = true)
        // The filter's city id must change to the id of the city just picked.
        assertEquals("643a6a1ae4b0500a77ff7eca", model.filter.cityId)
    }
}
