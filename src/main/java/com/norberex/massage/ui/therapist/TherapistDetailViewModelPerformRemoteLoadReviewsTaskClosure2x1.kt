/*
 * Captures a therapist id and, when invoked, loads that therapist's reviews as a list paired with
 * an Int; the coroutine scope argument is never used.
 */
package com.norberex.massage.ui.therapist

import com.norberex.massage.model.TherapistReview
import com.norberex.massage.network.ReviewsAPI
import kotlinx.coroutines.CoroutineScope

// Backed by ReviewsAPI.workerComments (returns null on error)
internal class TherapistDetailViewModelPerformRemoteLoadReviewsTaskClosure2x1(
    private val id: String
) : suspend (CoroutineScope) -> Pair<List<TherapistReview>, Int>? {
    override suspend fun invoke(scope: CoroutineScope): Pair<List<TherapistReview>, Int>? {
        // The arguments 1 and 3 are fixed, so every call for the same id sends the same request,
        // and any exception becomes null.
        return runCatching { ReviewsAPI.workerComments(id, 1, 3) }.getOrNull()
    }
}
