/*
 * Applies the same visibility rule to a single scroll value, comparing it with the previous value
 * held in an int state.
 */
package com.norberex.massage.ui.components

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.abs

private class BottomBarValueCollector(
    private val lastValueDelegate: MutableIntState,
    private val visibleDelegate: MutableState<Boolean>,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        val dScroll = value - lastValueDelegate.intValue
        if (abs(dScroll) > 4) {
            // The else branch reads as false || value == 0. E.g. 3 after 10 sets true, 20 after 10
            // sets false, and 0 after 10 sets true.
            visibleDelegate.value = if (dScroll < 0) true else false || value == 0
        }
        lastValueDelegate.intValue = value
    }
}
