package com.norberex.massage.ui.misc

import com.norberex.massage.model.Therapist

// Content type of the saved therapists grid items; always null.
class MiscScreensSavedTherapistsScreenInvokeLambdaLambdaInlinedItemsIndexedDefaultClosure2x3x6x5x2(
    private val items: List<Therapist>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
