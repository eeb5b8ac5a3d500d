/*
 * Applies a tapped search result as the picked location: it moves the map selection, stores
 * coordinates, name and address in shared Compose state, then empties the result list and the
 * search text.
 */
package com.norberex.massage.ui.booking

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.norberex.massage.network.MapSearchResult

internal class AddressMapPickerScreenAddressMapPickerScreenClosure3x1x2x1x2x1x1(
    private val result: MapSearchResult,
    private val controller: GoogleMapController,
    private val results: SnapshotStateList<MapSearchResult>,
    private val pickedLat: MutableState<Double?>,
    private val pickedLng: MutableState<Double?>,
    private val pickedName: MutableState<String>,
    private val pickedAddress: MutableState<String>,
    private val query: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // A result without a coordinate is ignored and no state changes.
        val coord = result.coordinate ?: return
        // The pair holds longitude first and latitude second, so second is passed as lat.
        controller.setSelection(lat = coord.second, lng = coord.first)
        pickedLat.value = coord.second
        pickedLng.value = coord.first
        pickedName.value = result.title
        pickedAddress.value = result.subtitle.ifEmpty { result.title }
        results.clear()
        query.value = ""
    }
}
