/*
 * Turns push types into pending navigation targets, held as Compose snapshot state. Chat replies
 * map to a ConversationType route, and order-status types map to an order route. The two kinds are
 * independent, and each holds only the latest push. handle writes the routes, while take and
 * takeOrder read and clear them, but only once AuthStore reports a login. handleChatMessage also
 * appends the message to MessagingStore before calling handle.
 */
package com.norberex.massage.core.push

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.norberex.massage.core.auth.AuthStore
import com.norberex.massage.core.store.MessagingStore
import com.norberex.massage.model.ConversationType
import com.norberex.massage.model.MessageType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * Shared channel between [BookHomeMessagingService] (where the push
 * arrives) and the UI that opens the matching conversation or order.
 *
 *   - Set by [handle] when a chat/order-status push lands or the
 *     notification is tapped.
 *   - Consumed (cleared) by [take] / [takeOrder] only when a session
 *     is logged in; otherwise the route stays until the user signs in.
 *
 * Exposed as Compose-observable state. There are two state holders:
 * one for chat routes and one for order-status routes.
 */
object ChatNotificationRouter {

    private const val TAG = "Push"

    /**
     * The random nonce keeps data-class equality from matching two routes for the same order and
     * type, so each push is a distinct state value.
     */
    data class PendingChatRoute(
        val orderServerId: Long,
        val type: ConversationType,
        val nonce: UUID = UUID.randomUUID(),
    )

    data class PendingOrderRoute(
        val orderServerId: Long,
        val pushType: String,
        val nonce: UUID = UUID.randomUUID(),
    )

    /** Order-status push types that route to the matching order detail
     *  page rather than the chat thread. */
    val orderStatusPushTypes: Set<String> = setOf(
        "order_accepted",
        "order_on_the_way",
        "order_completed",
        "order_cancelled",
        "worker_order_accepted",
        "worker_order_on_the_way",
        "worker_order_completed",
        "worker_order_cancelled",
    )

    /**
     * A new chat push overwrites an unconsumed earlier route, so only the newest chat target
     * survives.
     */
    var pending: PendingChatRoute? by mutableStateOf<PendingChatRoute?>(null)
        private set

    var pendingOrder: PendingOrderRoute? by mutableStateOf<PendingOrderRoute?>(null)
        private set

    /** Translate a push type into the matching conversation key. */
    fun conversationType(pushType: String): ConversationType? = when (pushType) {
        "service_reply" -> ConversationType.Support
        "worker_reply" -> ConversationType.Therapist
        else -> null
    }

    fun isOrderStatusPush(pushType: String): Boolean =
        pushType in orderStatusPushTypes

    /**
     * Stash an inbound push. Each call stores a route with a fresh nonce
     * so observers re-trigger even for the same order.
     */
    fun handle(type: String?, orderId: Long?) {
        val conv = type?.let { conversationType(it) }
        // The two type sets don't overlap, so a type is either chat, order-status or unknown;
        // "promo", for example, is neither and gets ignored.
        val isOrder = type != null && isOrderStatusPush(type)
        if (type == null || (conv == null && !isOrder)) {
            Log.i(TAG, "ignoring push — unknown type ${type ?: "<null>"}")
            return
        }
        // Zero and negative ids are rejected along with null.
        if (orderId == null || orderId <= 0L) {
            Log.i(TAG, "ignoring push — missing/invalid orderId for type $type")
            return
        }
        // Chat routes and order routes go to separate holders, so setting one never clears the
        // other.
        if (conv != null) {
            pending = PendingChatRoute(orderServerId = orderId, type = conv)
        } else {
            pendingOrder = PendingOrderRoute(orderServerId = orderId, pushType = type)
        }
    }

    /** Returns the current pending chat route only when a session
     *  exists; otherwise the route stays parked until login. */
    fun take(): PendingChatRoute? {
        val route = pending ?: return null
        // When logged out, this returns null without clearing, so the route is still there after
        // sign-in.
        if (!AuthStore.isLoggedIn()) return null
        pending = null
        return route
    }

    fun takeOrder(): PendingOrderRoute? {
        // Uses the same login gate as take, applied to order-status routes.
        val route = pendingOrder ?: return null
        if (!AuthStore.isLoggedIn()) return null
        pendingOrder = null
        return route
    }

    /** Feeds a synthetic push into [handle]. */
    fun simulatePush(type: String, orderId: Long) = handle(type, orderId)

    /**
     * Entry point for inbound `service_reply` / `worker_reply` pushes that
     * carry the message in the data envelope (`content`, `msgType`,
     * `imageUrl`). The message is appended to [MessagingStore] and the
     * push is then forwarded to [handle].
     */
    fun handleChatMessage(
        type: String?,
        orderId: Long?,
        msgType: String?,
        imageUrl: String?,
        content: String?,
    ) {
        val convType = type?.let { conversationType(it) }
        // This check is stricter than handle: order-status types are rejected here because they
        // carry no chat conversation.
        if (type == null || convType == null || orderId == null || orderId <= 0L) {
            Log.i(TAG, "ignoring data-msg push — type=${type ?: "<null>"} orderId=${orderId ?: "<null>"}")
            return
        }

        // The match ignores case, so "IMAGE" becomes Image; anything else, including null, is
        // treated as Text.
        val normalizedType = when (msgType?.lowercase()) {
            "image" -> MessageType.Image
            else -> MessageType.Text
        }
        // Each call creates a new scope tied to no lifecycle. Main.immediate runs at once on the
        // main thread; from another thread the append is dispatched and may land after handle
        // below has already set the route.
        CoroutineScope(Dispatchers.Main.immediate).launch {
            MessagingStore.appendIncomingFromPush(
                orderId,
                convType,
                normalizedType,
                content,
                imageUrl,
            )
        }
        // Forward to the route machinery so cross-screen routing still fires.
        handle(type, orderId)
    }
}
