/*
 * Returns null as the content type for any row index without reading the list, so every row shares
 * one type and the lazy list may reuse any row's layout for any other.
 */
package com.norberex.massage.ui.profile

import com.norberex.massage.model.Address

/** 列表行的 contentType：itemsIndexed 的缺省值，所有行同一类型（null）。 */
internal class AddressScreensAddressBookScreenInvokeLambdaLambdaInlinedItemsIndexedDefaultClosure4x1x3x10x9x2(
    private val list: List<Address>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
