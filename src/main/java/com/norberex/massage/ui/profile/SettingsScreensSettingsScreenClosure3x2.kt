/*
 * Lists the LegalDocument entries as menu rows in their declaration order, with a divider before
 * every row except the first. Tapping a row stores that document in openedDocument for the caller
 * to use.
 */
package com.norberex.massage.ui.profile

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norberex.massage.core.theme.SpaPalette
import com.norberex.massage.model.LegalDocument

internal class SettingsScreensSettingsScreenClosure3x2(
    private val spa: SpaPalette,
    private val openedDocument: MutableState<LegalDocument?>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        LegalDocument.entries.forEachIndexed { i, doc ->
            if (i > 0) HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = spa.beige)
            // Tapping another row replaces the stored document.
            MenuRow(doc.icon, doc.title, onClick = { openedDocument.value = doc })
        }
    }
}
