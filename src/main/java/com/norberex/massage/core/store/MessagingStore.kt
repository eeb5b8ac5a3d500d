/*
 * Keeps the app's order chat threads and each thread's messages in Compose state, and merges
 * server data with messages the user has just sent. Threads come from an order through
 * conversation or openConversation, or are rebuilt from the two server thread lists in
 * loadConversations. loadHistory then replaces a thread's messages, keeping local ids and sends
 * the server has not yet confirmed. A send appends a message first and then posts it: a failed
 * text is removed, while a failed image stays as Failed and can be retried. indexByOrderNumberType
 * must be kept in step with _conversations, because every lookup by order checks it first.
 */
package com.norberex.massage.core.store

import android.graphics.Bitmap
import android.os.SystemClock
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.norberex.massage.core.auth.AuthStore
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.i18n.format
import com.norberex.massage.model.Conversation
import com.norberex.massage.model.ConversationType
import com.norberex.massage.model.Message
import com.norberex.massage.model.MessageSendState
import com.norberex.massage.model.MessageType
import com.norberex.massage.model.Order
import com.norberex.massage.model.OrderMapping
import com.norberex.massage.model.OrderStatus
import com.norberex.massage.model.SenderType
import com.norberex.massage.network.APIError
import com.norberex.massage.network.ChatAPI
import com.norberex.massage.network.ChatConversationRecord
import com.norberex.massage.network.ChatMessageRecord
import com.norberex.massage.network.OrdersAPI
import com.norberex.massage.network.UploadAPI
import java.io.ByteArrayOutputStream
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// In-memory store of order chat threads and their messages, synced with the chat backend when logged in.

object MessagingStore {
    /**
     * Main.immediate runs launched work on the main thread, starting at once when the caller is
     * already there, so the state collections are changed on the UI thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate)

    /**
     * Snapshot of the thread on screen. isViewing matches it by orderServerId and type, so a
     * thread with a null server id never matches.
     */
    data class ActiveThread(val id: UUID, val orderServerId: Long?, val type: ConversationType)

    /**
     * Order matters: bumpPreview moves a thread to index 0, while resort and loadConversations
     * reorder the list with their comparators.
     */
    private val _conversations = mutableStateListOf<Conversation>()
    val conversations: List<Conversation> get() = _conversations

    /**
     * Each value is a list that is replaced whole on every change (append, mutateMessage,
     * loadHistory), so the state map always sees a new value.
     */
    private val messagesByConversation = mutableStateMapOf<UUID, List<Message>>()
    /**
     * Keys come from indexKey. This is a plain map that the UI does not observe. An entry may
     * point to an id that is no longer in _conversations, so every lookup also checks the list.
     */
    private val indexByOrderNumberType = mutableMapOf<String, UUID>()

    private val draftsByConversation = mutableMapOf<UUID, String>()
    fun draft(conversationId: UUID): String = draftsByConversation[conversationId] ?: ""
    fun setDraft(text: String, conversationId: UUID) {
        // Whitespace-only text, such as "  ", removes the draft instead of storing it. Any other
        // text is stored untrimmed.
        if (text.trim().isEmpty()) draftsByConversation.remove(conversationId)
        else draftsByConversation[conversationId] = text
    }

    var uiSelectedTab by mutableStateOf(ConversationType.Therapist)
        private set
    /**
     * Uptime timestamp in milliseconds that marks where entrance timing starts. It moves forward
     * through refresh, and selectUiTab and the first loadConversations set it to now.
     */
    var uiEntranceTimeline: Long = SystemClock.uptimeMillis()
        private set
    /**
     * Plain fields that the UI does not observe. They hold the list position to restore.
     */
    var uiScrollIndex: Int = 0
    var uiScrollOffset: Int = 0

    fun updateUiScrollPosition(index: Int, offset: Int) {
        uiScrollIndex = index
        uiScrollOffset = offset
    }

    fun refreshUiEntranceTimeline(startedAt: Long = SystemClock.uptimeMillis()) {
        // Keeps the later mark. For example, a current value of 800 and a startedAt of 500 leave
        // 800.
        uiEntranceTimeline = maxOf(uiEntranceTimeline, startedAt)
    }

    fun selectUiTab(tab: ConversationType) {
        // Picking the current tab again returns early, so scroll position and timing are kept.
        // Switching tabs resets the scroll to the top.
        if (tab == uiSelectedTab) return
        uiSelectedTab = tab
        uiEntranceTimeline = SystemClock.uptimeMillis()
        uiScrollIndex = 0
        uiScrollOffset = 0
    }

    /**
     * Set while a thread screen is open. appendIncomingFromPush uses it to decide whether an
     * incoming message counts as unread.
     */
    var activeThread by mutableStateOf<ActiveThread?>(null)
        private set

    fun setActiveThread(conv: Conversation) {
        activeThread = ActiveThread(conv.id, conv.orderServerId, conv.type)
    }

    fun clearActiveThread(convId: UUID) {
        // Clears only when the id matches, so a late clear from a screen that has been replaced
        // leaves the newer thread active.
        if (activeThread?.id == convId) activeThread = null
    }

    fun isViewing(orderServerId: Long, type: ConversationType): Boolean {
        val at = activeThread ?: return false
        return at.orderServerId == orderServerId && at.type == type
    }

    /**
     * Resets threads, messages, index, drafts and the active thread. The UI tab, scroll fields and
     * bootstrapTask are left as they are.
     */
    fun clear() {
        _conversations.clear()
        messagesByConversation.clear()
        indexByOrderNumberType.clear()
        draftsByConversation.clear()
        activeThread = null
    }

    /**
     * Bootstrap that is in progress, shared by concurrent callers of bootstrapIfNeeded. It is null
     * when no bootstrap is running.
     */
    private var bootstrapTask: Deferred<Unit>? = null

    fun messages(conversationId: UUID): List<Message> =
        messagesByConversation[conversationId] ?: emptyList()

    /**
     * The therapist's avatar URL for the therapist conversation that belongs to `orderServerId` /
     * `orderNumber`, if one is known.
     */
    fun therapistAvatarURL(orderServerId: Long?, orderNumber: String): String? {
        val therapistConvos = _conversations.filter { it.type == ConversationType.Therapist }
        if (orderServerId != null) {
            // Server id is tried first. If a thread matches by id, its avatarUrl is returned even
            // when that URL is null, and the order number is not tried.
            therapistConvos.firstOrNull { it.orderServerId == orderServerId }?.let { return it.avatarUrl }
        }
        if (orderNumber.isNotEmpty()) {
            therapistConvos.firstOrNull { it.orderNumber == orderNumber }?.let { return it.avatarUrl }
        }
        return null
    }

    // ─── Open conversation for a given order + type. ─────────────────────
    fun conversation(order: Order, type: ConversationType): Conversation {
        // Opening a thread undoes an earlier deleteThread for the same order and type.
        HiddenThreadsStore.unhide(order.orderNumber, type)
        val key = indexKey(order.serverId, order.orderNumber, type)
        // A stale index entry whose thread is gone falls through, and a new thread is created that
        // overwrites the entry.
        indexByOrderNumberType[key]?.let { id ->
            _conversations.firstOrNull { it.id == id }?.let { return it }
        }
        val participant = participantName(type, order.therapistName)
        val system = systemGreeting(type, participant)
        // A new thread starts with the greeting as its preview, a wall-clock timestamp and zero
        // unread, and it is inserted at the top.
        val conv = Conversation(
            type = type,
            orderNumber = order.orderNumber,
            orderServerId = order.serverId,
            serviceName = order.serviceName,
            therapistName = order.therapistName,
            participantName = participant,
            lastMessage = system,
            lastMessageAt = System.currentTimeMillis(),
            unread = 0,
        )
        val greeting = Message(
            conversationId = conv.id,
            senderType = SenderType.System,
            body = system,
        )
        // The greeting is a System message. loadConversations treats a thread holding only System
        // messages as having no real turn, so the server preview replaces the greeting.
        messagesByConversation[conv.id] = listOf(greeting)
        indexByOrderNumberType[key] = conv.id
        _conversations.add(0, conv)
        return conv
    }

    // ─── Mark a conversation's messages as read. ────────────────────────
    fun markAllRead(conversationId: UUID) {
        val idx = _conversations.indexOfFirst { it.id == conversationId }
        // An unknown id is a no-op, and no server call is made.
        if (idx < 0) return
        val conv = _conversations[idx]
        // Stores lastMessageAt as the read time. loadConversations later compares server
        // timestamps against it.
        ConversationReadStore.markRead(
            ConversationReadStore.key(conv.orderNumber, conv.type),
            conv.lastMessageAt,
        )
        _conversations[idx] = conv.copy(unread = 0, hasUnread = false)
        // Only threads known to the server are marked read remotely. The thread type string is
        // chosen the same way as in loadConversations.
        conv.orderServerId?.let { serverId ->
            val threadType = if (conv.type == ConversationType.Therapist) "user_worker" else "user_service"
            scope.launch(block = MessagingStoreMarkAllReadClosure1x1(serverId, threadType))
        }
    }

    fun deleteThread(conv: Conversation) {
        // Must run while the thread is still in the list, because markAllRead finds it by id and
        // does nothing after removal.
        markAllRead(conv.id)
        // loadConversations asks HiddenThreadsStore.isHidden with each thread's latest time before
        // rebuilding it.
        HiddenThreadsStore.hide(conv.orderNumber, conv.type)
        _conversations.removeAll { it.id == conv.id }
        messagesByConversation.remove(conv.id)
        indexByOrderNumberType.remove(indexKey(conv.orderServerId, conv.orderNumber, conv.type))
    }

    // ─── Open (or create) the thread for a server order id. ─────────────
    suspend fun openConversation(serverId: Long, type: ConversationType): Conversation {
        // A cached thread with this server id and type avoids the network. Otherwise the order
        // details are fetched and passed to conversation(), which also unhides the thread and may
        // reuse it by index key.
        _conversations.firstOrNull { it.orderServerId == serverId && it.type == type }?.let { return it }

        val dto = OrdersAPI.detail(serverId)
        val order = OrderMapping.from(dto, serverId)
        return conversation(order, type)
    }

    suspend fun loadHistory(conv: Conversation) {
        // Local-only threads have no server history.
        val serverId = conv.orderServerId ?: return
        val records = ChatAPI.history(serverId)
        // Keeps only records of this thread's type and orders them with the comparator. Records
        // whose toMessage returns null are dropped.
        val filtered = records.filter { it.belongsTo(conv.type) }
            .sortedWith(MessagingStoreLoadHistoryInlinedSortedByClosure())
        val fetched = filtered.mapNotNull { it.toMessage(conv.id) }.toMutableList()

        val existing = messagesByConversation[conv.id] ?: emptyList()
        // Maps server id to local id so messages already shown keep their UUID. For example, a
        // local message A with serverId 42 makes the fetched record 42 be reidentified as A.
        val stableIDByServerID = existing.mapNotNull { m -> m.serverId?.let { it to m.id } }.toMap()
        for (i in fetched.indices) {
            val serverId2 = fetched[i].serverId
            val stableID = if (serverId2 != null) stableIDByServerID[serverId2] else null
            if (stableID != null) fetched[i] = fetched[i].reidentified(stableID)
        }

        // These sets tell whether local sends without a server id have since appeared in the
        // fetched history.
        val confirmedImageURLs = fetched.mapNotNull { it.imageUrl }.toSet()
        val confirmedUserTexts = fetched
            .filter { it.senderType == SenderType.User && it.msgType == MessageType.Text }
            .map { it.body }
            .toSet()
        // Local messages without a server id survive if they are Sending or Failed. A Sent image
        // survives while its URL is missing from history, and a Sent user text survives while no
        // fetched user text has the same body. For example, after sending "Hi" and fetching a user
        // text "Hi", the local copy is dropped. One fetched copy confirms every local copy with
        // that body.
        val pending = existing.filter { m ->
            m.serverId == null && when (m.sendState) {
                MessageSendState.Sending, MessageSendState.Failed -> true
                MessageSendState.Sent -> if (m.msgType == MessageType.Image && m.imageUrl != null) {
                    !confirmedImageURLs.contains(m.imageUrl)
                } else if (m.msgType == MessageType.Text && m.senderType == SenderType.User) {
                    !confirmedUserTexts.contains(m.body)
                } else false
            }
        }
        if (pending.isNotEmpty()) {
            fetched.addAll(pending)
            // Merged pending messages are re-sorted with the comparator, which is skipped when
            // there is only one message.
            if (fetched.size > 1) {
                fetched.sortWith(MessagingStoreLoadHistoryInlinedSortByClosure())
            }
        }
        // History replaces the thread's message list entirely.
        messagesByConversation[conv.id] = fetched
        val idx = _conversations.indexOfFirst { it.id == conv.id }
        if (idx >= 0) {
            var c = _conversations[idx]
            // The preview follows the last merged message, and an empty result keeps the old
            // preview. Unread is reset and the list is re-sorted in every case.
            fetched.lastOrNull()?.let { last ->
                c = c.copy(lastMessage = last.body, lastMessageAt = last.sentAt)
            }
            c = c.copy(unread = 0)
            _conversations[idx] = c
            resort()
        }
    }

    // ─── User sends a text message to the worker / service. ──────────────
    suspend fun sendMessage(text: String, conv: Conversation) {
        val trimmed = text.trim()
        // Blank text is ignored. The trimmed text is both shown and sent.
        if (trimmed.isEmpty()) return
        // A local-only thread marks the message Sent at once, since there is no server to post to.
        val msg = Message(
            conversationId = conv.id,
            senderType = SenderType.User,
            body = trimmed,
            serverId = null,
            sendState = if (conv.orderServerId == null) MessageSendState.Sent else MessageSendState.Sending,
        )
        append(conv.id, msg)
        // bumpPreview clears unread by default and moves the thread to the top.
        bumpPreview(conv.id, trimmed, msg.sentAt)

        // Local-only threads stop here, after the local append.
        val orderServerId = conv.orderServerId ?: return

        try {
            val t = System.currentTimeMillis()
            when (conv.type) {
                ConversationType.Therapist -> ChatAPI.sendToWorker(orderServerId, trimmed)
                ConversationType.Support -> ChatAPI.sendToService(orderServerId, trimmed)
            }
            Log.d(
                "ChatTiming",
                "send POST finished in ${(System.currentTimeMillis() - t) / 1000.0}s " +
                    "(order $orderServerId, ${(if (conv.type == ConversationType.Therapist) "worker" else "service")})",
            )
            // Only the state changes to Sent. The server id stays null until loadHistory confirms
            // the message by body.
            mutateMessage(msg.id, conv.id) { it.copy(sendState = MessageSendState.Sent) }
        } catch (e: Throwable) {
            // On failure the text message is removed entirely, unlike images, which stay as
            // Failed. The preview falls back to the remaining last message, or to blank, and the
            // error is rethrown to the caller.
            messagesByConversation[conv.id] = (messagesByConversation[conv.id] ?: emptyList())
                .filter { it.id != msg.id }
            val idx = _conversations.indexOfFirst { it.id == conv.id }
            if (idx >= 0) {
                val last = messagesByConversation[conv.id]?.lastOrNull()
                _conversations[idx] = if (last != null) {
                    _conversations[idx].copy(lastMessage = last.body, lastMessageAt = last.sentAt)
                } else {
                    _conversations[idx].copy(lastMessage = "")
                }
                resort()
            }
            throw e
        }
    }

    // ─── Send a photo. ──────────────────────────────────────────────────
    suspend fun sendImage(image: Bitmap, caption: String = "", conv: Conversation) {
        // The image is encoded off the main thread. A null result ends the send before any message
        // is shown.
        val data = withContext(Dispatchers.Default, MessagingStoreSendImageJpegDataClosure(image)) ?: return
        val text = caption.trim()

        // The encoded bytes stay on the message, so the photo shows before upload and retrySend
        // can reuse them.
        val msg = Message(
            conversationId = conv.id,
            senderType = SenderType.User,
            body = text,
            serverId = null,
            msgType = MessageType.Image,
            imageUrl = null,
            localImage = data,
            sendState = if (conv.orderServerId == null) MessageSendState.Sent else MessageSendState.Sending,
        )
        append(conv.id, msg)

        // The preview is a camera emoji followed by the caption, or by the localized photo label
        // when there is no caption.
        val preview = if (text.isEmpty()) "📷 ${L10n.chatPreviewPhoto.t}" else "📷 $text"
        bumpPreview(conv.id, preview, msg.sentAt)

        val orderServerId = conv.orderServerId ?: return
        runImageSendPipeline(msg.id, data, text, conv, orderServerId)
    }

    suspend fun retrySend(messageId: UUID, conv: Conversation) {
        // Only messages that still hold local image bytes can be retried, which means images not
        // yet sent successfully. A missing thread, message, bytes or server id each return
        // silently.
        val current = messagesByConversation[conv.id] ?: return
        val idx = current.indexOfFirst { it.id == messageId }
        if (idx < 0) return
        val data = current[idx].localImage ?: return
        val orderServerId = conv.orderServerId ?: return
        val originalCaption = current[idx].body
        // Set to Sending before the pipeline runs so the UI shows progress again.
        mutateMessage(messageId, conv.id) { it.copy(sendState = MessageSendState.Sending) }
        runImageSendPipeline(messageId, data, originalCaption, conv, orderServerId)
    }

    private suspend fun runImageSendPipeline(
        messageId: UUID,
        data: ByteArray,
        caption: String,
        conv: Conversation,
        orderServerId: Long,
    ) {
        Log.d("MessagingStore", "[PhotoSend] ► step 1: uploading ${data.size} bytes to /wealth/upload/uploadPhoto …")
        // Uploads, then posts the resulting URL to the chat. On success the local bytes are
        // swapped for the posted URL. Any error is logged, the message is marked Failed, and the
        // error is not rethrown, unlike sendMessage.
        try {
            val uploadedUrl = UploadAPI.uploadPhoto(data)
            val imageUrl = postImageChatWithAuthRetry(conv, orderServerId, data, uploadedUrl, caption)
            Log.d("MessagingStore", "[PhotoSend] ✓ step 3: chat POST succeeded")
            mutateMessage(messageId, conv.id) {
                it.copy(imageUrl = imageUrl, localImage = null, sendState = MessageSendState.Sent)
            }
        } catch (e: Throwable) {
            Log.w("MessagingStore", "[PhotoSend] ✗ failed: $e")
            mutateMessage(messageId, conv.id) { it.copy(sendState = MessageSendState.Failed) }
        }
    }

    // Returns the image URL that was finally posted to the chat.
    private suspend fun postImageChatWithAuthRetry(
        conv: Conversation,
        orderServerId: Long,
        data: ByteArray,
        initialURL: String,
        caption: String,
    ): String {
        try {
            postImageChat(conv, orderServerId, initialURL, caption)
            return initialURL
        } catch (e1: Throwable) {
            // Errors that do not look auth-related are rethrown unchanged.
            if (!looksLikeAuthIssue(e1)) throw e1
            Log.i("MessagingStore", "[PhotoSend] ↻ auth/session lapse — refreshing history + re-uploading + retrying")
            // A history refresh failure is ignored. The photo is then uploaded again for a fresh
            // URL and posted once more, and a second failure propagates to the pipeline.
            runCatching { loadHistory(conv) }
            val freshURL = UploadAPI.uploadPhoto(data)
            postImageChat(conv, orderServerId, freshURL, caption)
            return freshURL
        }
    }

    internal suspend fun postImageChat(
        conv: Conversation,
        orderServerId: Long,
        imageURL: String,
        caption: String,
    ) {
        // Therapist threads post to the worker endpoint and Support threads post to the service
        // endpoint.
        when (conv.type) {
            ConversationType.Therapist -> ChatAPI.sendImageToWorker(orderServerId, imageURL, caption)
            ConversationType.Support -> ChatAPI.sendImageToService(orderServerId, imageURL, caption)
        }
    }

    /**
     * Returns true for HTTP status 401, for business code 401, or for a server message containing
     * "unauth" in any case. For example, "Unauthorized access" gives true. Every other error type
     * gives false.
     */
    fun looksLikeAuthIssue(error: Throwable): Boolean {
        when (error) {
            is APIError.Http -> return error.status == 401
            is APIError.Business -> {
                if (error.code == 401) return true
                val msg = error.serverMessage?.lowercase() ?: return false
                return msg.contains("unauth")
            }
            else -> return false
        }
    }

    /**
     * Copy-on-write so the state map receives a new list. A missing thread or message is a no-op,
     * for example after a failed text send has removed the message.
     */
    private fun mutateMessage(id: UUID, convId: UUID, transform: (Message) -> Message) {
        val list = messagesByConversation[convId] ?: return
        val idx = list.indexOfFirst { it.id == id }
        if (idx < 0) return
        val mutable = list.toMutableList()
        mutable[idx] = transform(mutable[idx])
        messagesByConversation[convId] = mutable
    }

    private fun append(convId: UUID, message: Message) {
        val list = messagesByConversation[convId] ?: emptyList()
        // Creates a new list instead of changing the stored one.
        messagesByConversation[convId] = list + message
    }

    fun compressForUpload(image: Bitmap, targetBytes: Int = 1_000_000): ByteArray? {
        // Quality runs 70, 60, 50, 40, 30, 20, 10 while the output is over target and quality is
        // above 15, so there are at most seven encodings. The result can still exceed targetBytes.
        // Empty output returns null.
        var quality = 70
        var data = encodeJpeg(image, quality)
        while (data.size > targetBytes && quality > 15) {
            quality -= 10
            data = encodeJpeg(image, quality)
        }
        return data.takeIf { it.isNotEmpty() }
    }

    private fun encodeJpeg(image: Bitmap, quality: Int): ByteArray {
        val stream = ByteArrayOutputStream()
        image.compress(Bitmap.CompressFormat.JPEG, quality, stream)
        return stream.toByteArray()
    }

    fun appendIncomingFromPush(
        orderServerId: Long,
        type: ConversationType,
        msgType: MessageType,
        content: String?,
        imageUrl: String?,
    ) {
        // A push applies only to a thread already in the list. Pushes for other threads are
        // dropped.
        val idx = _conversations.indexOfFirst { it.orderServerId == orderServerId && it.type == type }
        if (idx < 0) return
        val conv = _conversations[idx]
        val sender = if (type == ConversationType.Therapist) SenderType.Therapist else SenderType.Support
        val body = (content ?: "").trim()
        val imageURL2 = (imageUrl ?: "").trim()

        // Images without a URL and texts without a body are dropped.
        if (msgType == MessageType.Image && imageURL2.isEmpty()) return
        if (msgType == MessageType.Text && body.isEmpty()) return

        // Skip the payload if an identical one is already among the most recent messages.
        val existing = messagesByConversation[conv.id] ?: emptyList()
        // Checks the last 12 messages with the same sender and type: images by URL and texts by
        // body. A genuine repeat of the same text within that window is also dropped.
        val tail = existing.takeLast(12)
        val dup = tail.any { m ->
            if (m.senderType != sender || m.msgType != msgType) return@any false
            if (msgType == MessageType.Image) (m.imageUrl ?: "") == imageURL2
            else m.body == body
        }
        if (dup) return

        // Stored without a server id. On the next loadHistory a pushed text is dropped in favour
        // of the server copy, and a pushed image is kept unless its URL appears in history.
        val msg = Message(
            conversationId = conv.id,
            senderType = sender,
            body = body,
            serverId = null,
            msgType = msgType,
            imageUrl = if (msgType == MessageType.Image) imageURL2 else null,
            localImage = null,
            sendState = MessageSendState.Sent,
        )
        append(conv.id, msg)
        // Counts as unread unless this thread is the active one.
        bumpPreview(
            conv.id,
            if (msgType == MessageType.Image) "📷 ${L10n.chatPreviewPhoto.t}" else body,
            msg.sentAt,
            clearUnread = activeThread?.id == conv.id,
        )
    }

    /**
     * Moves the thread to the top. When not clearing, unread grows by one, for example from 2 to
     * 3, and hasUnread is set.
     */
    private fun bumpPreview(convId: UUID, text: String, at: Long, clearUnread: Boolean = true) {
        val idx = _conversations.indexOfFirst { it.id == convId }
        if (idx < 0) return
        var c = _conversations[idx].copy(lastMessage = text, lastMessageAt = at)
        c = if (clearUnread) c.copy(unread = 0)
        else c.copy(unread = c.unread + 1, hasUnread = true)
        _conversations.removeAt(idx)
        _conversations.add(0, c)
    }

    suspend fun bootstrapIfNeeded() {
        // Does nothing when logged out. While a bootstrap is running, later callers wait for it
        // instead of starting another.
        if (!AuthStore.isLoggedIn()) return
        bootstrapTask?.let {
            it.await()
            return
        }
        // The task runs on the store's scope rather than the caller's. The finally block clears
        // the field so the next call starts a fresh bootstrap.
        val task: Deferred<Unit> = scope.async(block = MessagingStoreBootstrapIfNeededTaskClosure())
        bootstrapTask = task
        try {
            task.await()
        } finally {
            bootstrapTask = null
        }
    }

    suspend fun loadConversations() {
        if (!AuthStore.isLoggedIn()) return

        val threadTypes = listOf("user_worker", "user_service")
        // Both thread lists are fetched concurrently. A null list for one type is treated as
        // empty, and if both are null the store is left unchanged.
        val deferredRecords = threadTypes.map { threadType ->
            scope.async(block = MessagingStoreLoadConversationsFetchesClosure1x1(threadType))
        }
        val recordsFetchResults = deferredRecords.awaitAll()
        val workerData: List<ChatConversationRecord>? = recordsFetchResults[0]
        val serviceData: List<ChatConversationRecord>? = recordsFetchResults[1]
        if (workerData == null && serviceData == null) return
        val pairs = listOf(
            ConversationType.Therapist to (workerData ?: emptyList()),
            ConversationType.Support to (serviceData ?: emptyList()),
        )

        val rebuilt = mutableListOf<Conversation>()
        val seenKeys = mutableSetOf<String>()

        for ((type, records) in pairs) {
            for (record in records) {
                // Records without an order id are skipped. An order number that is null or empty
                // falls back to the id as a string.
                val sid = record.orderId ?: continue
                val number = record.orderNumber?.ifEmpty { null } ?: sid.toString()
                val key = indexKey(sid, number, type)
                // Keys are recorded even for hidden threads, so hidden threads are not carried
                // over from the old list below.
                seenKeys += key

                val participant = participantName(type, record)
                val title = record.orderTitle ?: ""
                val lastMsg = record.previewText
                // The timestamp falls back from last message time to creation time, and then to
                // now.
                val lastAt = record.lastMessageAt ?: record.createdAt ?: System.currentTimeMillis()

                if (!HiddenThreadsStore.isHidden(number, type, lastAt)) {
                    val avatar = record.therapistAvatarUrl
                    val lastType = record.lastFromType ?: ""
                    // The last message counts as incoming when the sender type is set and is
                    // neither "user" nor "user_service".
                    val isAIGenerated = lastType.isNotEmpty() && lastType != "user" && lastType != "user_service"
                    val unreadStoreKey = ConversationReadStore.key(number, type)
                    val lastReadMs = ConversationReadStore.lastRead(unreadStoreKey)
                    // A local read time at or after lastAt overrides the server's count. For
                    // example, read at 1000 with lastAt 900 gives unread 0. If the server still
                    // reports unread messages, it is told that the thread was read.
                    val alreadyReadLocally = lastReadMs != null && lastReadMs >= lastAt
                    val unread = if (alreadyReadLocally) 0 else (record.unreadCount ?: 0)

                    if (alreadyReadLocally && (record.unreadCount ?: 0) > 0) {
                        val threadType = if (type == ConversationType.Therapist) "user_worker" else "user_service"
                        scope.launch(block = MessagingStoreLoadConversationsClosure2(sid, threadType))
                    }

                    val isNewlyUnread = ConversationReadStore.isUnread(
                        unreadStoreKey,
                        lastMessageAt = lastAt,
                        lastIncoming = isAIGenerated,
                    )

                    // An existing thread keeps its id, so its messages and draft stay attached.
                    // Its preview is replaced only when it has no non-System message, or when the
                    // server's time is newer.
                    val indexed = indexByOrderNumberType[key]
                    val existing = if (indexed != null) _conversations.firstOrNull { it.id == indexed } else null

                    if (existing != null) {
                        var c = existing.copy(
                            participantName = participant,
                            avatarUrl = avatar,
                            unread = unread,
                            hasUnread = isNewlyUnread,
                        )
                        val hasRealRemoteTurn = (messagesByConversation[existing.id] ?: emptyList())
                            .any { it.senderType != SenderType.System }
                        if (!hasRealRemoteTurn || lastAt > c.lastMessageAt) {
                            c = c.copy(lastMessage = lastMsg, lastMessageAt = lastAt)
                        }
                        rebuilt.add(c)
                    } else {
                        val conv = Conversation(
                            type = type,
                            orderServerId = sid,
                            orderNumber = number,
                            serviceName = title,
                            therapistName = record.workerName ?: "",
                            participantName = participant,
                            avatarUrl = avatar,
                            lastMessage = lastMsg,
                            lastMessageAt = lastAt,
                            unread = unread,
                            hasUnread = isNewlyUnread,
                        )
                        // New threads are registered in the index so conversation() and later
                        // loads reuse them.
                        indexByOrderNumberType[key] = conv.id
                        rebuilt.add(conv)
                    }
                }
            }
        }

        // Threads that the server did not list, such as local-only ones, are kept. This includes
        // threads of a type whose fetch returned null.
        for (existing in _conversations) {
            val key = indexKey(existing.orderServerId, existing.orderNumber, existing.type)
            if (!seenKeys.contains(key)) rebuilt.add(existing)
        }
        if (rebuilt.size > 1) {
            rebuilt.sortWith(MessagingStoreLoadConversationsInlinedSortByDescendingClosure())
        }
        val wasEmpty = _conversations.isEmpty()
        _conversations.clear()
        _conversations.addAll(rebuilt)

        // The entrance timing is reset only when the list goes from empty to filled.
        if (wasEmpty) uiEntranceTimeline = SystemClock.uptimeMillis()
    }

    /**
     * Sums unread counts and skips Therapist threads whose order number is blocked. Negative
     * counts are treated as 0.
     */
    val totalUnread: Int
        get() = _conversations
            .filter { !(it.type == ConversationType.Therapist && BlockedTherapistsStore.isThreadBlocked(it.orderNumber)) }
            .sumOf { kotlin.math.max(0, it.unread) }

    private fun resort() {
        // Rebuilds the list in comparator order. The list is cleared and refilled so the state
        // list sees the new order.
        val sorted = _conversations.sortedWith(MessagingStoreResortInlinedSortedByDescendingClosure())
        _conversations.clear()
        _conversations.addAll(sorted)
    }

    private fun indexKey(serverId: Long?, number: String?, type: ConversationType): String {
        // For example, server id 42 gives "sid:42|" followed by type.raw, and no id with number
        // "A1" gives "num:A1|" followed by type.raw. A thread first keyed by number and later
        // listed with a server id gets a different key.
        val prefix = if (serverId != null) "sid:$serverId" else "num:$number"
        return "$prefix|${type.raw}"
    }

    private fun participantName(type: ConversationType, therapistName: String?): String = when (type) {
        // A null or empty name becomes "Therapist". Support is always "Concierge".
        ConversationType.Therapist -> therapistName?.ifEmpty { null } ?: "Therapist"
        ConversationType.Support -> "Concierge"
    }

    private fun participantName(type: ConversationType, record: ChatConversationRecord): String = when (type) {
        // Uses worker name, then peer name. A blank worker name is trimmed to empty and becomes
        // "Therapist" even when a peer name exists, because the peer name is used only when the
        // worker name is null.
        ConversationType.Therapist -> (record.workerName ?: record.peerName ?: "").trim().ifEmpty { "Therapist" }
        ConversationType.Support -> "Concierge"
    }

    private fun systemGreeting(type: ConversationType, participant: String): String = when (type) {
        // The Therapist greeting formats the participant's name into the localized text, and the
        // Support greeting is fixed localized text.
        ConversationType.Therapist -> format(L10n.chatGreetingTherapist, participant)
        ConversationType.Support -> L10n.chatGreetingSupport.t
    }
}
