/*
 * Collects pending order routes and, for each emission, asks consumeOrderPushIfReady to act on the
 * navigator.
 */
package com.norberex.massage.ui.nav

import com.norberex.massage.core.push.ChatNotificationRouter

import kotlinx.coroutines.flow.FlowCollector

// 订单通知路由消费 collector：收到事件时尝试消费待处理的订单推送
internal class RootScaffoldRootScaffoldClosure4x1x2(
    private val nav: AppNavigator
) : FlowCollector<ChatNotificationRouter.PendingOrderRoute> {
    override suspend fun emit(route: ChatNotificationRouter.PendingOrderRoute) {
        // Only the navigator is passed on; the route is unused.
        consumeOrderPushIfReady(nav)
    }
}
