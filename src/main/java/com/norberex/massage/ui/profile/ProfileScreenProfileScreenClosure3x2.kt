/*
 * Supplies row content for a text button, showing the localized photo-library label in the
 * palette's gold; the RowScope receiver only scopes the call.
 */
package com.norberex.massage.ui.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.SpaPalette

internal class ProfileScreenProfileScreenClosure3x2(
    private val spa: SpaPalette,
) : @Composable (RowScope) -> Unit {
    @Composable
    override operator fun invoke(p1: RowScope) = with(p1) {
        Text(
            text = L10n.avatarSourceLibrary.t,
            color = spa.gold,
        )
    }
}
