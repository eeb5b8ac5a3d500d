/*
 * Checks that when MotionStore.bootstrap decides to reduce motion automatically,
 * ReducedMotionNotice shows its title, and that tapping OK hides it. The acknowledgement must also
 * persist, so a second bootstrap no longer asks for the announcement. Prefs is installed with the
 * application context before the store is bootstrapped.
 */
package com.norberex.massage.ui.misc

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.core.persistence.Prefs
import com.norberex.massage.core.store.MotionStore
import com.norberex.massage.testing.composeHostDeclared
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ReducedMotionNoticeTest {
    @get:Rule(order = 0) val host = composeHostDeclared()
    @get:Rule(order = 1) val compose = createComposeRule()

    @Test
    fun automaticReductionIsAnnouncedOnceAndAcknowledgedForGood() {
        Prefs.install(ApplicationProvider.getApplicationContext<Application>())
        // No flagship chip and animations on: motion is reduced automatically, so it is announced.
        MotionStore.bootstrap()
        compose.setContent { ReducedMotionNotice() }
        compose.onNodeWithText(MotionNoticeL10n.title.t).assertExists()
        // OK both hides the notice and records the acknowledgement that the second bootstrap
        // reads.
        compose.onNodeWithText("OK").performClick()
        compose.onNodeWithText(MotionNoticeL10n.title.t).assertDoesNotExist()
        // The next start reads the acknowledgement back.
        MotionStore.bootstrap()
        assertFalse(MotionStore.shouldAnnounceAutoReduce)
    }
}
