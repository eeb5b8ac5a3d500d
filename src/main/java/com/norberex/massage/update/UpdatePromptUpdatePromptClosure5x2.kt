package com.norberex.massage.update

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.norberex.massage.core.theme.SpaPalette

/** Label of the "skip" button in the update prompt. */
internal fun UpdatePromptUpdatePromptClosure5x2(spa: SpaPalette): @Composable RowScope.() -> Unit = {
    Text(
        UpdateL10n.skip.t,
        color = spa.textSecondary,
    )
}
