package com.norberex.massage.ui.misc

import com.norberex.massage.model.Therapist

// Item key lookup for the saved therapists grid.
class MiscScreensSavedTherapistsScreenInvokeLambdaLambdaInlinedItemsIndexedDefaultClosure2x3x6x5x1(
    private val key: (index: Int, item: Therapist) -> Any,
    private val items: List<Therapist>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
