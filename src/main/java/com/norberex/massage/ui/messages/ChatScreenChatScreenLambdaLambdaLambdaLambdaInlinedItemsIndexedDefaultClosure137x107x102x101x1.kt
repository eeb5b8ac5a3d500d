/*
 * Adapts an index-and-item key function into one that takes only the index, looking up the item
 * itself.
 */
package com.norberex.massage.ui.messages

import kotlin.jvm.functions.Function1

class ChatScreenChatScreenLambdaLambdaLambdaLambdaInlinedItemsIndexedDefaultClosure137x107x102x101x1(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<Any>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        // An index outside items throws, just as the list lookup does.
        return key(index, items[index])
    }
}
