package com.norberex.massage.core.store

import android.util.Log
import com.norberex.massage.network.ChatAPI

/** The unread-messages badge the chat backend keeps for the user. */
object AppBadge {
    /** Clears the badge when the Messages list opens; a failure only leaves the badge set. */
    suspend fun clearUnread() {
        try {
            ChatAPI.clearMessageBadge()
        } catch (e: Throwable) {
            Log.w("AppBadge", "badge clear failed: $e")
        }
    }
}
