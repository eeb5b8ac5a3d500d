/*
 * Wraps a per-item content-type function so it can be looked up by list position, as ItemKeyAt
 * does for keys.
 */
package com.norberex.massage.ui.home

// Maps an item index to the content type of the item at that index.
internal class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
)
 : Function1<Int, Any?> {
    /**
     * An index outside items throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
