/*
 * Sets a shared refreshing flag while conversations and then the entrance timeline reload, and
 * clears it afterward.
 */
package com.norberex.massage.ui.messages

import com.norberex.massage.core.store.MessagingStore

/** 刷新：重新加载会话列表并刷新入场时间线。 */
suspend fun refreshMessages(refreshing: (Boolean) -> Unit) {
    refreshing(true)
    MessagingStore.loadConversations()
    MessagingStore.refreshUiEntranceTimeline()
    refreshing(false)
}
