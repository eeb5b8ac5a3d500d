/*
 * Composable row content that shows the localized OK text in the palette's gold color, for use
 * inside a RowScope such as a button.
 */
package com.norberex.massage.ui.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.SpaPalette

internal class AddressScreensAddressEditScreenClosure1x2x2(private val spa: SpaPalette) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
        Text(L10n.commonOK.t, color = spa.gold)
    }
}
