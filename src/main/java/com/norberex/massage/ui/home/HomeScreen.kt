/*
 * Builds the home screen: a pull-to-refresh staggered grid with header rows, then therapist cards
 * or a loading, error or empty row, then a paging footer, plus bottom sheets for filters, city
 * choice and location permission. HomeViewModel holds the data, loading flags and scroll position,
 * and the screen only reads it and forwards events to it. On first composition the screen starts
 * the list, city and location loads, and it asks the model to reload when the app language
 * changes. Grid scrolling drives model.loadMore, and any answer to the permission request leads to
 * reloadAfterLocationPermission. The local flags showFilter and showCityPicker decide whether
 * their sheets are composed at all.
 */
package com.norberex.massage.ui.home

import android.Manifest
import android.os.SystemClock
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.norberex.massage.core.i18n.AppLanguageStore
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.persistence.Prefs
import com.norberex.massage.core.store.BrowseCoordinator
import com.norberex.massage.core.store.BrowseLayoutStore
import com.norberex.massage.core.store.rememberHaptics
import com.norberex.massage.core.theme.localSpa
import com.norberex.massage.model.FilterTab
import com.norberex.massage.ui.components.LocationBlockReason
import com.norberex.massage.ui.components.DisableNavBarScrim
import com.norberex.massage.ui.components.SpaIcon
import com.norberex.massage.ui.components.animateSelectionColor
import com.norberex.massage.ui.components.classifyLocationBlock
import com.norberex.massage.ui.components.markLocationPermissionAsked
import com.norberex.massage.ui.components.openAppSettings
import com.norberex.massage.ui.nav.localNavigator

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@Composable
fun HomeScreen(
    onOpenMenu: () -> Unit,
    model: HomeViewModel = viewModel(),
) {
    val spa = localSpa.current
    val navigator = localNavigator.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val showFilter = remember { mutableStateOf(false) }
    val showCityPicker = remember { mutableStateOf(false) }
    val showHeroTitle = remember { Prefs.bool("home_show_hero_title", default = true) }

    // Permission launcher for the location-priming sheet and the city picker.
    // The result itself is ignored; the model reloads after any answer.
    val locationPermissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
    ) { _ ->
        scope.launch(block = HomeScreenHomeScreenLocationPermissionClosure1x1x1(model))
    }

    // Each effect is keyed on Unit, so it runs once when the screen enters composition and not on
    // recomposition. Whether anything is actually fetched is left to the model's IfNeeded checks.
    LaunchedEffect(Unit) { model.loadIfNeeded() }
    LaunchedEffect(Unit) { model.loadCitiesIfNeeded() }
    LaunchedEffect(Unit) { model.loadCurrentLocation() }

    // Reload localized data when the app language changes.
    val lang = AppLanguageStore.current
    // Keyed on the language value, so this runs on entry and again after each language switch. The
    // model decides whether a reload is due.
    LaunchedEffect(lang) { model.reloadIfLanguageChanged() }

    // Open the filter sheet once when another screen asked for it.
    val pendingFilter = BrowseCoordinator.pendingOpenFilter
    // Keyed on the flag's value. The flag is cleared before the delay, so the recomposition caused
    // by the change to false finds nothing to do and the sheet opens only once per request.
    LaunchedEffect(pendingFilter) {
        if (BrowseCoordinator.pendingOpenFilter) {
            BrowseCoordinator.pendingOpenFilter = false
            delay(350)
            showFilter.value = true
        }
    }

    // The initial index and offset come from the ViewModel, which outlives this composable, so
    // coming back to the screen restores the last saved position.
    val listState = rememberLazyStaggeredGridState(
        initialFirstVisibleItemIndex = model.scrollIndex,
        initialFirstVisibleItemScrollOffset = model.scrollOffset,
    )
    // Save the scroll position in the ViewModel when leaving the screen.
    DisposableEffect(Unit) {
        // Copies the position into the model only when the screen leaves composition, so the
        // model's values are stale while the screen is showing.
        onDispose {
            model.scrollIndex = listState.firstVisibleItemIndex
            model.scrollOffset = listState.firstVisibleItemScrollOffset
        }
    }
    // Cards get a remembered lambda instead of a Boolean, so they read isScrollInProgress only
    // when they call it, and scrolling does not force this screen to recompose.
    val isScrolling = remember(listState) { { listState.isScrollInProgress } }

    // Cards and the empty check use the filtered list, but the loading branch below tests the
    // unfiltered model.therapists. A filter that excludes every cached card therefore shows the
    // empty state, not the spinner.
    val therapists = model.filteredTherapists
    val columns = BrowseLayoutStore.columnCount(LocalConfiguration.current.screenWidthDp.dp)
    val therapistCardMaxWidth = BrowseLayoutStore.laneWidth(LocalConfiguration.current.screenWidthDp.dp)
    val timeline = model.entranceTimeline
    val entranceStartedMs = remember { SystemClock.uptimeMillis() }
    // Single-column layouts get no extra gap below the list.
    val listBottomPadding = if (columns == 1) 0.dp else 28.dp - BrowseLayoutStore.laneSpacing
    val listModifier = Modifier.padding(bottom = listBottomPadding)

    // Pagination: prefetch the next page when the last visible cards are reached.
    LaunchedEffect(listState, therapists.size) {
        snapshotFlow {
            // Indices and totals count every grid item, including the header rows and the footer,
            // not just cards. An empty viewport gives -1. With 25 grid items and the footer in
            // view, loadMore receives (24, 25).
            val info = listState.layoutInfo
            (info.visibleItemsInfo.lastOrNull()?.index ?: -1) to info.totalItemsCount
        }.collectLatest { (lastVisible, total) ->
            HomeScreenHomeScreenClosure7x1x2(model)(lastVisible to total)
        }
    }

    val haptics = rememberHaptics()
    val isRefreshing = remember { mutableStateOf(false) }
    // Remembered so the grid keeps one refresh callback across recompositions. The haptic fires at
    // once, and the launched coroutine drives the indicator.
    val onPullToRefresh: () -> Unit = remember(haptics, scope, model) {
        {
            haptics.threshold()
            scope.launch {
                isRefreshing.value = true
                try {
                    model.reload("pull-refresh")
                } finally {
                    // The finally block clears the indicator even when pullToRefresh throws or the
                    // coroutine is cancelled.
                    isRefreshing.value = false
                }
            }
        }
    }

    // Dragging right anywhere on the screen opens the menu.
    val swipeModifier = Modifier
        .fillMaxSize()
        .background(spa.beigeLight)
        .pointerInput(Unit) {
            // The total restarts at every drag start. Drags to the right add and drags to the left
            // subtract, so only a net rightward move past 60dp triggers the menu.
            var horizontalDrag = 0f
            detectHorizontalDragGestures(
                onDragStart = { horizontalDrag = 0f },
                onHorizontalDrag = { _, dragAmount ->
                    horizontalDrag += dragAmount
                    if (horizontalDrag > 60.dp.toPx()) {
                        onOpenMenu()
                    }
                },
            )
        }

    PullToRefreshBox(
        isRefreshing = isRefreshing.value,
        onRefresh = onPullToRefresh,
        modifier = swipeModifier,
    ) {
        Box(Modifier.fillMaxSize()) {
            HomeScreenHomeScreenClosure10(
                columns, listState, Modifier, onOpenMenu, navigator, model, scope, therapists, spa,
                therapistCardMaxWidth, timeline, isScrolling, context, showHeroTitle,
                showCityPicker, showFilter, entranceStartedMs, haptics,
            )(this)
        }
    }

    // ---- Sheets -----------------------------------------------------------------------------

    if (model.showLocationPriming) {
        // skipPartiallyExpanded makes the sheet open straight to full height.
        val primingSheet = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        ModalBottomSheet(
            onDismissRequest = { model.dismissLocationPriming() },
            sheetState = primingSheet,
        ) {
            DisableNavBarScrim()
            // Allow closes the sheet, records that the permission was asked, and then requests
            // fine and coarse location together. The launcher callback reloads whatever the user
            // answers.
            LocationPrimingSheet(
                onAllow = {
                    model.dismissLocationPriming()
                    markLocationPermissionAsked()
                    locationPermissionLauncher.launch(
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                        ),
                    )
                },
                onDismiss = { model.dismissLocationPriming() },
            )
        }
    }

    // The sheet is composed only while the flag is set. Choosing a city updates the model's filter
    // and then clears the flag.
    if (showCityPicker.value) {
        ModalBottomSheet(
            onDismissRequest = { showCityPicker.value = false },
        ) {
            DisableNavBarScrim()
            CityPickerSheet(
                cities = model.cities,
                selectedCityId = model.filter.cityId,
                currentCity = model.localizedCurrentLocation,
                locating = model.isRelocating,
                failure = model.locateFailure,
                onRelocate = {
                    // Re-locate, send the user to Settings, or ask for permission,
                    // depending on why location is unavailable.
                    when (classifyLocationBlock(context)) {
                        // Location is available in principle but has no fix, so the screen retries
                        // locating in a coroutine instead of asking for permission.
                        LocationBlockReason.NoFix -> {
                            scope.launch(block = HomeScreenHomeScreenClosure14x1x1x1(model))
                        }
                        // Denied cannot be re-prompted from here, so the user is sent to the app's
                        // system settings.
                        LocationBlockReason.Denied -> openAppSettings(context)
                        // The permission is marked as asked before the request is launched, so the
                        // next classifyLocationBlock can tell this case apart from Denied.
                        LocationBlockReason.NotDetermined -> {
                            markLocationPermissionAsked()
                            locationPermissionLauncher.launch(
                                arrayOf(
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                ),
                            )
                        }
                    }
                },
                onSelect = { cityId -> model.selectCity(cityId ?: ""); showCityPicker.value = false },
            )
        }
    }

    if (showFilter.value) {
        ModalBottomSheet(
            onDismissRequest = { showFilter.value = false },
        ) {
            HomeScreenHomeScreenClosure16(model, showFilter)(this)
        }
    }
}

@Composable
internal fun HeadlineSection() {
    val spa = localSpa.current
    Text(
        text = L10n.homeHeadline.t,
        fontSize = 28.sp,
        fontWeight = FontWeight.Bold,
        lineHeight = 34.sp,
        color = spa.text,
    )
}

/**
 * Draws one pill per FilterTab in a horizontally scrolling row that takes the width left over,
 * next to a fixed 44 by 38dp button for the full filter sheet. The only shown caller passes
 * activeMeta = false, so that button keeps the card background and a gold icon.
 */
@Composable
internal fun FilterSection(
    tab: FilterTab,
    activeMeta: Boolean,
    onSelect: (FilterTab) -> Unit,
    onMore: () -> Unit,
) {
    val spa = localSpa.current
    val haptics = rememberHaptics()
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier
                .weight(1f)
                .horizontalScroll(rememberScrollState())
                .padding(vertical = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Pills follow enum declaration order, and exactly one is selected, the one equal to
            // the current tab.
            FilterTab.entries.forEach { t ->
                val selected = t == tab
                val labelText = t.label.t
                // Both the label and background colors animate toward their targets, so changing
                // the tab cross-fades the old and new pills.
                val labelColor = animateSelectionColor(targetColor = if (selected) Color.White else spa.textSecondary)
                Text(
                    text = labelText,
                    fontSize = 13.sp,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium,
                    color = labelColor,
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(animateSelectionColor(targetColor = if (selected) spa.gold else spa.card))
                        .clickable(onClick = remember(haptics, onSelect, t) {
                            {
                                // The selection haptic fires before onSelect, so the user feels
                                // the tap even if the filter update takes time.
                                haptics.selection()
                                onSelect(t)
                            }
                        })
                        .padding(horizontal = 16.dp, vertical = 9.dp),
                )
            }
        }
        Box(
            modifier = Modifier
                .width(44.dp)
                .height(38.dp)
                .clip(RoundedCornerShape(14.dp))
                .background(
                    color = animateSelectionColor(targetColor = if (activeMeta) spa.gold else spa.card),
                )
                .clickable(onClick = remember(
                    haptics,
                    onMore,
                ) {
                    {
                        // This button uses a tick haptic, while the tab pills use the selection
                        // haptic.
                        haptics.tick()
                        onMore()
                    }
                }),
            contentAlignment = Alignment.Center,
        ) {
            SpaIcon(
                name = "ellipsis",
                size = 18.dp,
                color = animateSelectionColor(targetColor = if (activeMeta) Color.White else spa.gold),
            )
        }
    }
}

/**
 * Shows a spinner row while another page loads, or an end-of-list message once the model reports
 * no more data. It shows nothing otherwise. isLoadingMore is checked first, so it wins if both
 * flags are set.
 */
@Composable
internal fun PaginationFooter(model: HomeViewModel) {
    val spa = localSpa.current
    if (model.isLoadingMore) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CircularProgressIndicator(
                modifier = Modifier.height(18.dp).width(18.dp), color = spa.gold, strokeWidth = 2.dp,
            )
            Text(L10n.homeLoadingMore.t, fontSize = 13.sp, color = spa.textSecondary)
        }
    } else if (model.noMoreData) {
        Box(
            modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(L10n.homeNoMore.t, fontSize = 12.sp, color = spa.textSecondary)
        }
    }
}

/** Pagination: when the last N cards in a page are visible, prefetch the next page. */
private const val PAGE_PREFETCH_MARGIN = 3
