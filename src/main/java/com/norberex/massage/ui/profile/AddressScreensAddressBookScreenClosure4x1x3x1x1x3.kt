/*
 * A composable function object that a lazy list calls as an item body: a 32 dp gold map-pin icon
 * above the localized empty-title text, centered in a full-width column padded 60 dp vertically
 * with 12 dp between them. The palette is captured at construction and supplies both the icon tint
 * and the text color; the item scope argument goes unused.
 */
package com.norberex.massage.ui.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.SpaPalette
import com.norberex.massage.ui.components.SpaIcon

/** 没有已保存地址时的空状态。 */
internal class AddressScreensAddressBookScreenClosure4x1x3x1x1x3(
    private val spa: SpaPalette,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(vertical = 60.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            SpaIcon("mappin.and.ellipse", tint = spa.gold, size = 32.dp)
            Text(L10n.addrEmptyTitle.t, color = spa.textSecondary, fontSize = 15.sp)
        }
    }
}
