/*
 * Keeps the gesture state of the whole gallery: scale, offsets and dismiss drag live here as float
 * states and are handed to each page, which reads and writes them. Whichever page is current uses
 * one set of values. The backdrop fades with the dismiss drag, and paging is switched off while a
 * photo is zoomed.
 */
package com.norberex.massage.ui.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Full-screen photo viewer over the therapist detail: a pager of [urls] opened at [startIndex],
 * with a close button, a page counter, and zoom, pan and swipe-to-dismiss from PhotoGalleryPage.
 */
@Composable
fun PhotoGalleryScreen(urls: List<String>, startIndex: Int, onClose: () -> Unit) {
    // System back closes the viewer, the same as the close button.
    BackHandler(onBack = onClose)
    // The start page is clamped: startIndex 7 with 3 urls opens page 2, -1 opens page 0, and an
    // empty list gives page 0 of 0 pages.
    val pager = rememberPagerState(initialPage = startIndex.coerceIn(0, (urls.size - 1).coerceAtLeast(0))) { urls.size }
    val scale = remember { mutableFloatStateOf(1f) }
    val offsetX = remember { mutableFloatStateOf(0f) }
    val offsetY = remember { mutableFloatStateOf(0f) }
    val dismissDrag = remember { mutableFloatStateOf(0f) }
    // Zoom and drag belong to the page being looked at: a new page starts unzoomed.
    LaunchedEffect(pager.currentPage) {
        // Resets all four values, so a pending dismiss drag does not carry over to the next page
        // either.
        scale.floatValue = 1f; offsetX.floatValue = 0f; offsetY.floatValue = 0f; dismissDrag.floatValue = 0f
    }
    // The drag fades the backdrop in either direction: 300 gives 1 − 300/600 = 0.5, and 600 or
    // more is held at 0.3.
    val fade = (1f - kotlin.math.abs(dismissDrag.floatValue) / 600f).coerceIn(0.3f, 1f)
    Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = fade))) {
        // Swiping between pages works only at scale 1.01 or below: 1.005 still pages, 1.2 does
        // not.
        HorizontalPager(state = pager, userScrollEnabled = scale.floatValue <= 1.01f, modifier = Modifier.fillMaxSize()) { page ->
            PhotoGalleryPage(page, urls, onClose, scale, offsetX, offsetY, dismissDrag)
        }
        Box(
            Modifier.statusBarsPadding().padding(16.dp).size(36.dp).clip(CircleShape)
                .background(Color.White.copy(alpha = 0.15f)).clickable(onClick = onClose)
                .align(Alignment.TopStart),
            contentAlignment = Alignment.Center,
        ) { SpaIcon("xmark", tint = Color.White, size = 15.dp) }
        // The counter is 1-based and shown only for more than one photo: page 0 of 3 reads "1 /
        // 3".
        if (urls.size > 1) {
            Text(
                "${pager.currentPage + 1} / ${urls.size}",
                color = Color.White,
                fontSize = 13.sp,
                modifier = Modifier.statusBarsPadding().padding(top = 24.dp).align(Alignment.TopCenter),
            )
        }
    }
}
