/*
 * Disposal hook that removes its token's bottom lift from ToastCenter.
 */
package com.norberex.massage.ui.components

import androidx.compose.runtime.DisposableEffectResult

private class LiftDisposer(private val token: Any) : DisposableEffectResult {
    override fun dispose() = ToastCenter.clearLift(token)
}
