/*
 * Suspend block that calls vm.sendCode on the captured RegisterViewModel when it is invoked with a
 * CoroutineScope.
 */
package com.norberex.massage.ui.auth

import kotlinx.coroutines.CoroutineScope

internal class AuthScreensRegisterScreenClosure3x2x2x2x1x1(
    private val vm: RegisterViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.sendCode()
    }
}
