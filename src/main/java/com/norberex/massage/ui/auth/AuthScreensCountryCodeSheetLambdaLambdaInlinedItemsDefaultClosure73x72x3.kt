/*
 * Turns a list index into that item's content type by applying contentType to items[index].
 */
package com.norberex.massage.ui.auth

import kotlin.jvm.internal.Lambda

class AuthScreensCountryCodeSheetLambdaLambdaInlinedItemsDefaultClosure73x72x3(
    val contentType: (Any?) -> Any?,
    val items: List<*>,
) : Lambda<Any?>(1), (Int) -> Any? {
    override fun invoke(p: Int): Any? = contentType(items[p])
}
