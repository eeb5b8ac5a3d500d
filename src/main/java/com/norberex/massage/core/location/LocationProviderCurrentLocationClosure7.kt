/*
 * Wraps LocationProvider.platformNetworkFix, which takes no client, as a suspend function of a
 * CoroutineScope.
 */
package com.norberex.massage.core.location

import kotlinx.coroutines.CoroutineScope

internal class LocationProviderCurrentLocationClosure7 :
    suspend (CoroutineScope) -> LocationProvider.Coordinate? {
    override suspend fun invoke(scope: CoroutineScope): LocationProvider.Coordinate? =
        LocationProvider.platformNetworkFix()
}
