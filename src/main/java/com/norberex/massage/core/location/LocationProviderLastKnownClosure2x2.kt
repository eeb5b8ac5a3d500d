/*
 * On a Play Services task failure, resumes the waiting coroutine with null rather than an
 * exception, unless it is no longer active.
 */
package com.norberex.massage.core.location

import com.google.android.gms.tasks.OnFailureListener

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

internal class LocationProviderLastKnownClosure2x2(
    private val cont: CancellableContinuation<LocationProvider.Coordinate?>,
) : OnFailureListener {
    override fun onFailure(it: Exception) {
        if (cont.isActive) cont.resume(null)
    }
}
