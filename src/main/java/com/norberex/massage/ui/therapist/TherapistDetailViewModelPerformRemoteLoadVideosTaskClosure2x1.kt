/*
 * Captures a therapist id and, when invoked, loads that therapist's video records; the coroutine
 * scope argument is never used.
 */
package com.norberex.massage.ui.therapist

import com.norberex.massage.network.WorkerDetailAPI
import com.norberex.massage.network.WorkerVideoRecord
import kotlinx.coroutines.CoroutineScope

// Backed by WorkerDetailAPI.fetchVideos (returns null on error)
internal class TherapistDetailViewModelPerformRemoteLoadVideosTaskClosure2x1(
    private val id: String
) : suspend (CoroutineScope) -> List<WorkerVideoRecord>? {
    override suspend fun invoke(scope: CoroutineScope): List<WorkerVideoRecord>? {
        // A failed fetchVideos call reaches the caller as a null list rather than as an exception.
        return runCatching { WorkerDetailAPI.fetchVideos(id) }.getOrNull()
    }
}
