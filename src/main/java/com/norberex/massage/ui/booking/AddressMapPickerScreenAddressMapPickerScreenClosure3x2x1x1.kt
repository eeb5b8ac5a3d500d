/*
 * Runs as a suspend block. It updates both the user marker and the selection, stores the
 * coordinates, and then reverse-geocodes them while isResolving is true.
 */
package com.norberex.massage.ui.booking

import androidx.compose.runtime.MutableState
import com.norberex.massage.core.location.LocationProvider
import com.norberex.massage.network.GeoAPI
import kotlinx.coroutines.CoroutineScope

// Moves the map to the device location and fills in the address found there.
internal class AddressMapPickerScreenAddressMapPickerScreenClosure3x2x1x1(
    private val controller: GoogleMapController,
    private val pickedLat: MutableState<Double?>,
    private val pickedLng: MutableState<Double?>,
    private val isResolving: MutableState<Boolean>,
    private val pickedAddress: MutableState<String>,
    private val pickedName: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no location, nothing changes and isResolving is never set.
        val coord = LocationProvider.currentLocation() ?: return
        controller.setUserLocation(lat = coord.latitude, lng = coord.longitude)
        controller.setSelection(lat = coord.latitude, lng = coord.longitude)
        pickedLat.value = coord.latitude
        pickedLng.value = coord.longitude
        isResolving.value = true
        try {
            // Any failure from regeo becomes null, which leaves an empty address. pickedName is
            // cleared in either case.
            val reverse = runCatching { GeoAPI.regeo(lat = coord.latitude, lng = coord.longitude) }
                .getOrNull()
            pickedAddress.value = reverse?.displayLine ?: ""
            pickedName.value = ""
        } finally {
            isResolving.value = false
        }
    }
}
