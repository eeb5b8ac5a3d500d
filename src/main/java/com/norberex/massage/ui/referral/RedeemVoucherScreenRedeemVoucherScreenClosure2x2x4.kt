/*
 * Renders the market choice section as a composable lambda object that shares the market and
 * errorText holders with the rest of the redeem screen. Tapping an option writes its two-letter
 * code into market, which sets each option's selected flag on the next recomposition, and clears
 * errorText.
 */
package com.norberex.massage.ui.referral

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.Haptics
import com.norberex.massage.core.theme.SpaPalette

// Market picker: title, help text and one option per market.
internal class RedeemVoucherScreenRedeemVoucherScreenClosure2x2x4(
    private val spa: SpaPalette,
    private val haptics: Haptics,
    private val market: MutableState<String?>,
    private val errorText: MutableState<String?>,
) : @Composable () -> Unit {
    /**
     * Emits three sibling children with no wrapping layout, so the caller's container stacks them.
     */
    @Composable
    override fun invoke() {
        Text(
            text = L10n.redeemMarketTitle.t,
            color = spa.text,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
        )

        Text(
            text = L10n.redeemMarketHelp.t,
            color = spa.textSecondary,
            fontSize = 12.sp,
            lineHeight = 17.sp,
        )

        // Each option takes Modifier.weight(1f), so both share the row width equally; weight only
        // exists inside this RowScope.
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // While market is null, neither option is selected, and the code field above does not
            // show its error state.
            MarketOption(
                label = L10n.marketThailand.t,
                subtitle = "THB",
                selected = market.value == "TH",
                onClick = {
                    market.value = "TH"
                    errorText.value = null
                    haptics.selection()
                },
                modifier = Modifier.weight(1f),
            )
            // For example, tapping here after choosing TH sets market to "ID", deselects the
            // Thailand option and plays a selection haptic.
            MarketOption(
                label = L10n.marketIndonesia.t,
                subtitle = "IDR",
                selected = market.value == "ID",
                onClick = {
                    market.value = "ID"
                    errorText.value = null
                    haptics.selection()
                },
                modifier = Modifier.weight(1f),
            )
        }
    }
}
