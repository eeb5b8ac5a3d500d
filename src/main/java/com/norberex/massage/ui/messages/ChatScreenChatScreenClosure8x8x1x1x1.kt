/*
 * Suspending action that asks MessagingStore for the support conversation tied to an order id and
 * pushes a SupportChat route for it. Navigation happens only after the conversation comes back.
 */
package com.norberex.massage.ui.messages

import com.norberex.massage.core.store.MessagingStore
import com.norberex.massage.model.ConversationType
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute
import kotlinx.coroutines.CoroutineScope

/** Opens the support conversation for the order and navigates to it; failures are ignored. */
internal class ChatScreenChatScreenClosure8x8x1x1x1(
    private val nav: AppNavigator,
    private val orderId: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A thrown error or a null result both end here at the return, so nothing is pushed and
        // the user stays put.
        val conversation = runCatching {
            MessagingStore.openConversation(serverId = orderId, type = ConversationType.Support)
        }.getOrNull() ?: return
        nav.push(AppRoute.SupportChat(conversation))
    }
}
