/*
 * Draws the label for an error alert's button: commonRetry when a retry action is present,
 * otherwise commonOK, in the palette's gold.
 */
package com.norberex.massage.ui.order

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.SpaPalette

private class RetryButtonLabel(
    private val retry: (() -> Unit)?,
    private val spa: SpaPalette,
) {

    @Suppress("ComposableLambdaParameterNaming")
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = (if (retry != null) L10n.commonRetry.t else L10n.commonOK.t),
            color = spa.gold
        )
    }
}
