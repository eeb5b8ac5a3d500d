package com.norberex.massage.ui.home

import com.norberex.massage.model.Therapist

// Content type of every item in the therapist grid.
class HomeScreenHomeScreenInvokeLambdaLambdaInlinedItemsIndexedDefaultClosure10x13x12x2(
    private val items: List<Therapist>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val therapist: Therapist = items[index]
        return "therapist-card"
    }
}
