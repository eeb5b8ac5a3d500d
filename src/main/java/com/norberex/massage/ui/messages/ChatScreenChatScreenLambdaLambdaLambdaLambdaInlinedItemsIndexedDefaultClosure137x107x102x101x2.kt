package com.norberex.massage.ui.messages

import com.norberex.massage.model.Message

// Content type for chat list items: every item uses the default (null) type.
class ChatScreenChatScreenLambdaLambdaLambdaLambdaInlinedItemsIndexedDefaultClosure137x107x102x101x2(
    private val items: List<Message>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
