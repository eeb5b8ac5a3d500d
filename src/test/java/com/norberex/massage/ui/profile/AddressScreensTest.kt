package com.norberex.massage.ui.profile

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.core.auth.AuthStore
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.AddressStore
import com.norberex.massage.network.AddressAPI
import com.norberex.massage.testing.StubBackend
import com.norberex.massage.testing.composeHostDeclared
import com.norberex.massage.testing.mainThreadComposeRule
import com.norberex.massage.testing.signIn
import com.norberex.massage.testing.waitWhileMainRuns
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute
import com.norberex.massage.ui.nav.LocalNavigator
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w400dp-h800dp")
class AddressScreensTest {
    @get:Rule(order = 0) val backend = StubBackend()
    @get:Rule(order = 1) val host = composeHostDeclared()
    // On the main thread, a reload and a delete cannot write the store out of order.
    @get:Rule(order = 2) val compose = mainThreadComposeRule()
    private val nav = AppNavigator().apply { push(AppRoute.Profile); push(AppRoute.AddressBook) }

    /** Back on the list (no form fields left) with a row showing [text]. */
    private fun waitForRow(text: String) = compose.waitWhileMainRuns {
        compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() &&
            compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    private fun tap(text: String) = compose.onAllNodes(hasText(text)).onLast().performSemanticsAction(SemanticsActions.OnClick)

    /** Signs out while the composition still runs, so the stores it clears are applied before the host goes. */
    @After fun signOut() {
        AuthStore.signOut()
        compose.waitForIdle()
    }

    @Test
    fun addEditAndDeleteAnAddressOnTheServer() {
        runBlocking { signIn("0811121212") }
        compose.setContent {
            CompositionLocalProvider(LocalNavigator provides nav) {
                when (val top = nav.stack.last()) {
                    is AppRoute.AddressEdit -> AddressEditScreen(top.editing)
                    else -> AddressBookScreen()
                }
            }
        }
        // Waits for the store rather than the empty row: under the full suite the lazy list can keep
        // its loading row after a load that ends empty, until the list's contents change.
        compose.waitUntil(10_000) { !AddressStore.isLoading }
        tap(L10n.addrAdd.t)
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size >= 3 }
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextReplacement("Ann")
        fields[1].performTextReplacement("0811121212")
        fields[2].performTextReplacement("Grand Hotel")
        tap(L10n.addrSave.t)
        waitForRow("Grand Hotel")
        assertEquals(listOf("Grand Hotel"), runBlocking { AddressAPI.list() }.map { it.addressLine1 })

        compose.onAllNodes(hasText("Grand Hotel")).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size >= 3 }
        compose.onAllNodes(hasSetTextAction())[2].performTextReplacement("Riverside Hotel")
        tap(L10n.addrSave.t)
        waitForRow("Riverside Hotel")

        compose.onAllNodes(hasContentDescription(L10n.addrDelete.t)).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        tap(L10n.addrDelete.t)
        compose.waitUntil(10_000) { AddressStore.addresses.isEmpty() }
        assertEquals(emptyList<String>(), runBlocking { AddressAPI.list() }.map { it.addressLine1 })
    }
}
