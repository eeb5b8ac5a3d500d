/*
 * Receives a Location through an androidx Consumer and resumes the waiting coroutine with a
 * Coordinate of its latitude and longitude, or with null for a null Location.
 */
package com.norberex.massage.core.location

import android.location.Location

import androidx.core.util.Consumer

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

internal class LocationProviderPlatformNetworkFixClosure2x1(
    private val cont: CancellableContinuation<LocationProvider.Coordinate?>,
) : Consumer<Location?> {
    override fun accept(location: Location?) {
        if (cont.isActive) {
            cont.resume(location?.let { LocationProvider.Coordinate(it.latitude, it.longitude) })
        }
    }
}
