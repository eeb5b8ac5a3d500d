/*
 * Adapts retryLocation to a suspend block that takes a CoroutineScope. The scope is ignored, and
 * retryLocation runs once per call.
 */
package com.norberex.massage.ui.booking

import kotlinx.coroutines.CoroutineScope

internal class AddressMapPickerScreenAddressMapPickerScreenObserverClosure5x1x1x1(
    private val retryLocation: suspend () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        retryLocation()
    }
}
