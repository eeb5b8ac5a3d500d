package com.norberex.massage.ui.auth

import kotlin.jvm.internal.Lambda

// Default content type for list items: none.
object AuthScreensCountryCodeSheetLambdaLambdaInlinedItemsDefaultClosure73x72x1 : Lambda<Nothing?>(1), (Any?) -> Nothing? {
    override fun invoke(p: Any?): Nothing? = null
}
