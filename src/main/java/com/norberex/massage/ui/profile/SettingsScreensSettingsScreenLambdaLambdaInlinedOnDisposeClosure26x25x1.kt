/*
 * Cleanup result for a DisposableEffect, detaching a lifecycle observer when the effect leaves
 * composition or restarts.
 */
package com.norberex.massage.ui.profile

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class SettingsScreensSettingsScreenLambdaLambdaInlinedOnDisposeClosure26x25x1(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        // Removal matches by instance, so this must be the same observer object that was added.
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
