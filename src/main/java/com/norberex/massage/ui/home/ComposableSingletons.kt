/*
 * Holds one reusable composable lambda that draws the status bar scrim.
 */
package com.norberex.massage.ui.home

import androidx.compose.runtime.Composable
import com.norberex.massage.ui.components.StatusBarScrim

internal val lambda1: @Composable () -> Unit = {
    StatusBarScrim()
}
