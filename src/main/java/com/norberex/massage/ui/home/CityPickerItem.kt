/*
 * Draws the city row at a list index, highlights it when its id equals the selected id, and sends
 * that id when tapped, followed by a divider.
 */
package com.norberex.massage.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.norberex.massage.core.theme.SpaPalette
import com.norberex.massage.model.ProxyCity

// One city row of the city picker list.
internal class CityPickerItem(
    private val items: List<Any?>,
    private val selectedCityId: String,
    private val onSelect: (String) -> Unit,
    private val spa: SpaPalette,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // Every entry of items must be a ProxyCity, or this cast fails.
        val c = items[index] as ProxyCity
        val name = c.displayName
        val selected = c.cityId == selectedCityId
        // Keyed on the city as well, so a row that now shows another city gets a new action.
        val onSelectLambda = remember(onSelect, c) { CityPickerSelectAction(onSelect, c) }
        CityRow(name, selected, onSelectLambda)
        HorizontalDivider(
            color = spa.beige.copy(alpha = 0.6f),
        )
    }
}
