package com.norberex.massage.ui.booking

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Removes the [LifecycleEventObserver] from the [LifecycleOwner] when the
 * effect is disposed.
 */
class AddressMapPickerScreenAddressMapPickerScreenLambdaLambdaInlinedOnDisposeClosure64x63x1(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
