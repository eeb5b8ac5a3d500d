/*
 * Holds the state of a therapist detail screen. It starts from a placeholder built from the given
 * therapist, then fills it with remote data. `performRemoteLoad` fetches detail, videos, products,
 * reviews and today's slots in parallel, merges them into `detail`, and moves `state` from
 * `Loading` to `Loaded` or `Failed`. `loadRemoteIfNeeded` runs only from `Idle`, while `retry`
 * runs from any state except `Loading`.
 */
package com.norberex.massage.ui.therapist

import android.os.SystemClock
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.norberex.massage.core.store.TherapistAffinityStore
import com.norberex.massage.model.DateOption
import com.norberex.massage.model.MediaItem
import com.norberex.massage.model.Therapist
import com.norberex.massage.model.TherapistDetail
import com.norberex.massage.model.TherapistService
import com.norberex.massage.model.TimeSlot
import com.norberex.massage.network.APIError
import com.norberex.massage.network.isRequestCancellation
import com.norberex.massage.network.WorkerTimeSlotAPI
import com.norberex.massage.ui.time.TimeSelectionViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class TherapistDetailViewModel(
    therapist: Therapist,
) : ViewModel() {
    /**
     * A null or empty id turns both `loadRemoteIfNeeded` and `retry` into no-ops, so the
     * placeholder stays on screen.
     */
    private val serverId = therapist.serverId
    var detail by mutableStateOf(TherapistDetail.remotePlaceholder(therapist))
        private set
    var state by mutableStateOf<LoadState>(LoadState.Idle)
        private set

    var entranceTimeline: Long = SystemClock.uptimeMillis()
        private set

    /**
     * The timeline only moves forward. With a stored 500, `refreshEntranceTimeline(300)` keeps 500
     * and `refreshEntranceTimeline(900)` stores 900.
     */
    fun refreshEntranceTimeline(startedAt: Long = SystemClock.uptimeMillis()) {
        entranceTimeline = maxOf(entranceTimeline, startedAt)
    }

    var selectedTimeSlot by mutableStateOf<TimeSlot?>(null)

    var fareOrigin by mutableStateOf<Pair<Double, Double>?>(null)
        private set

    init {
        // Preselects the first available slot of the placeholder, so a slot can be chosen before
        // any remote load.
        selectedTimeSlot = detail.timeSlots.firstOrNull { it.isAvailable }
    }

    /**
     * Non-positive prices are ignored. Prices 0, 120 and 80 give 80, and a list with no positive
     * price gives 0.
     */
    val startingPrice: Int
        get() = detail.services.filter { it.price > 0 }.minOfOrNull { it.price } ?: 0

    /**
     * Uses the same cheapest positive-priced service as `startingPrice`, taking the first one on
     * ties. The result is null when no price is positive.
     */
    val startingCurrency: String?
        get() = detail.services.filter { it.price > 0 }.minByOrNull { it.price }?.currency

    suspend fun loadRemoteIfNeeded() {
        val id = serverId?.takeIf { it.isNotEmpty() } ?: return
        // Only `Idle` proceeds, so the view is recorded once per load that starts from `Idle`.
        if (state != LoadState.Idle) return
        TherapistAffinityStore.recordView(id)
        performRemoteLoad(id)
    }

    suspend fun retry() {
        val id = serverId?.takeIf { it.isNotEmpty() } ?: return
        // Unlike the first load, this records no view and can rerun after `Loaded` or `Failed`.
        if (state == LoadState.Loading) return
        performRemoteLoad(id)
    }

    private suspend fun performRemoteLoad(id: String) {
        state = LoadState.Loading
        try {
            // Inside `coroutineScope`, a failure in any of the five tasks cancels the others and
            // rethrows into the catch below.
            coroutineScope {
                val detailDeferred =
                    async(block = TherapistDetailViewModelPerformRemoteLoadDetailTaskClosure2x1(id))
                val videosDeferred =
                    async(block = TherapistDetailViewModelPerformRemoteLoadVideosTaskClosure2x1(id))
                val productsDeferred =
                    async(block = TherapistDetailViewModelPerformRemoteLoadProductsTaskClosure2x1(id))
                val reviewsDeferred =
                    async(block = TherapistDetailViewModelPerformRemoteLoadReviewsTaskClosure2x1(id))
                val todayDeferred =
                    async(block = TherapistDetailViewModelPerformRemoteLoadSlotsTaskClosure2x1(this@TherapistDetailViewModel, id))

                val remoteDetail = detailDeferred.await()
                val videos = videosDeferred.await() ?: emptyList()
                val services = (productsDeferred.await() ?: emptyList()).map { TherapistService.from(it) }
                val reviews = reviewsDeferred.await()?.first
                // This may be null, because `fetchTodaySlots` returns null on any failure or when
                // no upcoming date exists.
                val timeSlots = todayDeferred.await()

                val worker = remoteDetail.workerDto
                fareOrigin = worker?.fareOrigin

                // Videos first, then photographs; entries without a URL are skipped
                val mediaItems = buildList {
                    for (video in videos) {
                        val url = video.videoUrl?.takeIf { it.isNotEmpty() } ?: continue
                        add(MediaItem.Video(url = url, cover = video.coverUrl))
                    }
                    for (photo in remoteDetail.photographs.orEmpty()) {
                        val url = photo.photoUrl?.takeIf { it.isNotEmpty() } ?: continue
                        add(MediaItem.Photo(url = url))
                    }
                }

                detail = detail.overriding(
                    trimmedNonEmpty(worker?.name),
                    trimmedNonEmpty(worker?.positionName),
                    worker?.let { trimmedNonEmpty(it.desc) ?: "" },
                    worker?.comprehensiveScore,
                    worker?.commentCount,
                    timeSlots,
                    if (mediaItems.isEmpty()) null else mediaItems,
                    services.takeIf { it.isNotEmpty() },
                    reviews,
                )

                // An existing selection, whether from the placeholder or the user, is kept. Only a
                // missing one is filled from the new slots.
                if (selectedTimeSlot == null) {
                    selectedTimeSlot = detail.timeSlots.firstOrNull { it.isAvailable }
                }
                state = LoadState.Loaded
            }
        } catch (e: Throwable) {
            // Cancellation returns the state to `Idle`, so a later `loadRemoteIfNeeded` can start
            // again instead of showing an error.
            if (isRequestCancellation(e)) {
                state = LoadState.Idle
                return
            }
            // The message from `APIError` is used when present. Any other error falls back to
            // `toString()`.
            val message = (e as? APIError)?.message ?: e.toString()
            state = LoadState.Failed(message)
        }
    }

    /**
     * " Anna " gives "Anna", while "   " and null give null.
     */
    private fun trimmedNonEmpty(value: String?): String? {
        if (value != null) {
            val trimmed = value.trim().toString()
            if (trimmed.isNotEmpty()) {
                return trimmed
            }
        }
        return null
    }

    internal suspend fun fetchTodaySlots(workerId: String): List<TimeSlot>? {
        // Today is taken as the first upcoming date, and no upcoming dates means no slots.
        val today = DateOption.upcoming.firstOrNull() ?: return null
        return runCatching {
            val ranges = WorkerTimeSlotAPI.freeRanges(workerId)
            val windows =
                ranges ?: TimeSelectionViewModel.defaultWindows(
                    listOf(today)
                )
            TimeSelectionViewModel.bookableSlots(today.date, windows)
        }.getOrNull()
    }

    /**
     * `Idle` means no load is running or has finished, either initially or after a cancelled load.
     * `Failed` carries the message shown for the error.
     */
    sealed interface LoadState {
        data object Idle : LoadState
        data object Loading : LoadState
        data object Loaded : LoadState
        data class Failed(val message: String) : LoadState
    }
}
