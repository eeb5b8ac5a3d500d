/*
 * Exercises the message list and chat screens against the stub backend. The list tests cover
 * unread counts and swipe-to-delete. The chat tests cover sending text and a photo in a support
 * chat and reloading it, and reporting and blocking a therapist thread, including a report with no
 * server order behind it. Each test signs in with its own phone number and checks both the UI and
 * the backend's recorded State, which server reads under the State lock. clearThreads empties the
 * shared message and block stores after every test.
 */
package com.norberex.massage.ui.messages

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.core.i18n.L10n
import androidx.core.app.ActivityOptionsCompat
import androidx.test.core.app.ApplicationProvider
import com.norberex.massage.core.store.BlockedTherapistsStore
import com.norberex.massage.core.store.MessagingStore
import com.norberex.massage.model.Conversation
import com.norberex.massage.model.ConversationType
import com.norberex.massage.model.SenderType
import com.norberex.massage.network.ChatAPI
import com.norberex.massage.stubs.State
import com.norberex.massage.stubs.addMessage
import com.norberex.massage.testing.StubBackend
import com.norberex.massage.testing.waitForText
import com.norberex.massage.testing.composeHostDeclared
import com.norberex.massage.testing.placeOrder
import com.norberex.massage.testing.signIn
import com.norberex.massage.testing.waitWhileMainRuns
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute
import com.norberex.massage.ui.nav.LocalNavigator
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

@RunWith(AndroidJUnit4::class)
class MessagesScreensTest {
    /**
     * The stub backend is the outermost rule here, so it is up before the host and the compose
     * rule start and down after they finish.
     */
    @get:Rule(order = 0) val backend = StubBackend()
    @get:Rule(order = 1) val host = composeHostDeclared()
    @get:Rule(order = 2) val compose = createComposeRule()
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh navigator with
     * Messages already pushed.
     */
    private val nav = AppNavigator().apply { push(AppRoute.Messages) }

    private fun show(screen: @Composable () -> Unit) =
        compose.setContent { CompositionLocalProvider(LocalNavigator provides nav) { screen() } }

    /**
     * Reads the stub server's State while holding its lock, so a request served at the same time
     * cannot change it mid-read; the block's result is returned.
     */
    private fun <T> server(read: State.() -> T): T = synchronized(State) { State.read() }

    /**
     * MessagingStore and BlockedTherapistsStore are process-wide objects; without this, one test's
     * threads or blocks would show up in the next.
     */
    @After fun clearThreads() {
        MessagingStore.clear()
        BlockedTherapistsStore.clearAll()
    }

    @Test
    fun theListShowsServerUnreadAndASwipeDeletesTheThreadAfterConfirming() {
        val orderId = runBlocking { signIn("811120121"); placeOrder().orderId!! }
        // Opening the list clears the app badge (all read up to now), so these two are stamped later.
        val later = System.currentTimeMillis() + 60_000
        // Two worker messages, one ms apart, so Five minutes is the latest and becomes the
        // thread's last message.
        addMessage(orderId, "worker", "Running late", at = later)
        addMessage(orderId, "worker", "Five minutes", at = later + 1)
        show { MessagesListScreen() }
        compose.waitForText("Five minutes")
        // The unread badge must read 2, one for each message added above.
        compose.onNodeWithText("2").assertExists()

        compose.onNodeWithText("Five minutes").performTouchInput { swipeLeft() }
        // More than one node can carry the confirm text, so the last one, found from the count, is
        // the one clicked.
        compose.onAllNodesWithText(L10n.msgDeleteProtectConfirm.t).fetchSemanticsNodes().size.let { n ->
            compose.onAllNodesWithText(L10n.msgDeleteProtectConfirm.t)[n - 1].performClick()
        }
        // Deletion is checked in the store: no thread for this order may still have Five minutes
        // as its last message.
        compose.waitUntil(10_000) { MessagingStore.conversations.none { it.orderServerId == orderId && it.lastMessage == "Five minutes" } }
        compose.onNodeWithText("Five minutes").assertDoesNotExist()
    }

    // ─── Chat screen ─────────────────────────────────────────────────────

    /** Stands in for the system photo picker: every launch returns [uri] at once. */
    private fun pickerReturning(uri: Uri) = object : ActivityResultRegistryOwner {
        // onLaunch starts no activity and dispatches the uri as the result for the request code
        // right away, so the registered callback gets the photo at once.
        override val activityResultRegistry = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                dispatchResult(requestCode, uri)
            }
        }
    }

    @Test
    fun aSupportChatSendsTextAndAPhotoAndShowsSupportsAnswersOnReopening() {
        val orderId = runBlocking { signIn("811120122"); placeOrder().orderId!! }
        // Opening the support conversation first gives the screen its Conversation, and gives the
        // store reads below its id.
        val conv = runBlocking { MessagingStore.openConversation(orderId, ConversationType.Support) }
        val photo = Uri.parse("content://test.photos/1")
        // An 8 by 8 bitmap compressed to PNG gives the resolver real image bytes to serve.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Robolectric's shadow content resolver serves those bytes for the fake content uri, so
        // the chat can read the picked photo.
        shadowOf(ApplicationProvider.getApplicationContext<Context>().contentResolver).registerInputStream(photo, png.toByteArray().inputStream())
        val picker = pickerReturning(photo)
        // open is Compose state: setting it false and then true removes ChatScreen and composes it
        // again, so the conversation is loaded afresh.
        var open by mutableStateOf(true)
        show { CompositionLocalProvider(LocalActivityResultRegistryOwner provides picker) { if (open) ChatScreen(conv) } }

        compose.onNode(hasSetTextAction()).performTextInput("Is parking free?")
        compose.onNodeWithContentDescription(L10n.chatSend.t).performClick()
        compose.waitForText("Is parking free?")
        // The backend must hold this exact text for the order, sent with the user_service sender
        // type.
        compose.waitWhileMainRuns { server { messages.any { it.orderId == orderId && it.fromType == "user_service" && it.content == "Is parking free?" } } }

        compose.onNodeWithContentDescription(L10n.chatPreviewPhoto.t).performClick() // the picker hands back the photo
        // Send is tapped only after a send node is enabled, once the picked photo has been taken
        // in.
        compose.waitWhileMainRuns { compose.onAllNodes(hasContentDescription(L10n.chatSend.t) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription(L10n.chatSend.t).performClick()
        compose.waitWhileMainRuns { server { messages.any { it.orderId == orderId && it.fromType == "user_service" && it.msgType == "image" } } }
        compose.waitWhileMainRuns { compose.onAllNodesWithContentDescription(L10n.chatPreviewPhoto.t).fetchSemanticsNodes().size == 2 } // picker icon + the bubble

        // Support's replies are absent before the reopen, so seeing them afterwards proves the
        // reload brought them.
        compose.onNodeWithText("Hello, this is support", substring = true).assertDoesNotExist()
        open = false
        compose.waitForIdle()
        open = true
        // After the reopen, the store must hold two Support messages for the conversation.
        compose.waitWhileMainRuns { MessagingStore.messages(conv.id).count { it.senderType == SenderType.Support } == 2 }
        for (answer in listOf("Hello, this is support", "we received your photo")) {
            // The chat list can be longer than the screen, so each answer is scrolled into view
            // before it is asserted as displayed.
            compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(answer, substring = true))
            compose.onNodeWithText(answer, substring = true).assertIsDisplayed()
        }
        assertEquals(1, MessagingStore.messages(conv.id).count { it.body == "Is parking free?" }) // the reload keeps no duplicate
    }

    // ─── Thread moderation ───────────────────────────────────────────────

    @Test
    fun theChatMenuReportsTheThreadAndThenBlocksIt() {
        val orderId = runBlocking { signIn("811120123"); placeOrder().orderId!! }
        val conv = runBlocking { MessagingStore.openConversation(orderId, ConversationType.Therapist) }
        show { ChatScreen(conv) }
        // Opens the overflow menu, picks the action, chooses harassment as the reason and submits.
        // It then waits for the success notice and closes it. The submit node is the last match
        // because, when blocking, the menu item and the button share the same text.
        fun moderate(action: String, submit: String) {
            compose.onNodeWithContentDescription(L10n.moreActions.t).performClick()
            compose.onNodeWithText(action).performClick()
            compose.onNodeWithText(L10n.reportReasonHarassment.t).performSemanticsAction(SemanticsActions.OnClick)
            compose.onAllNodesWithText(submit).onLast().performSemanticsAction(SemanticsActions.OnClick)
            compose.waitForText(L10n.moderationSentToConcierge.t)
            // The notice is closed through its cancel description. The wait that follows lets the
            // notice leave, so the next round's wait for it cannot match a stale one.
            compose.onNodeWithContentDescription(L10n.commonCancel.t).performSemanticsAction(SemanticsActions.OnClick)
            compose.waitWhileMainRuns { compose.onAllNodesWithText(L10n.moderationSentToConcierge.t).fetchSemanticsNodes().isEmpty() }
        }

        moderate(L10n.reportThreadAction.t, L10n.reportSubmit.t)
        // Each recorded report is reduced to targetType:targetId:reasonCode; there must be exactly
        // one, on this order's chat, with the HARASSMENT reason.
        assertEquals(listOf("chat:$orderId:HARASSMENT"), server { reports.map { r -> listOf("targetType", "targetId", "reasonCode").joinToString(":") { r[it]!!.jsonPrimitive.content } } })
        // Reporting on its own leaves the thread unblocked.
        assertEquals(false, BlockedTherapistsStore.isThreadBlocked(conv.orderNumber))

        moderate(L10n.blockThreadAction.t, L10n.blockThreadAction.t)
        assertEquals(true, BlockedTherapistsStore.isThreadBlocked(conv.orderNumber))
        // Blocking records a second report, so the backend holds two.
        assertEquals(2, server { reports.size })
        compose.onNode(hasSetTextAction()).assertDoesNotExist() // a blocked thread takes no more messages
    }

    @Test
    fun aReportOnAThreadWithNoServerOrderShowsTheRetryHintAndNotSuccess() {
        // Built locally with no sign-in or placed order, this conversation has no server order to
        // report against.
        val conv = Conversation(type = ConversationType.Therapist, orderNumber = "A100", serviceName = "Thai", therapistName = "Mali", participantName = "Mali")
        show { ChatScreen(conv) }
        compose.onNodeWithContentDescription(L10n.moreActions.t).performClick()
        compose.onNodeWithText(L10n.reportThreadAction.t).performClick()
        compose.onNodeWithText(L10n.reportReasonHarassment.t).performSemanticsAction(SemanticsActions.OnClick)
        compose.onAllNodesWithText(L10n.reportSubmit.t).onLast().performSemanticsAction(SemanticsActions.OnClick)
        // The retry hint shows in place of the success notice.
        compose.waitForText(L10n.commonRetry.t)
        compose.onNodeWithText(L10n.moderationSentToConcierge.t).assertDoesNotExist()
        // No report reaches the backend.
        assertEquals(0, server { reports.size })
    }
}
