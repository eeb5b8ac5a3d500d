/*
 * Turns an index into a list key by giving key both the index and its item.
 */
package com.norberex.massage.ui.messages

private class IndexedItemKey(
    private val key: (Int, Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
