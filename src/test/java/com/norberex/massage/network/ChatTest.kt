/*
 * Drives one order's chat against the stub backend. A signed-in user books the therapist's first
 * product and opens a chat session for that order. The user then asks support a question and reads
 * the order's history, split into threads by conversation type. The test checks that reading the
 * support conversation clears its unread count. Finally it uploads photo bytes and sends the
 * returned URL into the therapist thread, whose conversation preview then starts with a camera
 * sign.
 */
package com.norberex.massage.network

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.model.ConversationType
import com.norberex.massage.model.MessageType
import com.norberex.massage.model.SenderType
import com.norberex.massage.testing.StubBackend
import com.norberex.massage.testing.signIn
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ChatTest {
    @get:Rule val backend = StubBackend()

    @Test
    fun supportAnswersInTheOrdersThreadAndAPhotoGoesToTheTherapist() = runBlocking {
        val me = signIn("811110003")
        val lin = "65a1f0c2e4b0500a77ff0001"
        val p = ProductAPI.workerProducts(lin).first()
        val order = OrdersAPI.createBuyNowOrder(BuyNowOrderParam(lin, p.id, p.merchantId!!,
            WorkerTimeSlotAPI.freeRanges(lin)!!.first().start, "Grand Hotel", "1203", "", "", "Ann", "", 55))
        val id = order.orderId!!
        ChatAPI.createSession(id, me, lin)

        ChatAPI.sendToService(id, "Is my booking confirmed?")
        // Each call fetches the whole history again and keeps only the entries of one thread.
        // toMessage gets a random UUID because the assertions compare sender, type, body and URL,
        // never the id. Entries it maps to null are dropped.
        suspend fun thread(type: ConversationType) =
            ChatAPI.history(id).filter { it.belongsTo(type) }.mapNotNull { it.toMessage(UUID.randomUUID()) }
        val support = thread(ConversationType.Support)
        // The reply from support was never sent by the test, so the backend must add it after the
        // user's question.
        assertEquals(listOf(SenderType.User, SenderType.Support), support.map { it.senderType })
        assertEquals("Is my booking confirmed?", support[0].body)
        suspend fun unread() = ChatAPI.userConversations("user_service").single { it.orderId == id }.unreadCount
        // The one unread message is the support reply; readConversation for "user_service" brings
        // the count back to 0.
        assertEquals(1, unread())
        ChatAPI.readConversation(id, "user_service")
        assertEquals(0, unread())

        val jpeg = byteArrayOf(-1, -40, -1, -32, 0, 16, 74, 70, 73, 70, 0, -1, -39)
        val url = UploadAPI.uploadPhoto(jpeg)
        ChatAPI.sendImageToWorker(id, url)
        // single() fails unless the therapist thread holds exactly the photo, so nothing from the
        // support thread leaks into it.
        val photo = thread(ConversationType.Therapist).single()
        assertEquals(Triple(SenderType.User, MessageType.Image, url), Triple(photo.senderType, photo.msgType, photo.imageUrl))
        assertTrue(ChatAPI.userConversations("user_worker").single { it.orderId == id }.previewText.startsWith("📷"))
    }
}
