/*
 * Provides a function that ignores its argument and returns null for every item.
 */
package com.norberex.massage.ui.booking

object AddressMapPickerScreenAddressMapPickerScreenLambdaLambdaLambdaLambdaInlinedItemsDefaultClosure57x46x45x44x1 : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
