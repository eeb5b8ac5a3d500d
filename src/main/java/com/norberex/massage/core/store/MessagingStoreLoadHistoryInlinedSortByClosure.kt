/*
 * Comparator ordering messages by sentAt, earliest first.
 */
package com.norberex.massage.core.store

import com.norberex.massage.model.Message

/** Oldest message first. */
class MessagingStoreLoadHistoryInlinedSortByClosure : Comparator<Message> {
    override fun compare(o1: Message, o2: Message): Int {
        // For sentAt 3 and 7, the negative result puts 3 first.
        return compareValues(o1.sentAt, o2.sentAt)
    }
}
