/*
 * Draws the first picker row, marks it selected when no city id is set, and reports an empty id
 * when tapped, followed by a translucent beige divider.
 */
package com.norberex.massage.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.SpaPalette

// Leading "all cities" row of the city picker; selecting it clears the city filter.
internal class CityPickerItemContent(
    private val selectedCityId: String,
    private val onSelect: (String) -> Unit,
    private val spa: SpaPalette,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        val name = L10n.cityAll.t
        // An empty selectedCityId means no city filter, so this row is the highlighted one.
        val selected = selectedCityId.isEmpty()
        // Remembered per onSelect, so recompositions reuse one lambda instance until the callback
        // itself changes.
        val onSelectLambda = remember(onSelect) { { onSelect("") } }
        CityRow(name, selected, onSelectLambda)
        HorizontalDivider(
            color = spa.beige.copy(alpha = 0.6f),
        )
    }
}
