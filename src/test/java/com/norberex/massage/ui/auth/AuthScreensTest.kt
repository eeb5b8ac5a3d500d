/*
 * Runs the sign-in and registration screens in Compose on top of the stub backend. The rules are
 * ordered so that the backend and key store are up first, the host activity is declared next, and
 * the compose rule is created last. The first test shows that a wrong password yields the mapped
 * message, and that a correct one closes the sheet and runs the parked action only after a short
 * main-thread delay. The second registers with the code the stub server sent. The third checks how
 * server messages are classified.
 */
package com.norberex.massage.ui.auth

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.core.auth.AuthGate
import com.norberex.massage.core.auth.AuthStore
import com.norberex.massage.core.i18n.AuthProblem
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.stubs.StubServer
import com.norberex.massage.testing.StubBackend
import com.norberex.massage.testing.waitForText
import com.norberex.massage.testing.composeHostDeclared
import com.norberex.massage.testing.signIn
import com.norberex.massage.ui.nav.RootScaffoldLoginSheet
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class AuthScreensTest {
    @get:Rule(order = 0) val backend = StubBackend()
    @get:Rule(order = 1) val host = composeHostDeclared()
    @get:Rule(order = 2) val compose = createComposeRule()

    /**
     * The sheet's content takes a ColumnScope receiver, which the Column supplies.
     */
    private fun showLoginSheet() = compose.setContent { Column { RootScaffoldLoginSheet.lambda_1(this) } }

    @Test
    fun signInShowsTheMappedProblemThenRunsTheParkedAction() {
        runBlocking { signIn("0811112222") }
        // After signing in and then out, the phone number is remembered but there is no session,
        // so requireLogin parks the action instead of running it.
        AuthStore.signOut()
        var ran = 0
        AuthGate.requireLogin { ran++ }
        showLoginSheet()
        // The phone is prefilled from the last sign-in.
        compose.onNodeWithText("0811112222").assertExists()
        // Index 1 is the second field that accepts text, which is the password, after the
        // prefilled phone.
        val password = compose.onAllNodes(hasSetTextAction())[1]
        password.performTextInput("wrong12")
        compose.onNodeWithText(L10n.authSignIn.t).performClick()
        // The server's refusal is shown as the localized bad-password text in a dialog, and OK
        // dismisses that dialog.
        compose.waitForText(L10n.authBadPassword.t)
        compose.onNodeWithText(L10n.commonOK.t).performClick()

        password.performTextReplacement("secret1")
        compose.onNodeWithText(L10n.authSignIn.t).performClick()
        compose.waitUntil(5_000) { !AuthGate.isPresentingLogin }
        // When the sheet has gone the parked action still has not run; it runs only after the main
        // looper is advanced 300 ms.
        assertEquals(0, ran)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(1, ran)
        assertTrue(AuthStore.isLoggedIn())
    }

    @Test
    fun registerWithTheServersCodeThenSignedIn() {
        var done = false
        // With no prior sign-in, the fields in order are phone, code, password and confirmation.
        compose.setContent { RegisterScreen(onSuccess = { done = true }, onBack = {}) }
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("0811131313")
        compose.onNodeWithText(L10n.authSendCode.t).performClick()
        // The code exists only once the stub server records the SMS, so the test waits for it
        // before typing it.
        compose.waitUntil(5_000) { StubServer.lastSmsCode("0811131313") != null }
        fields[1].performTextInput(StubServer.lastSmsCode("0811131313")!!)
        fields[2].performTextInput("secret1")
        fields[3].performTextInput("secret1")
        // The create button may lie below the visible area, hence the scroll before the click.
        compose.onNodeWithText(L10n.authCreateAccount.t).performScrollTo().performClick()
        compose.waitUntil(10_000) { done }
        assertTrue(AuthStore.isLoggedIn())
    }

    @Test
    fun aCodeOfTheWrongLengthIsABadCodeAndAPhoneOfTheWrongLengthABadNumber() {
        // The code-length message maps to BadCode in both the Chinese and the English wording.
        assertEquals(AuthProblem.BadCode, AuthProblem.classify("验证码必须是6位数"))
        assertEquals(AuthProblem.BadCode, AuthProblem.classify("Verification code must be 6 digits"))
        assertEquals(AuthProblem.BadNumber, AuthProblem.classify("Phone number must be 10 digits"))
    }
}
