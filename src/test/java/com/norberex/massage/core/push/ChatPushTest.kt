/*
 * Tests ChatNotificationRouter: a chat push taken while signed out gives no route, a push after
 * sign-in gives one route that a single take consumes, and a later push for the open conversation
 * is appended to its messages in MessagingStore.
 */
package com.norberex.massage.core.push

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.core.store.MessagingStore
import com.norberex.massage.model.ConversationType
import com.norberex.massage.testing.StubBackend
import com.norberex.massage.testing.placeOrder
import com.norberex.massage.testing.signIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ChatPushTest {
    @get:Rule val backend = StubBackend()

    @Test
    fun aChatPushIsParkedUntilSignInThenTakenOnceAndOpensItsOrdersChat() = runBlocking {
        // Sent while signed out, for an order id the backend does not hold.
        ChatNotificationRouter.handle("worker_reply", 7L)
        assertNull(ChatNotificationRouter.take())
        signIn("811120001")
        val order = placeOrder()
        ChatNotificationRouter.handleChatMessage("worker_reply", order.orderId, "text", null, "On my way")
        // The route names the order's server id and the therapist conversation type.
        val route = ChatNotificationRouter.take()!!
        assertEquals(order.orderId to ConversationType.Therapist, route.orderServerId to route.type)
        // take consumes the route, so a second take finds nothing.
        assertNull(ChatNotificationRouter.take())

        val conv = MessagingStore.openConversation(route.orderServerId, route.type)
        assertEquals(order.orderNumber, conv.orderNumber)
        // The same push, sent again while the conversation is open, ends up as the conversation's
        // last message.
        ChatNotificationRouter.handleChatMessage("worker_reply", order.orderId, "text", null, "On my way")
        assertEquals("On my way", MessagingStore.messages(conv.id).last().body)
        // MessagingStore is shared state, so it is cleared before the next test.
        MessagingStore.clear()
    }
}
