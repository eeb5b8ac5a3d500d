package com.norberex.massage.core.store

import kotlinx.coroutines.CoroutineScope

/** Loads the conversation list once on bootstrap. */
internal class MessagingStoreBootstrapIfNeededTaskClosure : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MessagingStore.loadConversations()
    }
}
