/*
 * Checks the toast host that ToastCenter drives, moving the test's main clock past each toast's
 * lifetime. A plain toast is gone after 3 s. A toast with an action is still showing then, and
 * tapping its action runs the callback once and dismisses the toast.
 */
package com.norberex.massage.ui.components

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.testing.composeHostDeclared
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SpaToastTest {
    @get:Rule(order = 0) val host = composeHostDeclared()
    @get:Rule(order = 1) val compose = createComposeRule()

    @Test
    fun toastShowsThenLeavesAfterItsTime() {
        compose.setContent { SpaToastHost() }
        ToastCenter.show("Copied")
        compose.onNodeWithText("Copied").assertExists()
        // This is the same 3 s the action test uses, so the toast kind is the only difference
        // between the two tests.
        compose.mainClock.advanceTimeBy(3_000)
        compose.onNodeWithText("Copied").assertDoesNotExist()
    }

    @Test
    fun actionToastStaysLongerAndItsActionDismissesIt() {
        var undone = 0
        compose.setContent { SpaToastHost() }
        ToastCenter.show("Removed", "Undo") { undone++ }
        // Past the plain 2.6 s, short of the 5 s an action toast stays.
        compose.mainClock.advanceTimeBy(3_000)
        compose.onNodeWithText("Undo").performClick()
        // The callback must run exactly once for the single tap.
        assertEquals(1, undone)
        compose.onNodeWithText("Removed").assertDoesNotExist()
    }
}
