/*
 * Composable content that fades the back-to-top button in and out according to a shared State
 * flag.
 */
package com.norberex.massage.ui.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

// Shows the back-to-top button once the grid is scrolled past the threshold.
internal class HomeScreenHomeScreenClosure10x2(
    private val modifier: Modifier,
    private val isPastThreshold: State<Boolean>,
    private val backToTop: HomeScreenHomeScreenBackToTopClosure10x1,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The flag is read inside invoke, so recomposition follows its changes. The button is
        // composed only while it is visible or fading.
        AnimatedVisibility(isPastThreshold.value, modifier, enter = fadeIn(), exit = fadeOut()) { backToTop() }
    }
}
