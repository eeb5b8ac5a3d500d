/*
 * Wraps a per-item key function so it can be looked up by list position.
 */
package com.norberex.massage.ui.home

// Maps an item index to the key of the item at that index.
internal class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
)
 : Function1<Int, Any?> {
    /**
     * An index outside items throws.
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
