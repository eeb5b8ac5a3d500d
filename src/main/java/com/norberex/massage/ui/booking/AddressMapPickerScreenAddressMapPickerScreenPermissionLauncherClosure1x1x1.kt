/*
 * Runs a suspending location retry as a coroutine body.
 */
package com.norberex.massage.ui.booking

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that retries acquiring the location.
 */
internal class AddressMapPickerScreenAddressMapPickerScreenPermissionLauncherClosure1x1x1(
    private val retryLocation: suspend () -> Unit
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is ignored, and any exception from the retry propagates to the caller.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        retryLocation()
    }
}
