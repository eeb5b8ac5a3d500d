package com.norberex.massage.ui.booking

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

import com.norberex.massage.core.booking.BookingDraft

/**
 * Disposable effect result that resets entered booking data when the booking
 * flow is left without navigating forward.
 */
class BookingScreenBookingScreenLambdaLambdaInlinedOnDisposeClosure34x33x1(
    private val draft: BookingDraft,
    private val isNavigatingForward: MutableState<Boolean>,
) : DisposableEffectResult {
    override fun dispose() {
        // Only reset when the flow is not navigating forward.
        if (!isNavigatingForward.value) {
            draft.resetEnteredData()
        }
    }
}
