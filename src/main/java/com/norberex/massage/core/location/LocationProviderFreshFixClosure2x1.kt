/*
 * Resumes a suspended caller with a Coordinate built from a Location's latitude and longitude, or
 * with null when the Location is null.
 */
package com.norberex.massage.core.location

import android.location.Location

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

internal class LocationProviderFreshFixClosure2x1(
    private val cont: CancellableContinuation<LocationProvider.Coordinate?>,
) : (Location?) -> Unit {
    override fun invoke(l: Location?) {
        // A continuation that is no longer active is left alone, so a late callback does nothing.
        if (cont.isActive) {
            cont.resume(l?.let { LocationProvider.Coordinate(it.latitude, it.longitude) })
        }
    }
}
