/*
 * Collects pending chat routes and, for each emission, asks consumeChatPushIfReady to act on the
 * navigator.
 */
package com.norberex.massage.ui.nav

import com.norberex.massage.core.push.ChatNotificationRouter

import kotlinx.coroutines.flow.FlowCollector

// 聊天通知路由消费 collector：收到事件时尝试消费待处理的聊天推送
internal class RootScaffoldRootScaffoldClosure3x1x2(
    private val nav: AppNavigator
) : FlowCollector<ChatNotificationRouter.PendingChatRoute> {
    override suspend fun emit(route: ChatNotificationRouter.PendingChatRoute) {
        // The route value itself is unused.
        consumeChatPushIfReady(nav)
    }
}
