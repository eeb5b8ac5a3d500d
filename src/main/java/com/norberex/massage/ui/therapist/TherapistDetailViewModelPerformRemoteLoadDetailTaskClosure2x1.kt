/*
 * Captures a therapist id and, when invoked, loads that therapist's detail record; the coroutine
 * scope argument is never used.
 */
package com.norberex.massage.ui.therapist

import com.norberex.massage.network.WorkerDetailAPI
import com.norberex.massage.network.WorkerDetailResult
import kotlinx.coroutines.CoroutineScope

// Backed by WorkerDetailAPI.fetchDetail
internal class TherapistDetailViewModelPerformRemoteLoadDetailTaskClosure2x1(
    private val id: String
) : suspend (CoroutineScope) -> WorkerDetailResult {
    override suspend fun invoke(scope: CoroutineScope): WorkerDetailResult {
        // Nothing here catches exceptions, so a failed fetch propagates to the caller.
        return WorkerDetailAPI.fetchDetail(id)
    }
}
