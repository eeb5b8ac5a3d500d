package com.norberex.massage.ui.booking

/**
 * Content type lookup by index for the search results list.
 */
class AddressMapPickerScreenAddressMapPickerScreenLambdaLambdaLambdaLambdaInlinedItemsDefaultClosure57x46x45x44x3(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
