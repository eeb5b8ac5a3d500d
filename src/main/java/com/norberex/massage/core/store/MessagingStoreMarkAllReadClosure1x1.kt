/*
 * A suspend closure that ignores its scope argument and asks ChatAPI to mark one order's
 * conversation of the given type read.
 */
package com.norberex.massage.core.store

import com.norberex.massage.network.ChatAPI
import kotlinx.coroutines.CoroutineScope

/** Marks the conversation as read; failures are ignored. */
internal class MessagingStoreMarkAllReadClosure1x1(
    private val orderId: Long,
    private val conversationType: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // runCatching absorbs any thrown exception and its result is discarded, so callers never
        // see failure.
        runCatching { ChatAPI.readConversation(orderId, conversationType) }
    }
}
