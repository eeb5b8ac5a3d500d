/*
 * Suspend lambda that opens the therapist chat for an order. It fetches the order's therapist
 * conversation from the messaging store, then pushes the therapist chat route carrying that
 * conversation onto the navigator.
 */
package com.norberex.massage.ui.order

import com.norberex.massage.core.store.MessagingStore
import com.norberex.massage.model.ConversationType
import com.norberex.massage.model.Order
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute

import kotlinx.coroutines.CoroutineScope

internal class OrderDetailScreenOrderDetailScreenClosure10x1x7x1x1x1x1(
    private val order: Order,
    private val nav: AppNavigator,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val conv = MessagingStore.conversation(order, ConversationType.Therapist)
        nav.push(AppRoute.TherapistChat(conv))
    }
}
