/*
 * Returns the lazy list's key for a row by looking up that row's address and passing it, with its
 * index, to the key function.
 */
package com.norberex.massage.ui.profile

import com.norberex.massage.model.Address

/** 列表行的 key：按下标取地址后交给 keyOf（地址 id）。 */
internal class AddressScreensAddressBookScreenInvokeLambdaLambdaInlinedItemsIndexedDefaultClosure4x1x3x10x9x1(
    private val keyOf: (Int, Address) -> Any,
    private val list: List<Address>,
) : (Int) -> Any {
    /**
     * An index outside the captured list's bounds throws, so the list has to match the one the row
     * count came from.
     */
    override fun invoke(index: Int): Any = keyOf(index, list[index])
}
