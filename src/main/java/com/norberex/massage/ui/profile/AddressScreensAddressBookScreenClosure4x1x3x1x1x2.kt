/*
 * A composable function object that a lazy list calls as an item body, drawing a 24 dp gold
 * spinner with a 2 dp stroke centered in a full-width row padded 40 dp above and below. The
 * palette is captured at construction; the item scope argument goes unused.
 */
package com.norberex.massage.ui.profile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norberex.massage.core.theme.SpaPalette

/** 首次加载、列表仍为空时的加载行（转圈）。 */
internal class AddressScreensAddressBookScreenClosure4x1x3x1x1x2(
    private val spa: SpaPalette,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        Box(Modifier.fillMaxWidth().padding(vertical = 40.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp), color = spa.gold, strokeWidth = 2.dp)
        }
    }
}
