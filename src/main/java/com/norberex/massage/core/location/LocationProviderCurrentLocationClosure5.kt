/*
 * Wraps LocationProvider.lastKnown with the held client as a suspend function of a CoroutineScope,
 * returning the Coordinate or null it yields.
 */
package com.norberex.massage.core.location

import com.google.android.gms.location.FusedLocationProviderClient

import kotlinx.coroutines.CoroutineScope

internal class LocationProviderCurrentLocationClosure5(
    private val client: FusedLocationProviderClient,
) : suspend (CoroutineScope) -> LocationProvider.Coordinate? {
    override suspend fun invoke(scope: CoroutineScope): LocationProvider.Coordinate? =
        LocationProvider.lastKnown(client)
}
