/*
 * Adapts a RegisterViewModel and success callback into a suspend function of CoroutineScope;
 * invoking it ignores the scope and calls submit with onSuccess.
 */
package com.norberex.massage.ui.auth

import kotlinx.coroutines.CoroutineScope

// 注册页协程体：调用 [RegisterViewModel.submit] 提交注册。
internal class AuthScreensRegisterScreenClosure3x4x1x1(
    private val vm: RegisterViewModel,
    private val onSuccess: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.submit(onSuccess)
    }
}
