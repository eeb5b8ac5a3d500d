/*
 * Grid item content for a failed load, showing the failure's message and a retry link in one row.
 * Retry starts a coroutine on the given scope that calls the view model's reload with "retry" as
 * its argument. The banner therefore holds no loading state of its own.
 */
package com.norberex.massage.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.LocalSpa

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Error banner for a failed load; retry reloads the feed.
internal class HomeScreenHomeScreenClosure10x1x1x4x1(
    private val chromeSpacing: Modifier,
    private val failed: HomeViewModel.LoadState.Failed,
    private val scope: CoroutineScope,
    private val viewModel: HomeViewModel,
) : @Composable (LazyStaggeredGridItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyStaggeredGridItemScope) {
        val spa = LocalSpa.current
        // SpaceBetween, together with the weighted message, keeps the retry link at the end edge.
        Row(
            modifier = chromeSpacing.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1 lets a long message take all the remaining width and wrap, instead of
            // pushing the retry link off the row.
            Text(failed.message, fontSize = 13.sp, color = spa.textSecondary, modifier = Modifier.weight(1f))
            // The reload is launched on the caller's scope, so the work is tied to that scope's
            // lifetime rather than to this item staying on screen.
            Text(
                L10n.commonRetry.t,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                color = spa.gold,
                modifier = Modifier.clickable { scope.launch { viewModel.reload("retry") } },
            )
        }
    }
}
