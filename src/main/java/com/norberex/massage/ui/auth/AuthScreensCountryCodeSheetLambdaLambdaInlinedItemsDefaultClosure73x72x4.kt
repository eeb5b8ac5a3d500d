/*
 * Draws one row of the country code list for a given index: the flag, the country name, the dial
 * code, and a checkmark when this entry matches the selected country, followed by a divider.
 * Tapping the row calls onSelect with that country through a remembered CountryItemClick.
 */
package com.norberex.massage.ui.auth

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norberex.massage.core.theme.SpaPalette
import com.norberex.massage.model.CountryCode
import com.norberex.massage.ui.components.SpaIcon

class AuthScreensCountryCodeSheetLambdaLambdaInlinedItemsDefaultClosure73x72x4(
    private val items: List<*>,
    private val onSelect: (CountryCode) -> Unit,
    private val spa: SpaPalette,
    private val selected: CountryCode,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Items must be CountryCode values; any other element type makes this cast throw.
        val code = items[index] as CountryCode
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = remember(onSelect, code) { CountryItemClick(onSelect, code) })
                .padding(horizontal = 24.dp, vertical = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(code.flag, fontSize = 20.sp)
            // weight(1f) gives the name all the remaining width, which pushes the dial code and
            // checkmark to the end of the row.
            Text(code.countryName, modifier = Modifier.weight(1f), color = spa.text, fontSize = 15.sp)
            Text(code.dialCode, color = spa.textSecondary, fontSize = 14.sp)
            // Mark the currently selected country
            if (code.code == selected.code) {
                SpaIcon("checkmark", Modifier, spa.gold, 15.dp)
            }
        }
        HorizontalDivider(color = spa.beige.copy(alpha = 0.6f))
    }
}
