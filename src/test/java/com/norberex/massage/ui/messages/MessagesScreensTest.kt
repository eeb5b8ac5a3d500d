package com.norberex.massage.ui.messages

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.MessagingStore
import com.norberex.massage.network.ChatAPI
import com.norberex.massage.stubs.addMessage
import com.norberex.massage.testing.StubBackend
import com.norberex.massage.testing.composeHostDeclared
import com.norberex.massage.testing.placeOrder
import com.norberex.massage.testing.signIn
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute
import com.norberex.massage.ui.nav.LocalNavigator
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MessagesScreensTest {
    @get:Rule(order = 0) val backend = StubBackend()
    @get:Rule(order = 1) val host = composeHostDeclared()
    @get:Rule(order = 2) val compose = createComposeRule()
    private val nav = AppNavigator().apply { push(AppRoute.Messages) }

    private fun show(screen: @Composable () -> Unit) =
        compose.setContent { CompositionLocalProvider(LocalNavigator provides nav) { screen() } }

    private fun waitForText(text: String) =
        compose.waitUntil(30_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @After fun clearThreads() = MessagingStore.clear()

    @Test
    fun theListShowsServerUnreadAndASwipeDeletesTheThreadAfterConfirming() {
        val orderId = runBlocking { signIn("811120121"); placeOrder().orderId!! }
        // Opening the list clears the app badge (all read up to now), so these two are stamped later.
        val later = System.currentTimeMillis() + 60_000
        addMessage(orderId, "worker", "Running late", at = later)
        addMessage(orderId, "worker", "Five minutes", at = later + 1)
        show { MessagesListScreen() }
        waitForText("Five minutes")
        compose.onNodeWithText("2").assertExists()

        compose.onNodeWithText("Five minutes").performTouchInput { swipeLeft() }
        compose.onAllNodesWithText(L10n.msgDeleteProtectConfirm.t).fetchSemanticsNodes().size.let { n ->
            compose.onAllNodesWithText(L10n.msgDeleteProtectConfirm.t)[n - 1].performClick()
        }
        compose.waitUntil(10_000) { MessagingStore.conversations.none { it.orderServerId == orderId && it.lastMessage == "Five minutes" } }
        compose.onNodeWithText("Five minutes").assertDoesNotExist()
    }
}
