/*
 * A key selector that ignores its argument and always returns null.
 */
package com.norberex.massage.ui.home

internal object NullItemKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
