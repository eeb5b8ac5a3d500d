/*
 * Fills the home screen's Box with a staggered grid and two overlay controls. The grid starts with
 * full-width header rows: a top bar, an optional title and a filter row. A failure notice row
 * follows when loading failed. Then comes either a loading row, an empty row, or one cell per
 * therapist followed by a closing full-width row. One grid state drives the grid and both derived
 * scroll flags. One remembered glass backdrop goes to the grid's modifier and is then provided to
 * the back button and the back-to-top control. The two MutableState flags are passed down so
 * header rows can set them.
 */
package com.norberex.massage.ui.home

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.norberex.massage.core.store.BrowseLayoutStore
import com.norberex.massage.core.store.Haptics
import com.norberex.massage.core.theme.SpaPalette
import com.norberex.massage.core.ui.LocalGlassBackdrop
import com.norberex.massage.core.ui.glassBackdrop
import com.norberex.massage.core.ui.rememberGlassBackdrop
import com.norberex.massage.model.Therapist
import com.norberex.massage.ui.components.statusBarHeight
import com.norberex.massage.ui.nav.AppNavigator

import kotlinx.coroutines.CoroutineScope

/**
 * Composable Box-scope lambda as an object; it keeps no state of its own, so each invocation
 * rebuilds the content from the captured values and the grid state.
 */
internal class HomeScreenHomeScreenClosure10(
    private val columns: Int,
    private val listState: LazyStaggeredGridState,
    private val chromeSpacing: Modifier,
    private val onOpenMenu: () -> Unit,
    private val nav: AppNavigator,
    private val viewModel: HomeViewModel,
    private val scope: CoroutineScope,
    private val therapists: List<Therapist>,
    private val spa: SpaPalette,
    private val laneWidth: Dp,
    private val entranceTimeline: Long,
    private val listScrolling: () -> Boolean,
    private val context: Context,
    private val showHomeTitle: Boolean,
    private val showCityPicker: MutableState<Boolean>,
    private val showFilter: MutableState<Boolean>,
    private val pageEnteredAt: Long,
    private val haptics: Haptics,
) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(p1: BoxScope) = with(p1) {
        // Becomes true from the sixth item on (index 5 > 4). It is kept as a State and not read
        // here, so only the back-to-top control reacts when it flips, and derivedStateOf changes
        // it only when the threshold is crossed, not on every scroll.
        val isPastThreshold = remember {
            derivedStateOf { listState.firstVisibleItemIndex > 4 }
        }
        // Remembered once so the grid and both overlays share the same backdrop instance.
        val spaBackdrop = rememberGlassBackdrop()
        // True as soon as the list has moved at all: index 0 with offset 5 gives true, and index 0
        // with offset 0 gives false. Reading it through `by` here makes this body recompose when
        // it flips.
        val isScrolledPastFirst by remember {
            derivedStateOf { listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 0 }
        }
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Fixed(columns),
            state = listState,
            contentPadding = PaddingValues(
                start = BrowseLayoutStore.horizontalInset,
                top = statusBarHeight() + 12.dp,
                end = BrowseLayoutStore.horizontalInset,
                bottom = 48.dp,
            ),
            verticalItemSpacing = if (columns == 1) 28.dp else BrowseLayoutStore.laneSpacing,
            horizontalArrangement = Arrangement.spacedBy(BrowseLayoutStore.laneSpacing),
            modifier = Modifier.fillMaxSize().glassBackdrop(spaBackdrop, isScrolledPastFirst),
        ) {
            // Header rows span every lane, in this order: top bar, optional title, filter row.
            item(
                span = StaggeredGridItemSpan.FullLine,
                content = { HomeScreenHomeScreenClosure10x1x1x1(chromeSpacing, onOpenMenu, nav, viewModel, showCityPicker)(this) },
            )

            if (showHomeTitle) {
                item(
                    span = StaggeredGridItemSpan.FullLine,
                    content = { HomeScreenHomeScreenClosure10x1x1x2(chromeSpacing)(this) },
                )
            }

            item(
                span = StaggeredGridItemSpan.FullLine,
                content = { HomeScreenHomeScreenClosure10x1x1x3(chromeSpacing, viewModel, showFilter)(this) },
            )

            // The smart-cast `s` is captured so the failure row receives the Failed instance
            // itself; this row is added in addition to whichever content branch follows.
            when (val s = viewModel.state) {
                is HomeViewModel.LoadState.Failed -> {
                    item(
                        span = StaggeredGridItemSpan.FullLine,
                        content = { HomeScreenHomeScreenClosure10x1x1x4x1(chromeSpacing, s, scope, viewModel)(this) },
                    )
                }
                else -> {}
            }

            when {
                // A loading row shows only while nothing is listed yet. Loading with therapists
                // already present falls to the else branch, so existing cells stay visible. A
                // Failed state with an empty list gets both the failure row and the empty row.
                viewModel.state is HomeViewModel.LoadState.Loading && therapists.isEmpty() -> {
                    item(
                        span = StaggeredGridItemSpan.FullLine,
                        content = { HomeScreenHomeScreenClosure10x1x1x5(spa)(this) },
                    )
                }
                therapists.isEmpty() -> item(
                    span = StaggeredGridItemSpan.FullLine,
                    content = { HomeScreenHomeScreenClosure10x1x1x6(spa)(this) },
                )
                else -> {
                    // Keys cells by therapist id so cells keep their identity when the list
                    // changes; ids must be unique within the list, because lazy layouts reject
                    // duplicate keys.
                    val itemKey: (Int, Therapist) -> Any = { _, t -> t.id }
                    items(
                        count = therapists.size,
                        key = HomeScreenHomeScreenInvokeLambdaLambdaInlinedItemsIndexedDefaultClosure10x13x12x1(
                            itemKey,
                            therapists,
                        ),
                        contentType = HomeScreenHomeScreenInvokeLambdaLambdaInlinedItemsIndexedDefaultClosure10x13x12x2(
                            therapists,
                        ),
                        span = null,
                        itemContent = { i -> HomeScreenHomeScreenInvokeLambdaLambdaInlinedItemsIndexedDefaultClosure10x13x12x4(
                            therapists,
                            laneWidth,
                            entranceTimeline,
                            pageEnteredAt,
                            listScrolling,
                            viewModel,
                            context,
                            nav,
                        ).invoke(this, i) },
                    )
                    // The closing full-width row is only added after a non-empty list of therapist
                    // cells.
                    item(
                        span = StaggeredGridItemSpan.FullLine,
                        content = { HomeScreenHomeScreenClosure10x1x1x10(viewModel)(this) },
                    )
                }
            }
        }

        // The back button reads the same backdrop through the composition local instead of a
        // parameter.
        CompositionLocalProvider(LocalGlassBackdrop provides spaBackdrop) {
            GlassNavBackButton()
        }

        // The back-to-top action bundles haptics, scope and grid state. The control pinned
        // bottom-end gets it along with the threshold state that decides when it applies.
        val backToTop = HomeScreenHomeScreenBackToTopClosure10x1(haptics, scope, listState)
        CompositionLocalProvider(
            LocalGlassBackdrop provides spaBackdrop,
            content = { HomeScreenHomeScreenClosure10x2(
                Modifier
                    .align(Alignment.BottomEnd)
                    .navigationBarsPadding()
                    .padding(end = 20.dp, bottom = 24.dp),
                isPastThreshold,
                backToTop,
            )() },
        )
    }
}
