/*
 * Turns an index into a key by applying key to the item at that index. An index outside the list
 * throws.
 */
package com.norberex.massage.ui.booking

class AddressMapPickerScreenAddressMapPickerScreenLambdaLambdaLambdaLambdaInlinedItemsDefaultClosure57x46x45x44x2(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
