/*
 * Suspend callback; since load returns early unless state is Idle or Failed, running it again does
 * not refetch.
 */
package com.norberex.massage.ui.time

import com.norberex.massage.core.booking.BookingDraft

import kotlinx.coroutines.CoroutineScope

// 按预约草稿中的师傅 id 加载可选时间段
internal class TimeSelectionScreenTimeSelectionScreenClosure2x1x3x2x1x1x1(
    private val vm: TimeSelectionViewModel,
    private val draft: BookingDraft,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.load(draft.workerId)
    }
}
