/*
 * Comparator ordering conversations by lastMessageAt, latest first.
 */
package com.norberex.massage.core.store

import com.norberex.massage.model.Conversation

/** Newest conversation first. */
class MessagingStoreLoadConversationsInlinedSortByDescendingClosure : Comparator<Conversation> {
    override fun compare(o1: Conversation, o2: Conversation): Int {
        // Swapping o1 and o2 inverts ascending order: times 5 and 9 yield 9 first.
        return compareValues(o2.lastMessageAt, o1.lastMessageAt)
    }
}
