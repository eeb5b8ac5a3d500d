/*
 * Gives every index the same content type.
 */
package com.norberex.massage.ui.messages

import com.norberex.massage.model.Conversation

private class IndexedItemContent(
    private val items: List<Any>,
) : (Int) -> Any {
    // Every conversation row shares the same content type.
    override fun invoke(index: Int): Any {
        // The cast's result is discarded, so its only effect is to make a non-Conversation item
        // throw.
        items[index] as Conversation
        return "conversation-row"
    }
}
