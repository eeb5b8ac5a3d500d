/*
 * Shows a therapist's photos and videos in a fixed-height horizontal pager that seems endless: it
 * starts near the middle of a large virtual page range and maps each page to an item by modulo. A
 * press flag, the pager's drag state and an engaged flag work together to pause autoplay. The
 * engaged flag stays true until one interval short of the resume delay after the user lets go, so
 * the first advance after release comes at the resume delay. Autoplay moves one page
 * forward each interval only while none of these is set. A snap effect realigns a half-scrolled
 * page whenever engaged changes, and a counter overlay shows the current item's position.
 */
package com.norberex.massage.ui.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.SubcomposeAsyncImage
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

import com.norberex.massage.core.store.MotionStore
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.core.theme.SpaPalette
import com.norberex.massage.core.ui.GlassLayer
import com.norberex.massage.core.ui.SpaGlass
import com.norberex.massage.core.ui.spaGlass
import com.norberex.massage.model.MediaItem
import com.norberex.massage.model.Therapist

private const val AUTOPLAY_INTERVAL_MS = 3500L
private const val AUTOPLAY_RESUME_MS = 7000L
/**
 * Virtual page count; starting near its middle leaves thousands of pages in either direction.
 */
private const val LOOP_PAGES = 10_000

/**
 * 사진/영상 갤러리.
 *
 *  - 사진과 영상이 한 트랙에 섞임.
 *  - 무한 루프 + 3.5초 자동재생, 사용자가 누르거나 드래그하면 멈추고 7초 뒤 재개.
 */
@Composable
fun MediaGallery(
    badges: List<Therapist.Badge>,
    media: List<MediaItem>,
    modifier: Modifier = Modifier,
    onVideoTap: (MediaItem.Video) -> Unit = {},
    onPhotoTap: (images: List<String>, startIndex: Int) -> Unit = { _, _ -> },
) {
    val spa = LocalSpa.current
    // Set by the pointer handler on the outer layer and read by both autoplay effects, so a tap on
    // a tile also pauses autoplay.
    var pressed by remember { mutableStateOf(false) }
    GlassLayer(
        modifier = modifier
            .fillMaxWidth()
            .height(320.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(spa.beige)
            .pointerInput(Unit) {
                awaitEachGesture {
                    // requireUnconsumed = false lets the press register even when the pager or a
                    // clickable tile consumes the down event.
                    awaitFirstDown(requireUnconsumed = false)
                    pressed = true
                    // Returns on release or on cancellation, so pressed is cleared either way.
                    waitForUpOrCancellation()
                    pressed = false
                }
            },
    ) {
        // Keeps the modulo math safe for an empty list: every page then yields no tile, and the
        // counter reads 1/1.
        val total = media.size.coerceAtLeast(1)
        // Rounds the middle page down to a multiple of total so the first page shown is item 0;
        // with 3 items, 5000 - 5000 % 3 = 4998, and 4998 % 3 = 0.
        val startPage = (LOOP_PAGES / 2).let { it - (it % total) }
        val pagerState = rememberPagerState(initialPage = startPage, pageCount = { LOOP_PAGES })
        val userDragging = pagerState.interactionSource.collectIsDraggedAsState()
        // True from the first touch until 7000 - 3500 = 3500 ms after release; only the effect below
        // writes it.
        var engaged by remember { mutableStateOf(false) }
        // Set once engaged has cleared; autoplay then skips its start delay, already spent there.
        var resumedAfterTouch by remember { mutableStateOf(false) }

        // 자동재생: 사용자가 드래그/누르고 있는 동안은 멈춤, 떼면 7초 뒤 재개.
        LaunchedEffect(pressed, userDragging.value, engaged) {
            // Any touch ends this run, and a change to any of the three keys restarts the effect.
            if (engaged || userDragging.value || pressed) return@LaunchedEffect
            // 7000 - 3500 = 3500 ms here, plus the first 3500 ms interval, so the first automatic
            // advance comes 7 s after the effect starts.
            // After a touch those 3500 ms were spent while engaged, so it comes 7 s after release.
            if (!resumedAfterTouch) delay(AUTOPLAY_RESUME_MS - AUTOPLAY_INTERVAL_MS)
            while (isActive) {
                delay(AUTOPLAY_INTERVAL_MS)
                // Swallows exceptions from the scroll animation, such as the one thrown when a
                // drag interrupts it, so the loop keeps running.
                runCatching {
                    // Re-checked because the state can change during the delay, before the effect
                    // is restarted.
                    if (!engaged && !userDragging.value && !pressed) {
                        // Always moves one page forward, and the modulo indexing puts the first
                        // item right after the last.
                        pagerState.animateScrollToPage(pagerState.currentPage + 1)
                    }
                }
            }
        }

        // On release it waits and then clears engaged; a new press or drag restarts this effect,
        // which cancels the pending delay and keeps engaged true.
        LaunchedEffect(userDragging.value, pressed) {
            if (userDragging.value || pressed) {
                engaged = true
            } else if (engaged) {
                delay(AUTOPLAY_RESUME_MS - AUTOPLAY_INTERVAL_MS)
                resumedAfterTouch = true
                engaged = false
            }
        }

        // 조작 상태가 바뀌면 어중간한 위치에 멈춘 페이지를 현재 페이지로 스냅.
        LaunchedEffect(engaged) {
            // Runs at first touch and again when autoplay resumes; if a drag left the pager
            // between pages, it jumps without animation to currentPage.
            if (pagerState.currentPageOffsetFraction != 0f) {
                pagerState.scrollToPage(pagerState.currentPage)
            }
        }

        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            beyondViewportPageCount = 1,
        ) { page ->
            val item = media.getOrNull(page % total) ?: return@HorizontalPager
            // Holds only this item's own image, or a video's thumbnail; it is null when that URL
            // is blank or missing, and then the tile is not clickable.
            val fsImagesOrNull: List<String>? = when (item) {
                is MediaItem.Photo -> item.url.takeIf { it.isNotBlank() }?.let { listOf(it) }
                is MediaItem.Video -> item.cover?.takeIf { it.isNotBlank() }?.let { listOf(it) }
            }
            val style = rememberMediaStyle(spa, badges)

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .then(
                        if (fsImagesOrNull != null) {
                            // The start index is always 0 because the list holds a single image.
                            Modifier.clickable { onPhotoTap(fsImagesOrNull, 0) }
                        } else {
                            Modifier
                        },
                    ),
            ) {
                when (item) {
                    is MediaItem.Photo -> {
                        PhotoTile(
                            url = item.url,
                            style = style,
                            label = "갤러리 ${page % total + 1}",
                            modifier = Modifier.fillMaxSize(),
                        )
                    }

                    is MediaItem.Video -> {
                        // When the video has a thumbnail, the outer Box is clickable too; the tile
                        // gets its own handler that reports this video.
                        VideoTile(
                            item = item,
                            style = style,
                            modifier = Modifier.fillMaxSize(),
                            onClick = { onVideoTap(item) },
                        )
                    }
                }
            }
        }

        // The full-size Box lets the counter align to the bottom-end corner on top of the pager.
        Box(Modifier.fillMaxSize()) {
            PageCounter(state = pagerState, total = total)
        }
    }
}

/** 페이지 카운터 (페이지 전환 방향에 따라 세로로 슬라이드 + 페이드). */
@Composable
private fun BoxScope.PageCounter(
    state: PagerState,
    total: Int,
) {
    // Keys on the raw page number, so moving from the last item to the first still counts as
    // forward: the new number slides up from below while the old one leaves upward.
    AnimatedContent(
        targetState = state.currentPage,
        transitionSpec = {
            val up = targetState > initialState
            val enter = slideInVertically(tween(160)) { h -> if (up) h else -h } + fadeIn(tween(160))
            val exit = slideOutVertically(tween(160)) { h -> if (up) -h else h } + fadeOut(tween(120))
            MotionStore.enter(enter) togetherWith MotionStore.exit(exit)
        },
        label = "galleryPage",
        modifier = Modifier
            .align(Alignment.BottomEnd)
            .padding(12.dp)
            .spaGlass(SpaGlass.onMedia, CircleShape)
            .padding(horizontal = 10.dp, vertical = 4.dp),
    ) { p ->
        Text(
            "${(p % total) + 1}/$total",
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
            color = Color.White,
        )
    }
}

/** What every tile of one gallery shares: the palette and the therapist's badges shown over it. */
private class MediaStyle(val spa: SpaPalette, val badges: List<Therapist.Badge>)

@Composable
private fun rememberMediaStyle(spa: SpaPalette, badges: List<Therapist.Badge>): MediaStyle =
    remember(spa, badges) { MediaStyle(spa, badges) }

/** One photo, cropped to fill the tile; a faint photo glyph if it fails to load. */
@Composable
private fun PhotoTile(url: String, style: MediaStyle, label: String, modifier: Modifier = Modifier) {
    Box(modifier) {
        SubcomposeAsyncImage(
            model = url,
            contentDescription = label,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
            error = {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    SpaIcon("photo", tint = style.spa.gold.copy(alpha = 0.4f), size = 28.dp)
                }
            },
        )
        MediaBadges(style)
    }
}

/** A video's cover, if it has one, under a play button; a tap reports the video. */
@Composable
private fun VideoTile(item: MediaItem.Video, style: MediaStyle, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Box(modifier.clickable(onClick = onClick)) {
        item.cover?.takeIf { it.isNotBlank() }?.let {
            SubcomposeAsyncImage(model = it, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        }
        SpaIcon("play.fill", Modifier.align(Alignment.Center).spaGlass(SpaGlass.onMedia, CircleShape).padding(14.dp), Color.White, 22.dp)
        MediaBadges(style)
    }
}

@Composable
private fun MediaBadges(style: MediaStyle) {
    if (style.badges.isEmpty()) return
    FlowLayout(horizontalGap = 4.dp, contentPadding = PaddingValues(12.dp)) {
        style.badges.forEach { PillLabel(it.icon, it.label.t, PillStyle.Badge(it.color), compact = true) }
    }
}
