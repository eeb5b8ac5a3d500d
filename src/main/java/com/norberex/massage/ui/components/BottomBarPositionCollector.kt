/*
 * Sets a shared visibility flag from a flow of (index, offset) scroll positions. Each pair is
 * compared with the previous pair, which is held in the given int states and updated after every
 * emission.
 */
package com.norberex.massage.ui.components

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import kotlin.math.abs

private class BottomBarPositionCollector(
    private val lastIndexDelegate: MutableIntState,
    private val lastOffsetDelegate: MutableIntState,
    private val visibleDelegate: MutableState<Boolean>,
) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        val first = value.first
        val second = value.second
        val changedIndex = first != lastIndexDelegate.intValue
        // Scrolling towards the end: a later item, or the same item scrolled further.
        val dScrollDend = (first > lastIndexDelegate.intValue) || (first == lastIndexDelegate.intValue && second > lastOffsetDelegate.intValue)
        // The flag changes only on an index change or an offset move of more than 4, so jitter
        // leaves it alone. It is false while moving towards the end, except at (0, 0). E.g. (3,
        // 10) after (3, 2) moves by 8 and sets false.
        if (changedIndex || abs((second - lastOffsetDelegate.intValue)) > 4) visibleDelegate.value = !dScrollDend || (first == 0 && second == 0)
        // The pair is stored even after a move too small to act on, so the next move is measured
        // from here and small steps never add up.
        lastIndexDelegate.intValue = first
        lastOffsetDelegate.intValue = second
    }
}
