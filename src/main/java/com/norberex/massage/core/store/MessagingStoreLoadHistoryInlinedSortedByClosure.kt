package com.norberex.massage.core.store

import com.norberex.massage.network.ChatMessageRecord

/** Oldest record first; a missing timestamp counts as 0. */
class MessagingStoreLoadHistoryInlinedSortedByClosure : Comparator<ChatMessageRecord> {
    override fun compare(o1: ChatMessageRecord, o2: ChatMessageRecord): Int {
        return compareValues(o1.createdAt ?: 0L, o2.createdAt ?: 0L)
    }
}
