/*
 * Screens shown after an order is created for a payment made outside the app: Thai bank transfer
 * and USDT. Both let the user reach the concierge through openConcierge.
 */
package com.norberex.massage.ui.order

import com.norberex.massage.core.store.MessagingStore
import com.norberex.massage.model.ConversationType
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute

/** Opens the order's support (concierge) conversation; if it can't be opened the user stays put. */
internal suspend fun openConcierge(orderId: Long, nav: AppNavigator) {
    val conversation = runCatching {
        MessagingStore.openConversation(serverId = orderId, type = ConversationType.Support)
    }.getOrNull() ?: return
    nav.push(AppRoute.SupportChat(conversation))
}
