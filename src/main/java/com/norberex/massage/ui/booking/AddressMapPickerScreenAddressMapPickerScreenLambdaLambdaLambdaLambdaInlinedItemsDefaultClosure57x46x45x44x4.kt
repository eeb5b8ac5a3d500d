/*
 * Draws one lazy-list row for each index by looking up the captured items list, and builds its
 * click handler from that result plus the picker state owned by the enclosing screen: the results
 * list, picked latitude, longitude, name, address and the query. The row only passes those states
 * along to the handler and reads none of them while drawing.
 */
package com.norberex.massage.ui.booking

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norberex.massage.core.theme.SpaPalette
import com.norberex.massage.network.MapSearchResult

/**
 * Row content for one map search result: title, optional subtitle and a divider.
 * Clicking the row picks that result; the click handler is remembered per
 * (result, controller).
 */
class AddressMapPickerScreenAddressMapPickerScreenLambdaLambdaLambdaLambdaInlinedItemsDefaultClosure57x46x45x44x4(
    private val items: List<MapSearchResult>,
    private val controller: GoogleMapController,
    private val spa: SpaPalette,
    private val results: SnapshotStateList<MapSearchResult>,
    private val pickedLat: MutableState<Double?>,
    private val pickedLng: MutableState<Double?>,
    private val pickedName: MutableState<String>,
    private val pickedAddress: MutableState<String>,
    private val query: MutableState<String>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The lazy list supplies the index, so it must lie within items; an index outside that
        // range throws.
        val r = items[index]
        // Only r and controller are keys, so a new handler is built only when the row shows
        // another result or the controller changes; the state objects it receives are the ones
        // captured when it was first built.
        val onClick = remember(r, controller) {
            AddressMapPickerScreenAddressMapPickerScreenClosure3x1x2x1x2x1x1(
                r,
                controller,
                results,
                pickedLat,
                pickedLng,
                pickedName,
                pickedAddress,
                query
            )
        }
        // Because clickable comes before padding, taps on the 14dp and 12dp inset also count as
        // clicks.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(horizontal = 14.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Text(r.title, color = spa.text, fontSize = 14.sp, fontWeight = FontWeight.Medium)
            // With an empty subtitle the Column holds a single child, so the 2dp spacing never
            // applies.
            if (r.subtitle.isNotEmpty()) Text(r.subtitle, color = spa.textSecondary, fontSize = 12.sp)
        }
        // Every row gets a divider after its Column, including the last row.
        HorizontalDivider(color = spa.beige.copy(alpha = 0.5f))
    }
}
