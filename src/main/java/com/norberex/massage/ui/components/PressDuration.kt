/*
 * Waits for a pointer down, sets the pressed flag, then returns the uptime in milliseconds until
 * release or cancellation. The flag is set true but never cleared here.
 */
package com.norberex.massage.ui.components

import android.os.SystemClock
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

private suspend fun AwaitPointerEventScope.awaitPressDuration(pressed: MutableState<Boolean>): Long {
    // With requireUnconsumed = false, a down already consumed by another handler still starts the
    // timing.
    awaitFirstDown(requireUnconsumed = false)
    val downTime = SystemClock.uptimeMillis()
    pressed.value = true
    waitForUpOrCancellation()
    val duration = SystemClock.uptimeMillis() - downTime
    return duration
}
