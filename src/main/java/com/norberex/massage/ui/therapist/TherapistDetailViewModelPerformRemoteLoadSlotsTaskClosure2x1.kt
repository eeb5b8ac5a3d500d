/*
 * Holds a view model and a therapist id and, when invoked, asks the view model for that
 * therapist's time slots, ignoring the scope argument.
 */
package com.norberex.massage.ui.therapist

import com.norberex.massage.model.TimeSlot
import kotlinx.coroutines.CoroutineScope

// Backed by TherapistDetailViewModel.fetchTodaySlots
internal class TherapistDetailViewModelPerformRemoteLoadSlotsTaskClosure2x1(
    private val model: TherapistDetailViewModel,
    private val id: String
) : suspend (CoroutineScope) -> List<TimeSlot> {
    override suspend fun invoke(scope: CoroutineScope): List<TimeSlot> {
        // A null result becomes an empty list, so callers never receive null, while exceptions
        // still propagate.
        return model.fetchTodaySlots(id) ?: emptyList()
    }
}
