/*
 * Checks the in-app banner composable against the shared InAppBannerCenter. A banner posted
 * through show appears, then leaves on its own once the test's virtual main clock passes its
 * display time. Tapped, it hands its conversation to ChatNotificationRouter as a pending route and
 * disappears.
 */
package com.norberex.massage.ui.components

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.core.push.ChatNotificationRouter
import com.norberex.massage.core.push.InAppBannerCenter
import com.norberex.massage.model.ConversationType
import com.norberex.massage.testing.composeHostDeclared
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class InAppBannerViewTest {
    @get:Rule(order = 0) val host = composeHostDeclared()
    @get:Rule(order = 1) val compose = createComposeRule()

    @Test
    fun bannerLeavesByItselfAfterFourSeconds() {
        compose.setContent { InAppBannerView() }
        InAppBannerCenter.show("Aya", "On my way", "worker_reply", 42L)
        compose.onNodeWithText("On my way").assertExists()
        // 4.5 s on the virtual clock passes the four-second display time with a margin, and the
        // center's current banner must be cleared as well.
        compose.mainClock.advanceTimeBy(4_500)
        compose.onNodeWithText("On my way").assertDoesNotExist()
        assertNull(InAppBannerCenter.current)
    }

    @Test
    fun tappingTheBannerRoutesToItsChat() {
        compose.setContent { InAppBannerView() }
        InAppBannerCenter.show("Concierge", "Your driver is near", "service_reply", 7L)
        compose.onNodeWithText("Concierge").performClick()
        // The service_reply kind posted for order 7 is expected to arrive as a pending Support
        // route for order 7.
        val route = ChatNotificationRouter.pending
        assertEquals(7L, route?.orderServerId)
        assertEquals(ConversationType.Support, route?.type)
        compose.onNodeWithText("Concierge").assertDoesNotExist()
    }
}
