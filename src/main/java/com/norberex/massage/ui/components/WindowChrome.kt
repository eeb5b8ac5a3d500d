package com.norberex.massage.ui.components

import android.os.Build
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogWindowProvider
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.core.ui.GlassStyle
import com.norberex.massage.core.ui.spaGlass

/**
 * Removes the forced translucent scrim Android 10+ draws behind the navigation
 * bar of the hosting dialog window. Older versions cannot disable that
 * enforcement, so they are left untouched.
 */
@Composable
fun DisableNavBarScrim() {
    val view = LocalView.current
    SideEffect {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return@SideEffect
        val window = (view.parent as? DialogWindowProvider)?.window ?: return@SideEffect
        window.isNavigationBarContrastEnforced = false
    }
}

/**
 * Top scrim covering the status bar plus [extraHeight], drawn as a translucent
 * glass band.
 */
@Composable
fun StatusBarScrim(
    modifier: Modifier = Modifier,
    extraHeight: Dp = 24.dp,
) {
    val palette = LocalSpa.current
    val style = remember(palette, extraHeight) {
        GlassStyle(
            tint = palette.beigeLight.copy(alpha = 0.62f),
            fallbackTint = palette.beigeLight,
            blurRadius = 18.dp,
            fadeBottom = extraHeight,
        )
    }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(statusBarHeight() + extraHeight)
            .spaGlass(style = style),
    )
}

@Composable
fun statusBarHeight(): Dp {
    val top = WindowInsets.statusBars
        .asPaddingValues()
        .calculateTopPadding()
    return top
}
