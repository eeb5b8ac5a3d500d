/*
 * Compose modifiers that stagger entrance animations for list rows, cards and detail sections,
 * plus press, stamp, intro and colour transitions. A caller gets a timeline start from
 * rememberEntranceTimeline and passes it, with pageEnteredAt, to the entrance modifiers. Each
 * entrance modifier waits until its node's top is within the screen height, then waits for its
 * stagger slot and animates a 0..1 progress, which a graphicsLayer maps to offset, alpha and
 * scale. Content that appears again shortly after a page re-entry snaps to finished instead of
 * replaying. Every modifier returns its receiver untouched when MotionStore reports reduced
 * motion.
 */
package com.norberex.massage.ui.components

import android.os.SystemClock
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.norberex.massage.core.store.CardEntrance
import com.norberex.massage.core.store.MotionStore
import kotlinx.coroutines.delay

/**
 * The stagger index is capped at 8, so rows never wait more than 8 × 60 = 480 ms past the timeline
 * start; cards and details add the 100 ms grace, for at most 580 ms.
 */
private const val MAX_STAGGER_STEPS = 8
private const val ROW_STAGGER_STEP_MS = 60L
private const val ENTRANCE_GRACE_MS = 100L
private const val RETURN_SETTLE_MS = 1_500L
private const val MIN_VISIBLE_PRESS_MS = 90L
private val ROW_SLIDE_DISTANCE = 96.dp
private val DETAIL_RISE_DISTANCE = 14.dp
private const val FADE_SCALE_FROM = 0.94f

/**
 * True only when the entrance slot has already passed, the timeline began before the latest page
 * entry, that entry is under 1.5 s old, and the caller is not scrolling; a null isScrolling counts
 * as not scrolling. Example: timelineStart 1000, pageEnteredAt 2000 and row index 3 give
 * entranceStart 1180; at now 2500 all four conditions hold, so the row snaps in.
 */
private fun isReturningContent(
    nowMs: Long,
    entranceStart: Long,
    timelineStartMs: Long,
    pageEnteredAt: Long,
    isScrolling: (() -> Boolean)?,
): Boolean =
    nowMs > entranceStart &&
        timelineStartMs < pageEnteredAt &&
        nowMs - pageEnteredAt < RETURN_SETTLE_MS &&
        isScrolling?.invoke() != true

/** 入场时间线起点；挂载后锁定避免重组推高。 */
@Composable
fun rememberEntranceTimeline(
    owner: Any,
    pageEnteredAt: Long,
    startNow: Boolean,
    onTimelineChanged: (scheduledStart: Long) -> Unit,
): Long {
    // Keyed only on owner, so later recompositions do not move the stored start; startNow takes
    // the current uptime, otherwise the page entry time.
    val scheduled = remember(owner) {
        when {
            startNow -> SystemClock.uptimeMillis()
            else -> pageEnteredAt
        }
    }
    // Never earlier than pageEnteredAt, so a stored start older than a fresh page entry is lifted
    // to that entry.
    val timelineStart = maxOf(scheduled, pageEnteredAt)
    SideEffect {
        // Fires only when the stored start lies after page entry, and runs after every successful
        // recomposition, so the callback may receive the same value repeatedly.
        if (timelineStart > pageEnteredAt) onTimelineChanged(timelineStart)
    }
    return timelineStart
}

/** 列表行入场：按序号交错横向滑入（Rise）或淡入缩放（Fade）。 */
@Composable
fun Modifier.listRowEntrance(
    index: Int,
    timelineStart: Long,
    pageEnteredAt: Long,
    isScrolling: (() -> Boolean)? = null,
): Modifier {
    if (MotionStore.isReduced()) return this
    val style = MotionStore.cardEntrance
    val density = LocalDensity.current
    val config = LocalConfiguration.current
    val rowWidthPx = with(density) { ROW_SLIDE_DISTANCE.toPx() }
    val screenHeightPx = with(density) { config.screenHeightDp.dp.toPx() }
    // Also keyed on style, so switching the entrance style restarts progress from 0, while
    // hasEntered survives the switch.
    val progress = remember(style, timelineStart, index) { Animatable(0f) }
    val hasEntered = remember(timelineStart, index) { mutableStateOf(false) }
    val entered = hasEntered.value

    // Restarts when entered flips true or the style changes; the first run, made before the row is
    // visible, does nothing.
    LaunchedEffect(style, entered) {
        if (!hasEntered.value) return@LaunchedEffect
        val entranceStart = timelineStart + minOf(index, MAX_STAGGER_STEPS) * ROW_STAGGER_STEP_MS
        val now = SystemClock.uptimeMillis()
        if (isReturningContent(now, entranceStart, timelineStart, pageEnteredAt, isScrolling)) {
            progress.snapTo(1f)
            return@LaunchedEffect
        }
        // If the slot has already passed, the delay is 0 and the animation starts immediately.
        val delayMs = (entranceStart - now).coerceAtLeast(0L)
        delay(delayMs)
        progress.animateTo(1f, style.spec)
    }

    val visibilityModifier = if (entered) {
        Modifier
    } else {
        // Position callbacks matter only until entry; afterwards the plain Modifier drops them.
        // Any top above the screen height, including a negative one, marks entry.
        Modifier.onGloballyPositioned { coords ->
            val bounds = coords.boundsInWindow()
            if (bounds.top < screenHeightPx) hasEntered.value = true
        }
    }
    // Progress is read inside the layer block, so each animation frame updates only the layer,
    // without recomposing.
    return then(visibilityModifier).graphicsLayer {
        val p = progress.value
        when (style) {
            CardEntrance.Rise -> {
                // At p = 0 the row sits 96 dp to the right and is transparent; at p = 0.5 it is 48
                // dp to the right at half alpha.
                translationX = rowWidthPx * (1f - p)
                alpha = p.coerceIn(0f, 1f)
            }
            CardEntrance.Fade -> {
                alpha = p.coerceIn(0f, 1f)
                // Scale runs from 0.94 to 1; p = 0.5 gives 0.97.
                val s = FADE_SCALE_FROM + (1f - FADE_SCALE_FROM) * p.coerceIn(0f, 1f)
                scaleX = s
                scaleY = s
            }
        }
    }
}

/** 卡片入场：按序号交错的横向滑入（Rise）或淡入缩放（Fade）。 */
@Composable
fun Modifier.cardEntrance(
    index: Int,
    timelineStart: Long,
    pageEnteredAt: Long,
    isScrolling: (() -> Boolean)? = null,
): Modifier {
    if (MotionStore.isReduced()) return this
    val style = MotionStore.cardEntrance
    val density = LocalDensity.current
    val config = LocalConfiguration.current
    val riseDistancePx = with(density) { ROW_SLIDE_DISTANCE.toPx() }
    val screenHeightPx = with(density) { config.screenHeightDp.dp.toPx() }
    val screenHalfWidthPx = with(density) { (config.screenWidthDp / 2f).dp.toPx() }
    val progress = remember(style, timelineStart, index) { Animatable(0f) }
    // 首次进入屏幕可见区域后置为 true，触发入场动画。
    val hasEntered = remember(timelineStart, index) { mutableStateOf(false) }
    // Rise 从哪侧滑入由首次可见时的几何位置决定：中心位于屏幕左半则从左侧滑入，否则从右侧
    val slideSign = remember { mutableStateOf(1f) }
    val entered = hasEntered.value

    LaunchedEffect(style, entered) {
        if (!hasEntered.value) return@LaunchedEffect
        // Cards wait an extra 100 ms grace: index 10 is capped to 8, giving timelineStart + 100 +
        // 480.
        val entranceStart = timelineStart + ENTRANCE_GRACE_MS + minOf(index, MAX_STAGGER_STEPS) * ROW_STAGGER_STEP_MS
        val now = SystemClock.uptimeMillis()
        if (isReturningContent(now, entranceStart, timelineStart, pageEnteredAt, isScrolling)) {
            progress.snapTo(1f)
            return@LaunchedEffect
        }
        val delayMs = (entranceStart - now).coerceAtLeast(0L)
        delay(delayMs)
        progress.animateTo(1f, style.spec)
    }

    // 未入场时监听位置：顶部进入屏幕高度内即视为可见，并记录滑入方向
    val visibilityModifier = if (entered) {
        Modifier
    } else {
        Modifier.onGloballyPositioned { coords ->
            val bounds = coords.boundsInWindow()
            if (bounds.top < screenHeightPx) {
                // Recomputed on every callback before entry, so the last position seen decides; -1
                // starts the card to the left of its resting place.
                slideSign.value = if (bounds.center.x < screenHalfWidthPx) -1f else 1f
                hasEntered.value = true
            }
        }
    }

    return then(visibilityModifier).graphicsLayer {
        val p = progress.value
        when (style) {
            CardEntrance.Rise -> {
                translationX = slideSign.value * riseDistancePx * (1f - p)
                alpha = p.coerceIn(0f, 1f)
            }
            CardEntrance.Fade -> {
                alpha = p.coerceIn(0f, 1f)
                val s = FADE_SCALE_FROM + (1f - FADE_SCALE_FROM) * p.coerceIn(0f, 1f)
                scaleX = s
                scaleY = s
            }
        }
    }
}

/** 详情页模块入场：向上微弹 + 淡入。 */
@Composable
fun Modifier.detailEntrance(
    index: Int,
    timelineStart: Long,
    pageEnteredAt: Long,
): Modifier {
    if (MotionStore.isReduced()) return this
    val density = LocalDensity.current
    val config = LocalConfiguration.current
    val riseDistancePx = with(density) { DETAIL_RISE_DISTANCE.toPx() }
    val screenHeightPx = with(density) { config.screenHeightDp.dp.toPx() }
    // No style key: details always use the same spring and the same upward motion.
    val progress = remember(timelineStart, index) { Animatable(0f) }
    val hasEntered = remember(timelineStart, index) { mutableStateOf(false) }
    val entered = hasEntered.value

    LaunchedEffect(entered) {
        if (!hasEntered.value) return@LaunchedEffect
        val entranceStart =
            timelineStart + ENTRANCE_GRACE_MS + minOf(index, MAX_STAGGER_STEPS) * 60L
        val now = SystemClock.uptimeMillis()
        // Null is passed for the scroll check, so only timing decides whether the section snaps.
        if (isReturningContent(now, entranceStart, timelineStart, pageEnteredAt, null)) {
            progress.snapTo(1f)
            return@LaunchedEffect
        }
        val delayMs = (entranceStart - now).coerceAtLeast(0L)
        delay(delayMs)
        // A damping ratio below 1 lets progress overshoot 1 slightly, so translationY briefly
        // turns negative as a small upward bounce, while alpha stays clamped.
        progress.animateTo(1f, spring(dampingRatio = 0.8f, stiffness = 300f))
    }

    val visibilityModifier = if (entered) {
        Modifier
    } else {
        Modifier.onGloballyPositioned { coords ->
            val bounds = coords.boundsInWindow()
            if (bounds.top < screenHeightPx) hasEntered.value = true
        }
    }

    return then(visibilityModifier).graphicsLayer {
        val p = progress.value
        alpha = p.coerceIn(0f, 1f)
        // Starts 14 dp below its place and rises to rest.
        translationY = riseDistancePx * (1f - p)
    }
}

/** 盖章效果：弹簧缩放 + 淡入。 */
@Composable
fun Modifier.sealStamp(key: Any? = Unit): Modifier {
    if (MotionStore.isReduced()) return this
    // A new key creates a fresh Animatable at 0 and relaunches the effect, which replays the
    // stamp.
    val progress = remember(key) { Animatable(0f) }
    LaunchedEffect(key) {
        progress.animateTo(1f, spring(dampingRatio = 0.8f, stiffness = 380f))
    }
    return graphicsLayer {
        val p = progress.value
        alpha = p.coerceIn(0f, 1f)
        // Scale shrinks from 1.08 at p = 0 to 1.0 at p = 1; spring overshoot past 1 dips it
        // slightly below 1.
        val s = 1.08f - 0.08f * p
        scaleX = s
        scaleY = s
    }
}

/** 轻量淡入 + 微升。 */
@Composable
fun Modifier.fadeInIntro(): Modifier {
    if (MotionStore.isReduced()) return this
    val density = LocalDensity.current
    val upPx = with(density) { 6.dp.toPx() }
    // Unkeyed, so the intro plays once each time the element enters composition: 220 ms, rising 6
    // dp.
    val progress = remember { Animatable(0f) }
    LaunchedEffect(Unit) { progress.animateTo(1f, tween(durationMillis = 220)) }
    return graphicsLayer {
        alpha = progress.value
        translationY = upPx * (1f - progress.value)
    }
}

/** The press scale as the callers that name it `scale` call it. */
@Composable
fun Modifier.pressScale(scale: Float): Modifier = pressScale(pressedScale = scale)

/** 按压缩放：轻微弹簧回弹；减弱动效下无动画。 */
@Composable
fun Modifier.pressScale(enabled: Boolean = true, pressedScale: Float = 0.95f): Modifier {
    if (MotionStore.isReduced()) return this
    val isPressed = remember { mutableStateOf(false) }
    // Requiring enabled here returns the scale to 1 as soon as the modifier is disabled, even
    // mid-press.
    val scale by animateFloatAsState(
        targetValue = if (isPressed.value && enabled) pressedScale else 1f,
        animationSpec = spring(dampingRatio = 0.55f, stiffness = 1500f),
        label = "pressScale",
    )
    return graphicsLayer {
        scaleX = scale
        scaleY = scale
    }.pointerInput(enabled) {
        // pointerInput is keyed on enabled, so toggling it restarts this block; while disabled, no
        // press handling runs.
        if (!enabled) return@pointerInput
        while (true) {
            // 按下到抬起（或取消）的持续时间
            val held = awaitPointerEventScope {
                // Also accepts a down that children have already consumed, so the press still
                // shows on clickable content.
                awaitFirstDown(requireUnconsumed = false)
                isPressed.value = true
                val pressStart = SystemClock.uptimeMillis()
                waitForUpOrCancellation()
                // The duration is measured whether the gesture ends in an up or a cancellation.
                SystemClock.uptimeMillis() - pressStart
            }
            // 保证按压态至少可见一段时间
            if (held < MIN_VISIBLE_PRESS_MS) {
                // Example: a 30 ms tap keeps the pressed state 60 ms longer, so it shows for 90 ms
                // in total.
                delay(MIN_VISIBLE_PRESS_MS - held)
            }
            isPressed.value = false
        }
    }
}

/** 选择状态颜色过渡（减弱动效下瞬时切换）。 */
@Composable
fun animateSelectionColor(targetColor: Color, label: String = "selectionColor"): Color {
    val animated by animateColorAsState(
        targetValue = targetColor,
        animationSpec = if (MotionStore.isReduced()) {
            snap()
        } else {
            tween(durationMillis = 220)
        },
        label = label,
    )
    return animated
}
