/*
 * Draws a fixed button label, the localized cashConfirmProceed text in the palette's gold, as
 * RowScope content so it can sit inside a button's row.
 */
package com.norberex.massage.ui.order

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.SpaPalette

private class CashProceedButtonLabel(
    private val spa: SpaPalette,
) {

    @Suppress("ComposableLambdaParameterNaming")
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = L10n.cashConfirmProceed.t,
            color = spa.gold
        )
    }
}
