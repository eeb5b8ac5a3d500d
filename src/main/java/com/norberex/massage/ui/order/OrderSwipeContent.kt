/*
 * Builds the visible card of a swipeable order row by looking up the therapist avatar and sending
 * both tap targets to the same detail route.
 */
package com.norberex.massage.ui.order

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import com.norberex.massage.core.store.MessagingStore
import com.norberex.massage.model.Order
import com.norberex.massage.ui.components.OrderCard
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute

/**
 * Foreground content of an order's swipe-to-dismiss box: the shared
 * [OrderCard] (avatar resolved via [MessagingStore.therapistAvatarURL]),
 * whose taps navigate to [AppRoute.OrderDetail].
 */
class OrderSwipeContent(
    private val order: Order,
    private val nav: AppNavigator,
) {
    @Composable
    operator fun RowScope.invoke() {
        // The avatar lookup is keyed by the order's server id and order number, and it runs again
        // on every recomposition because the result is not remembered.
        val avatar = MessagingStore.therapistAvatarURL(order.serverId, order.orderNumber)
        // Both the card tap and the avatar tap push an OrderDetail route that carries the whole
        // order.
        OrderCard(
            order = order,
            avatarUrl = avatar,
            openDetail = { nav.push(AppRoute.OrderDetail(order)) },
            onAvatarTap = { nav.push(AppRoute.OrderDetail(order)) },
        )
    }
}
