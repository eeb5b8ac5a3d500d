/*
 * Shows the current ToastCenter toast at the bottom of the screen and lets screens raise it.
 * SpaToastHost times each toast by id and dismisses it when the time runs out, while each composed
 * ToastLift keeps its own lift registered until it leaves composition.
 */
package com.norberex.massage.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.norberex.massage.core.store.MotionStore
import com.norberex.massage.core.theme.LocalSpa

/**
 * 在组合期间把 toast 额外抬高 [lift],离开组合时撤销。
 */
@Composable
fun ToastLift(lift: Dp) {
    // A fresh object per composition gives each ToastLift its own key, so clearing on dispose
    // removes only this instance's entry.
    val key = remember { Any() }
    // Because lift is also a key, a new value first clears the old entry and then sets the new
    // one.
    DisposableEffect(key, lift) {
        ToastCenter.setLift(key, lift)
        onDispose { ToastCenter.clearLift(key) }
    }
}

/**
 * 顶层 toast 容器。
 *
 * LaunchedEffect key 仅用 toast.id;到时后只有当前仍是同一条 toast 才会 dismiss。
 */
@Composable
fun SpaToastHost(modifier: Modifier = Modifier) {
    val spa = LocalSpa.current
    val toast = ToastCenter.current
    // Holds the last toast shown, so the exit animation still has content to draw.
    val lastToast = remember { mutableListOf(toast) }
    if (toast != null) lastToast[0] = toast

    // A new toast id cancels the pending delay and starts a new one, and when the toast turns null
    // the effect restarts and returns at once.
    LaunchedEffect(toast?.id) {
        if (toast == null) return@LaunchedEffect
        kotlinx.coroutines.delay(ToastCenter.durationOf(toast))
        if (ToastCenter.current?.id == toast.id) ToastCenter.dismiss()
    }

    // The lambda { it } offsets by the full toast height, so the toast slides in from below its
    // resting place and out to below it.
    AnimatedVisibility(
        visible = toast != null,
        modifier = modifier,
        enter = MotionStore.enter(
            slideInVertically(spring(dampingRatio = 0.8f)) { it } + fadeIn(tween(160)),
        ),
        exit = MotionStore.exit(
            slideOutVertically(tween(200)) { it } + fadeOut(tween(160)),
        ),
    ) {
        val toast = toast ?: lastToast[0]
        toast?.let { t ->
            Surface(
                modifier = Modifier
                    .navigationBarsPadding()
                    .padding(bottom = ToastCenter.bottomInset + 20.dp)
                    .padding(horizontal = 20.dp),
                shape = RoundedCornerShape(14.dp),
                color = spa.text,
                shadowElevation = 6.dp,
            ) {
                SpaToastContent(t, spa)
            }
        }
    }
}
