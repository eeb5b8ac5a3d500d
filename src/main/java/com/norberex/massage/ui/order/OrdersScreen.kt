/*
 * Shows the user's orders from OrdersViewModel as a filter chip row above a pull-to-refresh list
 * that loads more when the end is reached. The view model owns the order list, the selected
 * filter, the load state, the paging flags and the saved scroll position. The composable only
 * reads these values and calls selectFilter, loadIfNeeded, loadNextIfNeeded and refresh. The
 * scroll position is read from the view model when the list state is created and written back when
 * the screen leaves composition. A single entrance start time and timeline are handed to every row
 * so their entrance animations share one origin.
 */
package com.norberex.massage.ui.order

import android.os.SystemClock
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.rememberHaptics
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.model.OrderFilter
import com.norberex.massage.ui.components.SpaBackButton
import com.norberex.massage.ui.components.animateSelectionColor
import com.norberex.massage.ui.components.rememberEntranceTimeline
import com.norberex.massage.ui.nav.LocalNavigator
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * 我的预约列表：筛选条 + 下拉刷新 + 分页。
 */
@Composable
fun OrdersScreen(initialFilter: OrderFilter?) {
    val s = LocalSpa.current
    val nav = LocalNavigator.current
    // pull_to_refresh 刷新回调需协程作用域
    val scope = rememberCoroutineScope()
    val vm: OrdersViewModel = viewModel()

    val haptics = rememberHaptics()

    // 首次进入页面：若外部传入指定筛选项则先选中，再按需加载。
    LaunchedEffect(Unit) {
        // The filter is applied before loadIfNeeded so the first load already uses the filter
        // passed in. Keying on Unit runs this once per entry into composition, so recompositions
        // never reapply initialFilter over a filter the user picked.
        if (initialFilter != null) vm.selectFilter(initialFilter)
        vm.loadIfNeeded()
    }

    // 入场动画时间线
    val entranceTimeline = vm.entranceTimeline
    val lastNavigationWasForward = nav.lastNavigationWasForward
    val entrance = rememberEntranceTimeline(
        vm,
        entranceTimeline,
        lastNavigationWasForward,
        vm::refreshEntranceTimeline
    )

    // These initial values are read only when the list state is first created, so later changes to
    // vm.scrollIndex do not move a list that is already shown.
    val listState = rememberLazyListState(
        initialFirstVisibleItemIndex = vm.scrollIndex,
        initialFirstVisibleItemScrollOffset = vm.scrollOffset
    )

    // 离开页面时保存滚动位置
    DisposableEffect(Unit) {
        onDispose {
            // Saving the position here, rather than on every scroll, stores it once on leave, and
            // the view model carries it to the next rememberLazyListState call.
            vm.updateScroll(listState.firstVisibleItemIndex, listState.firstVisibleItemScrollOffset)
        }
    }

    // 页面进入时间戳
    val entranceT0 = remember { SystemClock.uptimeMillis() }
    // A lambda is passed instead of a Boolean so that isScrollInProgress is read only where a row
    // calls it, not in this function's scope.
    val isScrolling = remember(listState) { { listState.isScrollInProgress } }
    val filteredSnapshot = vm.filteredOrders

    // Keying on the list size restarts the collector after each page arrives, so the last-visible
    // check is compared against the new list. Example: with 20 orders, reaching index 19 requests
    // the next page. Once there are 40, the effect restarts and fires again only at index 39.
    LaunchedEffect(listState, filteredSnapshot.size) {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .collectLatest { lastVisible ->
                if (lastVisible == null || filteredSnapshot.isEmpty()) return@collectLatest
                // The check uses ">=" because the loading-more and no-more footers sit at indices
                // past the last order, and seeing them must still count as reaching the end.
                if (lastVisible >= filteredSnapshot.lastIndex) {
                    vm.loadNextIfNeeded()
                }
            }
    }
    // 下拉刷新状态
    var isRefreshing by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(s.beigeLight)
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 顶部栏：返回 + 居中标题
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SpaBackButton(onClick = { nav.pop() })
            Spacer(Modifier.weight(1f))
            Text(L10n.menuOrders.t, color = s.text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.weight(1f))
            // 占位与返回按钮等宽，使标题视觉居中
            Spacer(Modifier.size(36.dp))
        }

        // 筛选条：可横滑，选中态金底白字
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 20.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            for (f in OrderFilter.allFilters) {
                // Filters are compared by id rather than by instance, so an equal filter built
                // elsewhere still shows as selected.
                val sel = f.id == vm.selectedFilter.id
                Text(
                    text = f.label,
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(animateSelectionColor(if (sel) s.gold else s.card))
                        .clickable {
                            haptics.selection()
                            vm.selectFilter(f)
                        }
                        .padding(horizontal = 14.dp, vertical = 8.dp),
                    color = animateSelectionColor(if (sel) Color.White else s.textSecondary),
                    fontSize = 13.sp,
                    fontWeight = if (sel) FontWeight.SemiBold else FontWeight.Medium,
                )
            }
        }

        val filtered = filteredSnapshot
        // 下拉刷新包裹列表；下拉阈值触发 onRefresh。
        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = {
                haptics.threshold()
                isRefreshing = true
                scope.launch {
                    vm.refresh()
                    // This runs only after the suspending refresh returns, so the indicator stays
                    // visible for the whole reload.
                    isRefreshing = false
                }
            },
            modifier = Modifier.fillMaxSize(),
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 40.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // The failure row is added above whatever else follows rather than replacing it,
                // so orders that are already loaded stay visible beneath the error.
                val failState = vm.state as? OrdersViewModel.LoadState.Failed
                if (failState != null) item { OrdersFailedItem(failState, scope, vm) }

                val isLoadingNow = vm.state is OrdersViewModel.LoadState.Loading

                // Branch order matters: an empty list while loading shows the spinner, and the
                // empty placeholder appears only once loading has stopped.
                when {
                    // 加载中且列表为空
                    isLoadingNow && filtered.isEmpty() -> {
                        item { OrdersLoadingItem(s) }
                    }

                    // 空列表：占位
                    filtered.isEmpty() -> {
                        item { with(OrdersEmptyItem(s, nav)) { invoke() } }
                    }

                    else -> {
                        // Keying rows by order id keeps each row's state attached to its order
                        // when pages are appended or a filter changes. Lazy list keys must be
                        // unique, so duplicate ids in filtered would fail at layout.
                        itemsIndexed(
                            items = filtered,
                            key = { _, item -> item.id },
                        ) { index, order ->
                            OrdersListItem(
                                order = order,
                                filtered = filtered,
                                vm = vm,
                                haptics = haptics,
                                entranceTimeline = entrance,
                                t0 = entranceT0,
                                isScrolling = isScrolling,
                                nav = nav,
                                index = index
                            )
                        }

                        // The footers appear only when the list is non-empty, and an in-flight
                        // page load takes precedence over the no-more marker.
                        if (vm.isLoadingMore) {
                            item { OrdersLoadingMoreItem(s) }
                        } else if (vm.noMoreData) {
                            item { OrdersNoMoreItem(s) }
                        }
                    }
                }
            }
        }
    }
}
