/*
 * Composable grid item content that draws the feed's top row, holding its callbacks and state as
 * fields so the grid can invoke it like a lambda. The menu icon calls onOpenMenu directly. The
 * city button only sets the shared showCityPicker state to true, so the picker itself is shown by
 * whoever reads that state.
 */
package com.norberex.massage.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.ui.components.SpaIcon
import com.norberex.massage.ui.nav.AppNavigator

// Top chrome of the feed: the menu button, and the city button that opens the city picker.
internal class HomeScreenHomeScreenClosure10x1x1x1(
    private val chromeSpacing: Modifier,
    private val onOpenMenu: () -> Unit,
    private val nav: AppNavigator,
    private val viewModel: HomeViewModel,
    private val showCityPicker: MutableState<Boolean>,
) : @Composable (LazyStaggeredGridItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyStaggeredGridItemScope) {
        val spa = LocalSpa.current
        // SpaceBetween pins the menu icon to the start edge and the city button to the end edge.
        Row(
            modifier = chromeSpacing.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SpaIcon("line.3.horizontal", Modifier.clickable(onClick = onOpenMenu), tint = spa.text, size = 20.dp)
            // The icon, the place name and the chevron form one tap target.
            Row(
                modifier = Modifier.clickable { showCityPicker.value = true },
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SpaIcon("location.fill", tint = spa.gold, size = 14.dp)
                // The current place name comes from the view model and is read again on each
                // recomposition.
                Text(viewModel.homeLocationName, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, color = spa.text)
                SpaIcon("chevron.down", tint = spa.textSecondary, size = 12.dp)
            }
        }
    }
}
