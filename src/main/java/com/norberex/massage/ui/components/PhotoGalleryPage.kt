/*
 * Shows one photo of a pager and turns touch input into zoom, pan and close actions. Scale,
 * offsets and the dismiss drag live in MutableFloatState holders passed in by the caller, so they
 * persist outside this page. Taps go to a tap detector, while pinch, pan and vertical drags go to
 * a raw gesture loop. The graphics layer reads the same states to draw the transform.
 */
package com.norberex.massage.ui.components

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/**
 * One zoomable page of the photo gallery pager. The image wraps around [urls] by page index.
 */
@Composable
internal fun PagerScope.PhotoGalleryPage(
    page: Int,
    urls: List<String>,
    onClose: () -> Unit,
    scale: MutableFloatState,
    offsetX: MutableFloatState,
    offsetY: MutableFloatState,
    dismissDrag: MutableFloatState,
) {
    // The modulo wraps the page index, so page 7 with three urls shows index 1. An empty list
    // divides by zero and throws.
    val url = urls[page % urls.size]
    AsyncImage(
        model = url,
        contentDescription = null,
        contentScale = ContentScale.Fit,
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(page) {
                // With onDoubleTap set, a single tap calls onClose only after the double-tap
                // window passes without a second tap.
                detectTapGestures(
                    onTap = { onClose() },
                    onDoubleTap = {
                        if (scale.floatValue > 1.01f) {
                            scale.floatValue = 1f
                            offsetX.floatValue = 0f
                            offsetY.floatValue = 0f
                        } else {
                            scale.floatValue = 2f
                        }
                    },
                )
            }
            .pointerInput(page) {
                awaitEachGesture {
                    // Passing false for requireUnconsumed lets this loop start even when the tap
                    // detector has already consumed the down event.
                    awaitFirstDown(requireUnconsumed = false)
                    var isDismissGesture = false
                    do {
                        val event = awaitPointerEvent()
                        val pan = event.calculatePan()
                        if (event.changes.size >= 2) {
                            // Example: scale 4 times a zoom factor of 1.5 gives 6, which is then
                            // clamped to 5.
                            val newScale = scale.floatValue * event.calculateZoom()
                            scale.floatValue = newScale.coerceIn(1f, 5f)
                            if (scale.floatValue > 1f) {
                                offsetX.floatValue = offsetX.floatValue + pan.x
                                offsetY.floatValue = offsetY.floatValue + pan.y
                            } else {
                                // At scale 1 any leftover pan is cleared, so the image stays
                                // centered.
                                offsetX.floatValue = 0f
                                offsetY.floatValue = 0f
                            }
                            event.changes.forEach { it.consume() }
                        } else {
                            if (scale.floatValue > 1.01f) {
                                offsetX.floatValue = offsetX.floatValue + pan.x
                                offsetY.floatValue = offsetY.floatValue + pan.y
                                event.changes.forEach { it.consume() }
                            } else {
                                // A mostly vertical drag at base scale counts as swipe-to-dismiss
                                val absX = kotlin.math.abs(pan.x)
                                val absY = kotlin.math.abs(pan.y)
                                // Pan (10, 20) counts as a dismiss drag because 20 > 15, while
                                // (10, 12) does not.
                                if (absY > absX * 1.5f) {
                                    dismissDrag.floatValue = dismissDrag.floatValue + pan.y
                                    event.changes.forEach { it.consume() }
                                    isDismissGesture = true
                                }
                            }
                        }
                    } while (event.changes.any { it.pressed })

                    // This runs only after every pointer has lifted.
                    if (isDismissGesture) {
                        // A drag of more than 120 pixels in either direction closes the gallery. A
                        // shorter drag snaps back to 0 without animation.
                        if (kotlin.math.abs(dismissDrag.floatValue) > 120f) {
                            onClose()
                        } else {
                            dismissDrag.floatValue = 0f
                        }
                    }
                }
            }
            .graphicsLayer {
                // These values are read in the graphics layer, so changes to scale and offset
                // affect drawing only.
                scaleX = scale.floatValue
                scaleY = scale.floatValue
                translationX = offsetX.floatValue
                translationY = offsetY.floatValue
            },
    )
}
