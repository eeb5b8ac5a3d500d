/*
 * Launches MainActivity as a user would, with a launcher intent, a web link, or a push-style
 * extra, and waits on Compose semantics for the expected screen. The stub backend rule runs before
 * the compose rule, and qualifiers fix a 400 by 800 dp screen so layouts are the same on every
 * run. Each test stores the launched scenario so that close can end it afterwards.
 */
package com.norberex.massage.app

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.core.auth.AuthGate
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.network.AuthAPI
import com.norberex.massage.stubs.StubServer
import com.norberex.massage.testing.StubBackend
import com.norberex.massage.testing.placeOrder
import com.norberex.massage.testing.signIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The app as its users start it: BookHomeApp and MainActivity against the stub backend. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h800dp")
class StartTest {
    /**
     * Order 0 starts the backend before the compose rule and the activity that calls it.
     */
    @get:Rule(order = 0) val backend = StubBackend()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()
    /**
     * Nullable because a test can fail before anything is launched; close skips it in that case.
     */
    private var scenario: ActivityScenario<MainActivity>? = null

    @After fun close() { scenario?.close() }

    private fun start(intent: Intent) {
        // Setting the class turns each test's action-only intent into an explicit intent for
        // MainActivity.
        intent.setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        scenario = ActivityScenario.launch(intent)
    }

    /**
     * Polls for up to 10 seconds until at least one node matches, and fails the test on timeout.
     */
    private fun waitFor(matcher: SemanticsMatcher) =
        compose.waitUntil(10_000) { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    /** Answers the first-start notices (reduced motion, location priming) when they show. */
    private fun dismissNotices() {
        // The home list must show the stub therapist first, so the notices have had their chance
        // to appear.
        waitFor(hasText("Lin"))
        for (label in listOf(L10n.commonOK.t, L10n.locationPrimingNotNow.t)) {
            val nodes = compose.onAllNodes(hasText(label) and hasClickAction())
            // Each notice is optional: the first matching clickable node is tapped only if one
            // exists.
            if (nodes.fetchSemanticsNodes().isNotEmpty()) nodes.onFirst().performClick()
        }
    }

    @Test
    fun launcherShowsTheServersTherapists() {
        start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        waitFor(hasText("Lin"))
    }

    @Test
    fun therapistLinkOpensThatTherapist() {
        // The id query parameter selects the therapist; the test passes once that therapist's
        // service name appears.
        start(Intent(Intent.ACTION_VIEW, Uri.parse("https://wellness-app.example/t?id=65a1f0c2e4b0500a77ff0002")))
        waitFor(hasText("Foot reflexology 60 min"))
    }

    @Test
    fun sideMenuOpensOrdersBehindTheSignInSheet() {
        runBlocking {
            AuthAPI.sendRegisterSms("0811113333", "66")
            // Registration needs the SMS code, which the stub server keeps for the last message
            // sent to that phone.
            AuthAPI.register("0811113333", "66", "secret1", StubServer.lastSmsCode("0811113333")!!, "")
        }
        start(Intent(Intent.ACTION_MAIN))
        dismissNotices()
        // Taps the first clickable node on home, which this test relies on to open the side menu.
        compose.onAllNodes(hasClickAction()).onFirst().performClick()
        compose.onAllNodes(hasText(L10n.menuOrders.t)).onFirst().performClick()
        waitFor(hasText(L10n.authSignIn.t))
        // The first text field takes the phone and the second the password.
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("0811113333")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("secret1")
        compose.onAllNodes(hasText(L10n.authSignIn.t) and hasClickAction()).onFirst().performClick()
        // Waits until AuthGate reports the sign-in sheet is no longer presented.
        compose.waitUntil(10_000) { !AuthGate.isPresentingLogin }
        // The parked push waits out the sheet's dismiss animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        waitFor(hasText(L10n.ordersEmpty.t))
    }

    @Test
    fun pushTapOpensTheOrder() {
        val order = runBlocking { signIn("0811114444"); placeOrder() }
        // The order's server id is passed as a push extra on a plain launch, which should open
        // that order's screen.
        start(Intent(Intent.ACTION_MAIN).putExtra("push_type", "order_accepted").putExtra("push_order_id", order.orderId!!))
        waitFor(hasText("Grand Hotel, 1203"))
    }
}
