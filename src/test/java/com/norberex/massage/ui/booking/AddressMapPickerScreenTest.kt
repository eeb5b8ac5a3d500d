/*
 * Hosts AddressMapPickerScreen with a navigator stack of Booking then AddressMapPicker, and with a
 * draft passed through composition locals. pageSends hands JSON to the WebView's "AndroidBridge"
 * interface as the page would. In the first test, a tapped point without a name is named by the
 * server's reverse geocoding; confirming it writes the draft and pops the picker. In the second,
 * with no point and no location, a sheet asks for location and its cancel leaves the picker. The
 * third checks how ReGeoCode builds its display line.
 */
package com.norberex.massage.ui.booking

import android.webkit.WebView
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso.onView
import androidx.test.espresso.matcher.ViewMatchers.isAssignableFrom
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.core.booking.BookingDraft
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.network.ReGeoCode
import com.norberex.massage.testing.StubBackend
import com.norberex.massage.testing.composeHostDeclared
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute
import com.norberex.massage.ui.nav.LocalBookingDraft
import com.norberex.massage.ui.nav.LocalNavigator
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class AddressMapPickerScreenTest {
    @get:Rule(order = 0) val backend = StubBackend()
    @get:Rule(order = 1) val host = composeHostDeclared()
    @get:Rule(order = 2) val compose = createComposeRule()

    /**
     * The screen reads its navigator and draft from these locals, so the test keeps both to
     * inspect afterwards.
     */
    private fun show(draft: BookingDraft, nav: AppNavigator) = compose.setContent {
        CompositionLocalProvider(LocalNavigator provides nav, LocalBookingDraft provides draft) { AddressMapPickerScreen() }
    }

    /** What the map page would send through its bridge (no page script runs here). */
    private fun pageSends(json: String) {
        var web: WebView? = null
        // Espresso finds the WebView in the view tree, and check hands that view over so it can be
        // captured.
        onView(isAssignableFrom(WebView::class.java)).check { v, _ -> web = v as WebView }
        val bridge = shadowOf(web).getJavascriptInterface("AndroidBridge")
        // post is looked up on the bridge object's class and invoked with the JSON string, so the
        // screen handles it as a page message.
        bridge.javaClass.getMethod("post", String::class.java).apply { isAccessible = true }.invoke(bridge, json)
    }

    @Test
    fun aPointTappedOnTheMapIsNamedByTheServersReverseGeocodingAndGoesToTheDraft() {
        val nav = AppNavigator().apply { push(AppRoute.Booking); push(AppRoute.AddressMapPicker) }
        // Coming back to change an address picked before: the picker starts there and needs no location.
        val draft = BookingDraft().apply { setPickedLocation("Lumphini Park", "Rama IV Rd, Pathum Wan, Bangkok 10330", 13.7314, 100.5414) }
        show(draft, nav)
        // The page's ready message goes first, before any tap.
        pageSends("""{"type":"ready"}""")
        // Name and addr are empty, so the address must come from the server's reverse geocoding of
        // 13.7465, 100.5351, which is the paragon line awaited below.
        pageSends("""{"type":"tap","lat":13.7465,"lng":100.5351,"name":"","addr":""}""")
        val paragon = "991 Rama I Rd, Pathum Wan, Bangkok 10330"
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(paragon)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(L10n.mapUseThisAddress.t).performClick()

        // Using the address pops the picker, leaving Booking as the only route.
        assertEquals(listOf<AppRoute>(AppRoute.Booking), nav.stack.toList())
        assertEquals(paragon, draft.serviceAddress)
        // The place name from the earlier pick is not kept; it becomes empty because the tap
        // carried none.
        assertEquals("", draft.placeName)
        // A delta of 0.0 shows the tap's coordinates reach the draft unchanged.
        assertEquals(13.7465, draft.latitude!!, 0.0)
        assertEquals(100.5351, draft.longitude!!, 0.0)
    }

    @Test
    fun withoutAPointOrLocationPermissionTheSheetAsksForLocationAndItsCloseLeavesThePicker() {
        val nav = AppNavigator().apply { push(AppRoute.Booking); push(AppRoute.AddressMapPicker) }
        show(BookingDraft(), nav)
        // A fresh draft has no point and the test grants no location permission, so the sheet is
        // up without any page message.
        compose.onNodeWithText(L10n.locationRequiredTitle.t).assertExists()
        compose.onNodeWithText(L10n.commonCancel.t).performClick()
        assertEquals(listOf<AppRoute>(AppRoute.Booking), nav.stack.toList())
    }

    @Test
    fun aFormattedAddressThatIsOnlyAPlusCodeGivesWayToItsParts() {
        val geo = ReGeoCode(formattedAddress = "8G89+4JC", district = "Watthana", city = "Bangkok")
        // The formatted address is only a plus code, so it is dropped, and district and city are
        // joined with a comma.
        assertEquals("Watthana, Bangkok", geo.displayLine)
    }
}
