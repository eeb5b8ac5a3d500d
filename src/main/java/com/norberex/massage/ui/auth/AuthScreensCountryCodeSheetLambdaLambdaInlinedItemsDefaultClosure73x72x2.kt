/*
 * Turns a list index into that item's key by applying key to items[index]; an out-of-range index
 * throws.
 */
package com.norberex.massage.ui.auth

import kotlin.jvm.internal.Lambda

class AuthScreensCountryCodeSheetLambdaLambdaInlinedItemsDefaultClosure73x72x2(
    val key: (Any?) -> Any?,
    val items: List<*>,
) : Lambda<Any?>(1), (Int) -> Any? {
    override fun invoke(p: Int): Any? = key(items[p])
}
