package com.norberex.massage.core.store

import com.norberex.massage.network.ChatAPI
import com.norberex.massage.network.ChatConversationRecord
import kotlinx.coroutines.CoroutineScope

/** Fetches the user's conversations of one type, or null on failure. */
internal class MessagingStoreLoadConversationsFetchesClosure1x1(
    private val type: String
) : suspend (CoroutineScope) -> List<ChatConversationRecord>? {
    override suspend fun invoke(scope: CoroutineScope): List<ChatConversationRecord>? {
        return runCatching { ChatAPI.allUserConversations(type) }.getOrElse { null }
    }
}
