/*
 * Lets the user pan and pinch a photo under a fixed circular window, then returns the square of
 * source pixels the circle covers. The bitmap is drawn at fit × scale, centred and shifted by
 * offset. Gestures update scale and offset, and clamp limits offset so the scaled photo always
 * covers the circle's square. crop() inverts the same mapping to find that square in bitmap
 * pixels. side comes from the measured area, which is zero until the first layout.
 */
package com.norberex.massage.ui.profile

import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.LocalSpa
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Full-screen square crop of a picked photo: the photo fills the circle and can be moved and
 * scaled (1–5×) but never uncovers it; "Use" hands back the square under the circle.
 */
@Composable
fun AvatarCropScreen(bitmap: Bitmap, onBack: () -> Unit, onCropped: (Bitmap) -> Unit) {
    val spa = LocalSpa.current
    val image = remember(bitmap) { bitmap.asImageBitmap() }
    var scale by remember { mutableFloatStateOf(1f) }
    var offset by remember { mutableStateOf(Offset.Zero) }
    var area by remember { mutableStateOf(IntSize.Zero) }
    // The 40dp inset is taken off the shorter side of the area as a whole, which leaves 20dp
    // between the circle and each near edge.
    val inset = with(LocalDensity.current) { 40.dp.toPx() }
    // Before the first size callback the area is 0×0. coerceAtLeast keeps side at 1px there, so
    // fit never becomes zero or negative.
    val side = (min(area.width, area.height) - inset).coerceAtLeast(1f)
    // The scale at which the photo's shorter side just fills the circle.
    val fit = side / min(bitmap.width, bitmap.height)
    // dx and dy are half of how far the scaled photo overhangs the circle on each axis. Example: a
    // 2000×1000 bitmap with side 800 gives fit 0.8. At s = 1 the photo is drawn 1600×800, so x may
    // move ±400 while y stays 0. Because s ≥ 1, both bounds are never negative.
    fun clamp(o: Offset, s: Float): Offset {
        val dx = (bitmap.width * fit * s - side) / 2
        val dy = (bitmap.height * fit * s - side) / 2
        return Offset(o.x.coerceIn(-dx, dx), o.y.coerceIn(-dy, dy))
    }
    // The circle's square in the photo's own pixels.
    fun crop(): Bitmap {
        val k = fit * scale
        // cropSide is the circle's side in bitmap pixels, capped at the bitmap's shorter side. For
        // example, side 800 at k = 1.6 gives 500.
        val cropSide = (side / k).roundToInt().coerceIn(1, min(bitmap.width, bitmap.height))
        // This is the screen distance from the drawn photo's left edge to the circle's left edge,
        // divided by k. In the 2000-wide example at scale 2 (k 1.6, drawn 3200) with offset.x 0:
        // (3200 − 800) / 2 / 1.6 = 750, which is exactly centred for a 500 crop.
        val left = ((bitmap.width * k - side) / 2 - offset.x) / k
        val top = ((bitmap.height * k - side) / 2 - offset.y) / k
        // Rounding can push the square a pixel past an edge; coerceIn keeps x, y and cropSide
        // inside the bitmap.
        return Bitmap.createBitmap(
            bitmap,
            left.roundToInt().coerceIn(0, bitmap.width - cropSide),
            top.roundToInt().coerceIn(0, bitmap.height - cropSide),
            cropSide,
            cropSide,
        )
    }
    // The system back gesture calls onBack, the same as the Cancel button, and nothing is cropped.
    BackHandler(onBack = onBack)
    Column(Modifier.fillMaxSize().background(Color.Black).statusBarsPadding()) {
        Box(Modifier.weight(1f).fillMaxWidth().onSizeChanged { area = it }) {
            Canvas(
                Modifier.fillMaxSize().pointerInput(bitmap, side) {
                    detectTransformGestures { _, pan, zoom, _ ->
                        scale = (scale * zoom).coerceIn(1f, 5f)
                        // clamp runs with the new scale, so zooming out also pulls the photo back
                        // until it covers the circle again.
                        offset = clamp(offset + pan, scale)
                    }
                },
            ) {
                val w = bitmap.width * fit * scale
                val h = bitmap.height * fit * scale
                drawImage(
                    image,
                    dstOffset = IntOffset((center.x - w / 2 + offset.x).roundToInt(), (center.y - h / 2 + offset.y).roundToInt()),
                    dstSize = IntSize(w.roundToInt(), h.roundToInt()),
                )
                // With EvenOdd fill, the full-canvas rectangle minus the centred oval leaves a
                // hole. The dimming then covers everything except the circle.
                val hole = Path().apply {
                    fillType = PathFillType.EvenOdd
                    addRect(Rect(Offset.Zero, size))
                    addOval(Rect(center, side / 2))
                }
                drawPath(hole, Color.Black.copy(alpha = 0.55f))
                drawCircle(Color.White.copy(alpha = 0.8f), radius = side / 2, style = Stroke(1.dp.toPx()))
            }
            Text(
                L10n.avatarCropHint.t,
                color = Color.White.copy(alpha = 0.8f),
                fontSize = 13.sp,
                modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 8.dp),
            )
        }
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            TextButton(onClick = onBack) { Text(L10n.cancel.t, color = Color.White, fontSize = 16.sp) }
            // crop() runs at tap time, so it uses the scale and offset on screen at that moment.
            TextButton(onClick = { onCropped(crop()) }) {
                Text(L10n.avatarCropUse.t, color = spa.gold, fontSize = 16.sp)
            }
        }
    }
}
