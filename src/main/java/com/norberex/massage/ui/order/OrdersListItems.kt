/*
 * The rows of the orders list besides the empty state: the failure banner, the first-load spinner,
 * one swipeable order row, and the loading-more and no-more footers.
 */
package com.norberex.massage.ui.order

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.Haptics
import com.norberex.massage.core.store.canHideFromList
import com.norberex.massage.core.theme.SpaPalette
import com.norberex.massage.core.theme.SystemColors
import com.norberex.massage.model.Order
import com.norberex.massage.ui.components.ErrorBannerView
import com.norberex.massage.ui.components.SpaIcon
import com.norberex.massage.ui.components.ToastCenter
import com.norberex.massage.ui.components.listRowEntrance
import com.norberex.massage.ui.nav.AppNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Load failure above the list; retry loads the list again from page one. */
@Composable
fun OrdersFailedItem(fail: OrdersViewModel.LoadState.Failed, scope: CoroutineScope, vm: OrdersViewModel) {
    ErrorBannerView(message = fail.message, onRetry = { scope.launch { vm.reload() } })
}

/** Spinner while the first page loads into an empty list. */
@Composable
fun OrdersLoadingItem(spa: SpaPalette) {
    Box(Modifier.fillMaxWidth().padding(vertical = 48.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = spa.gold)
    }
}

/**
 * One order: its card entering in its stagger slot. A finished order (canHideFromList) can be
 * swiped to the start to hide it on this device; the toast that follows offers the undo that
 * hideFromList returns.
 */
@Composable
fun OrdersListItem(
    order: Order,
    filtered: List<Order>,
    vm: OrdersViewModel,
    haptics: Haptics,
    entranceTimeline: Long,
    t0: Long,
    isScrolling: () -> Boolean,
    nav: AppNavigator,
    index: Int,
) {
    val dismissState = rememberSwipeToDismissBoxState(confirmValueChange = { value ->
        // The row is taken out of filtered right here, so the box never has to settle back.
        val undo = if (value == SwipeToDismissBoxValue.EndToStart) vm.hideFromList(order) else null
        if (undo != null) {
            haptics.confirm()
            ToastCenter.show(L10n.ordersRemovedFromList.t, L10n.commonUndo.t, undo)
        }
        undo != null
    })
    SwipeToDismissBox(
        state = dismissState,
        backgroundContent = {
            Box(
                Modifier.fillMaxSize().clip(RoundedCornerShape(16.dp))
                    .background(SystemColors.red.copy(alpha = 0.9f)).padding(horizontal = 24.dp),
                contentAlignment = Alignment.CenterEnd,
            ) {
                SpaIcon("trash", color = Color.White, size = 17.dp)
            }
        },
        modifier = Modifier.listRowEntrance(index, entranceTimeline, t0, isScrolling),
        enableDismissFromStartToEnd = false,
        gesturesEnabled = order.canHideFromList,
    ) {
        with(OrderSwipeContent(order, nav)) { invoke() }
    }
}

/** Footer while the next page loads. */
@Composable
fun OrdersLoadingMoreItem(spa: SpaPalette) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CircularProgressIndicator(modifier = Modifier.size(18.dp), color = spa.gold, strokeWidth = 2.dp)
        Text(L10n.homeLoadingMore.t, fontSize = 13.sp, color = spa.textSecondary)
    }
}

/** Footer once every page is in. */
@Composable
fun OrdersNoMoreItem(spa: SpaPalette) {
    Box(Modifier.fillMaxWidth().padding(vertical = 16.dp), contentAlignment = Alignment.Center) {
        Text(L10n.ordersNoMore.t, fontSize = 12.sp, color = spa.textSecondary)
    }
}
