/*
 * Lets on-screen surfaces look like frosted glass over content drawn behind them. A node marked
 * with glassBackdrop records its content into the GraphicsLayer of a shared GlassBackdrop, and
 * spaGlass surfaces replay that layer shifted by the gap between the two window positions, then
 * blur it, change its saturation, clip it to the shape, and tint it. The backdrop has to be drawn,
 * which sets hasContent, before a glass surface draws; otherwise the surface paints the opaque
 * fallbackTint. The SpaGlass presets derive their colours from the LocalSpa theme value.
 */
package com.norberex.massage.core.ui

import android.os.Build
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlurEffect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.layer.CompositingStrategy
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.norberex.massage.core.theme.LocalSpa
import kotlin.math.roundToInt

/**
 * Uygulamanın cam yüzey dili:
 *  - [surface]: sayfanın ana yüzeyleri — temaya göre kart tonlu cam
 *  - [panel]: ön yüzeyler için kart tonlu panel camı
 *  - [accent]: altın vurgulu cam
 *  - [onMedia]: görsellerin üzerindeki koyu cam
 *  - [scrim]: koyu örtü camı
 */
object SpaGlass {

    /** Ana yüzey camı (header, kartlar, liste satırları). */
    val surface: GlassStyle
        /**
         * Rebuilt only when the theme value changes; the dark theme gets a denser tint (0.72
         * against 0.62 alpha) and a gold top edge instead of a white one.
         */
        @Composable get() {
            val spa = LocalSpa.current
            return remember(spa) {
                GlassStyle(
                    tint = spa.card.copy(alpha = if (spa.isDark) 0.72f else 0.62f),
                    fallbackTint = spa.card.copy(alpha = if (spa.isDark) 0.96f else 0.94f),
                    edgeTop = if (spa.isDark) spa.gold.copy(alpha = 0.22f)
                              else Color.White.copy(alpha = 0.5f),
                    edgeBottom = if (spa.isDark) Color.Black.copy(alpha = 0.18f)
                                 else Color.Black.copy(alpha = 0.06f),
                    innerGlow = 3.dp,
                    innerGlowColor = if (spa.isDark) Color.White.copy(alpha = 0.07f)
                                     else Color.White.copy(alpha = 0.28f),
                )
            }
        }

    /** Ön yüzeyler için panel camı: kart tonlu, daha güçlü bulanıklık. */
    val panel: GlassStyle
        /**
         * edgeTop is null here, so spaGlass adds no border for this preset.
         */
        @Composable get() {
            val spa = LocalSpa.current
            return remember(spa) {
                GlassStyle(
                    tint = spa.card.copy(alpha = 0.88f),
                    fallbackTint = spa.card,
                    edgeTop = null,
                    blurRadius = 28.dp,
                )
            }
        }

    /** İmza VURGU camı: altın ton, parlak üst kenar. */
    val accent: GlassStyle
        @Composable get() {
            val spa = LocalSpa.current
            return remember(spa) {
                GlassStyle(
                    tint = spa.gold.copy(alpha = 0.85f),
                    fallbackTint = spa.gold,
                    edgeTop = Color.White.copy(alpha = 0.4f),
                    edgeBottom = Color.Black.copy(alpha = 0.1f),
                    blurRadius = 10.dp,
                    innerGlow = 3.dp,
                    innerGlowColor = Color.White.copy(alpha = 0.2f),
                )
            }
        }

    /** Görsellerin üzerinde kullanılan koyu cam. */
    val onMedia: GlassStyle
        /**
         * Has no theme inputs, so remember with no keys builds the style once per call site.
         */
        @Composable get() = remember {
            GlassStyle(
                tint = Color.Black.copy(alpha = 0.4f),
                fallbackTint = Color.Black.copy(alpha = 0.45f),
                edgeTop = Color.White.copy(alpha = 0.3f),
                edgeBottom = Color.White.copy(alpha = 0.05f),
                blurRadius = 16.dp,
                innerGlow = 2.dp,
                innerGlowColor = Color.White.copy(alpha = 0.13f),
            )
        }

    /** Koyu örtü camı; doygunluk değiştirilmez. */
    val scrim: GlassStyle
        /**
         * A saturation of exactly 1f makes glassPainter set the colour filter to null instead of
         * building an identity matrix.
         */
        @Composable get() = remember {
            GlassStyle(
                tint = Color.Black.copy(alpha = 0.26f),
                fallbackTint = Color.Black.copy(alpha = 0.35f),
                edgeTop = null,
                blurRadius = 24.dp,
                saturation = 1f,
            )
        }
}

/**
 * With the null default, spaGlass gets no backdrop and paints the fallbackTint only.
 */
val LocalGlassBackdrop = staticCompositionLocalOf<GlassBackdrop?> { null }

/**
 * BlurEffect render effects need API 31 (S); below that, spaGlass passes a null backdrop so no
 * blur is attempted.
 */
fun isGlassBlurSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

@Composable
fun rememberGlassBackdrop(): GlassBackdrop {
    val layer = rememberGraphicsLayer()
    // Keyed on the layer, so the same GlassBackdrop lives as long as the remembered layer.
    return remember(layer) { GlassBackdrop(layer) }
}

/**
 * Captures this node's content into the backdrop layer and also draws that layer, so the content
 * still appears on screen.
 */
fun Modifier.glassBackdrop(backdrop: GlassBackdrop?, enabled: Boolean = true): Modifier {
    if (backdrop == null || !enabled) {
        // Clears the flag so surfaces stop sampling a stale recording and fall back to the opaque
        // tint.
        backdrop?.hasContent = false
        return this
    }
    return this
        .onGloballyPositioned { coordinates ->
            backdrop.originInWindow = coordinates.positionInWindow()
        }
        .drawWithContent {
            // Sizes are rounded for IntSize; a node 0.4 px tall rounds to 0 and takes the plain
            // drawContent path.
            val width = size.width.roundToInt()
            val height = size.height.roundToInt()
            if (width > 0 && height > 0) {
                // Recording happens on every draw pass, so the layer follows content changes;
                // hasContent is set only after a successful recording.
                backdrop.layer.record(this, layoutDirection, IntSize(width, height)) {
                    this@drawWithContent.drawContent()
                }
                backdrop.hasContent = true
                drawLayer(backdrop.layer)
            } else {
                backdrop.hasContent = false
                drawContent()
            }
        }
}

/**
 * The backdrop is provided to descendants, but the Box modifier is passed through unchanged, so
 * the layer receives content only when a node inside applies glassBackdrop().
 */
@Composable
fun GlassLayer(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    propagateMinConstraints: Boolean = false,
    content: @Composable BoxScope.() -> Unit,
) {
    val backdrop = rememberGlassBackdrop()
    CompositionLocalProvider(LocalGlassBackdrop provides backdrop) {
        Box(modifier, contentAlignment, propagateMinConstraints, content)
    }
}

@Composable
fun Modifier.glassBackdrop(enabled: Boolean = true): Modifier {
    val backdrop = LocalGlassBackdrop.current
    return glassBackdrop(backdrop, enabled)
}

/**
 * The blur runs only when the API supports it and a backdrop is provided; otherwise the painter
 * uses fallbackTint.
 */
@Composable
fun Modifier.spaGlass(
    style: GlassStyle,
    shape: Shape = RectangleShape,
    alpha: Float = 1f,
): Modifier {
    val backdrop = LocalGlassBackdrop.current
    val blurSupported = isGlassBlurSupported()
    val painter = glassPainter(if (blurSupported) backdrop else null, style, shape, alpha)
    val top = style.edgeTop
    // The border is skipped when either fade is set, because a solid outline would undo the faded
    // edges; its gradient alpha is scaled by alpha, e.g. edge alpha 0.5 with alpha 0.6 gives 0.3.
    val border = if (top != null && style.fadeTop <= 0.dp && style.fadeBottom <= 0.dp) {
        val bottom = style.edgeBottom
        Modifier.border(
            width = style.borderWidth,
            brush = Brush.verticalGradient(
                listOf(
                    top.copy(alpha = top.alpha * alpha),
                    bottom.copy(alpha = bottom.alpha * alpha),
                ),
            ),
            shape = shape,
        )
    } else {
        Modifier
    }

    // The painter and border come before clip, so the clip cuts only the node's own content; the
    // painter clips itself to the shape path.
    return this
        .then(painter)
        .then(border)
        .clip(shape)
}

@Composable
private fun glassPainter(
    backdrop: GlassBackdrop?,
    style: GlassStyle,
    shape: Shape,
    alpha: Float,
): Modifier {
    // Each call site owns its own blur layer and fade layer; neither is shared between surfaces.
    val glassLayer = rememberGraphicsLayer()
    val fadeLayer = rememberGraphicsLayer()
    // Written from onGloballyPositioned and read at draw time to offset the backdrop sample.
    val selfOrigin = remember { mutableStateOf(Offset.Zero) }
    // The State object is a cache key that stays the same across recompositions, so an alpha
    // change is read at draw time without rebuilding the cached drawing.
    val currentAlpha = rememberUpdatedState(alpha)
    val recordPosition = remember {
        { coordinates: LayoutCoordinates ->
            selfOrigin.value = coordinates.positionInWindow()
        }
    }
    // Pixel values, the outline path and the layer effects are computed when the cache is built,
    // and again when a key or the size changes; the per-frame work is only the onDrawBehind block.
    val drawGlass = remember(style, glassLayer, shape, currentAlpha, fadeLayer, backdrop) {
        fun CacheDrawScope.(): DrawResult {
            val blurPx = style.blurRadius.toPx()
            glassLayer.renderEffect = BlurEffect(blurPx, blurPx, TileMode.Clamp)
            glassLayer.colorFilter = if (style.saturation != 1f) {
                val matrix = ColorMatrix()
                matrix.setToSaturation(style.saturation)
                ColorFilter.colorMatrix(matrix)
            } else {
                null
            }

            // The outline depends on the current size and layout direction, so it is built here
            // with them.
            val outline = shape.createOutline(size, layoutDirection, this)
            val path = Path().apply { addOutline(outline) }
            val glowWidth = style.innerGlow.toPx()
            val fadeTop = style.fadeTop.toPx()
            val fadeBottom = style.fadeBottom.toPx()
            val width = size.width.roundToInt()
            val height = size.height.roundToInt()
            return onDrawBehind {
                val a = currentAlpha.value
                // Nothing is drawn or recorded while the surface is fully transparent.
                if (a <= 0f) return@onDrawBehind
                // The blurred backdrop is used only if something has been recorded and this
                // surface has a non-zero extent.
                val backdropReady = backdrop?.hasContent == true && size.minDimension > 0f
                val needsFadeStage = (fadeTop > 0f || fadeBottom > 0f) && width > 0 && height > 0
                if (!needsFadeStage) {
                    paintGlass(path, backdropReady, backdrop, glassLayer, blurPx, a, style, glowWidth, selfOrigin)
                    return@onDrawBehind
                }
                // Edge fades are masked with DstIn inside an offscreen layer.
                fadeLayer.compositingStrategy = CompositingStrategy.Offscreen
                // The offscreen strategy means DstIn masks only the glass pixels in this layer,
                // not the content already drawn beneath the surface.
                fadeLayer.record(this, layoutDirection, IntSize(width, height)) {
                    paintGlass(path, backdropReady, backdrop, glassLayer, blurPx, a, style, glowWidth, selfOrigin)
                    // DstIn keeps the glass in proportion to the gradient alpha; with fadeTop 24
                    // px, a row at 12 px keeps about half its opacity.
                    if (fadeTop > 0f) {
                        drawRect(
                            brush = Brush.verticalGradient(listOf(Color.Transparent, Color.Black), 0f, fadeTop),
                            blendMode = BlendMode.DstIn,
                        )
                    }
                    // Mirrors the top fade, going from opaque at height minus fadeBottom to
                    // transparent at the bottom edge.
                    if (fadeBottom > 0f) {
                        drawRect(
                            brush = Brush.verticalGradient(
                                listOf(Color.Black, Color.Transparent),
                                size.height - fadeBottom,
                                size.height,
                            ),
                            blendMode = BlendMode.DstIn,
                        )
                    }
                }
                drawLayer(fadeLayer)
            }
        }
    }
    return Modifier
        .onGloballyPositioned(recordPosition)
        .drawWithCache(drawGlass)
}

/**
 * Paints the blurred backdrop, then the tint, then the inner glow, all clipped to the shape path.
 */
private fun DrawScope.paintGlass(
    path: Path,
    backdropReady: Boolean,
    backdrop: GlassBackdrop?,
    glassLayer: GraphicsLayer,
    blurPx: Float,
    alpha: Float,
    style: GlassStyle,
    glowWidth: Float,
    selfOrigin: MutableState<Offset>,
) {
    // The size is restored together with the canvas in finally, so the caller's draw scope is
    // unchanged even if drawing throws.
    val previousSize = drawContext.size
    drawContext.canvas.save()
    try {
        drawContext.transform.clipPath(path, ClipOp.Intersect)
        if (backdropReady && backdrop != null) {
            drawBlurredBackdrop(backdrop, glassLayer, selfOrigin.value, blurPx, alpha)
        }

        // Without a usable backdrop, the denser fallbackTint stands in for the blur.
        val tint = if (backdropReady) style.tint else style.fallbackTint
        drawPath(path, tint.copy(alpha = tint.alpha * alpha))

        // The stroke is centred on the outline and its outer half is clipped away, so doubling the
        // width leaves a visible inner band of glowWidth; 3 dp gives a 6 dp stroke and a 3 dp
        // band.
        if (glowWidth > 0f) {
            drawPath(
                path = path,
                color = style.innerGlowColor.copy(alpha = style.innerGlowColor.alpha * alpha),
                style = Stroke(width = glowWidth * 2f),
            )
        }
    } finally {
        drawContext.canvas.restore()
        drawContext.size = previousSize
    }
}

private fun DrawScope.drawBlurredBackdrop(
    backdrop: GlassBackdrop,
    glassLayer: GraphicsLayer,
    selfOrigin: Offset,
    blurPx: Float,
    alpha: Float,
) {
    // Capture a margin around the bounds so the blur has source pixels at the edges.
    val pad = (blurPx * 1.5f).roundToInt()
    // A 100×40 surface with a 20 px blur gets pad 30, so it records a 160×100 source.
    val sourceWidth = size.width.roundToInt() + 2 * pad
    val sourceHeight = size.height.roundToInt() + 2 * pad
    if (sourceWidth <= 0 || sourceHeight <= 0) {
        return
    }

    // Backdrop at window (0,0) and surface at (50,200) with pad 30 gives a translate of
    // (-20,-170), so the layer starts 30 px left of and above the surface.
    val offsetX = backdrop.originInWindow.x - selfOrigin.x + pad.toFloat()
    val offsetY = backdrop.originInWindow.y - selfOrigin.y + pad.toFloat()
    // Surface alpha is applied to the blurred layer as a whole, not to the individual backdrop
    // pixels.
    glassLayer.alpha = alpha
    glassLayer.record(this, layoutDirection, IntSize(sourceWidth, sourceHeight)) {
        // The translate is undone in finally so the recording scope's transform is left as it was
        // found.
        drawContext.transform.translate(offsetX, offsetY)
        try {
            drawLayer(backdrop.layer)
        } finally {
            drawContext.transform.translate(-offsetX, -offsetY)
        }
    }

    // Shifting back by pad lines the padded layer up with the surface; the margin falls outside
    // the clip path.
    drawContext.transform.translate(-pad.toFloat(), -pad.toFloat())
    try {
        drawLayer(glassLayer)
    } finally {
        drawContext.transform.translate(pad.toFloat(), pad.toFloat())
    }
}
