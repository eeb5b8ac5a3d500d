/*
 * Checks that the settings screens write their choices through to the stores. For the account
 * actions, it also checks the auth state, the navigator and the server. The navigator starts with
 * Profile and Settings pushed, so an empty stack after signing out or deleting the account shows
 * that the screen cleared the whole stack. The feature and language tests change process-wide
 * stores, then set them back to Single, Rise and English at the end, so later tests do not inherit
 * the choices made here.
 */
package com.norberex.massage.ui.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.core.auth.AuthStore
import com.norberex.massage.core.i18n.AppLanguage
import com.norberex.massage.core.i18n.AppLanguageStore
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.BrowseLayout
import com.norberex.massage.core.store.BrowseLayoutStore
import com.norberex.massage.core.store.CardEntrance
import com.norberex.massage.core.store.MotionStore
import com.norberex.massage.network.AuthAPI
import com.norberex.massage.testing.StubBackend
import com.norberex.massage.testing.composeHostDeclared
import com.norberex.massage.testing.signIn
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute
import com.norberex.massage.ui.nav.LocalNavigator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SettingsScreensTest {
    @get:Rule(order = 0) val backend = StubBackend()
    @get:Rule(order = 1) val host = composeHostDeclared()
    @get:Rule(order = 2) val compose = createComposeRule()
    private val nav = AppNavigator().apply { push(AppRoute.Profile); push(AppRoute.Settings) }

    private fun show(screen: @Composable () -> Unit) =
        compose.setContent { CompositionLocalProvider(LocalNavigator provides nav) { screen() } }

    @Test
    fun featureChoicesReachTheirStores() {
        show { FeaturesScreen() }
        compose.onNodeWithText(L10n.setLayoutWaterfall.t).performClick()
        compose.onNodeWithText(L10n.setCardMotionFade.t).performClick()
        // Asserted straight after the clicks with no wait, so each click must update its store
        // while the click is handled.
        assertEquals(BrowseLayout.Waterfall, BrowseLayoutStore.current)
        assertEquals(CardEntrance.Fade, MotionStore.cardEntrance)
        // Puts both stores back after the check.
        BrowseLayoutStore.select(BrowseLayout.Single)
        MotionStore.selectCardEntrance(CardEntrance.Rise)
    }

    @Test
    fun languageScreenSwitchesTheAppLanguage() {
        show { LanguageScreen() }
        compose.onNodeWithText(AppLanguage.Thai.displayName).performScrollTo().performClick()
        assertEquals(AppLanguage.Thai, AppLanguageStore.current)
        // The Thai text of the menu label must now be on screen, so the screen recomposes in the
        // new language.
        compose.onNodeWithText(L10n.menuLanguage.th).assertExists()
        // Puts the shared language store back to English for the tests that follow.
        AppLanguageStore.select(AppLanguage.English)
    }

    @Test
    fun signOutFromSettingsGoesBackToHome() {
        runBlocking { signIn("811120001") }
        show { SettingsScreen() }
        compose.onNodeWithText(L10n.signOut.t).performScrollTo().performClick()
        assertFalse(AuthStore.isLoggedIn())
        // Both routes pushed at the start are gone, not just Settings.
        assertTrue(nav.stack.isEmpty())
    }

    @Test
    fun deletingTheAccountRemovesItOnTheServer() {
        runBlocking { signIn("811120002") }
        show { DeleteAccountScreen() }
        // The confirm label appears more than once. The node at index 1 is tapped first, and
        // afterwards there are at least three nodes with that label, the one at index 2 being
        // tapped next.
        compose.onAllNodesWithText(L10n.setDeleteAccountConfirm.t)[1].performClick()
        compose.onAllNodesWithText(L10n.setDeleteAccountConfirm.t)[2].performClick()
        // Deletion goes through the server, so the test waits for the navigator to empty instead
        // of checking at once.
        compose.waitUntil(10_000) { nav.stack.isEmpty() }
        assertFalse(AuthStore.isLoggedIn())
        // Logging in again with the deleted account's credentials must fail. runCatching catches
        // both a thrown error and a null jwt, which the !! turns into an exception.
        assertTrue(runCatching { runBlocking { AuthAPI.login("811120002", "66", "secret1") }.jwt!! }.isFailure)
    }
}
