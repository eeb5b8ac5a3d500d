/*
 * Holds a view model and a success callback; when invoked, it suspends in vm.submit with that
 * callback.
 */
package com.norberex.massage.ui.auth

import kotlinx.coroutines.CoroutineScope

internal class AuthScreensLoginScreenClosure5x3x1x1(
    private val vm: LoginViewModel,
    private val onSuccess: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.submit(onSuccess)
    }
}
