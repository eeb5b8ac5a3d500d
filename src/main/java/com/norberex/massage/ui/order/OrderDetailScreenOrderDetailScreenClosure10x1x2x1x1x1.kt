/*
 * Suspend lambda that asks the order detail view model to reload when it runs in a coroutine.
 */
package com.norberex.massage.ui.order

import kotlinx.coroutines.CoroutineScope

internal class OrderDetailScreenOrderDetailScreenClosure10x1x2x1x1x1(
    private val vm: OrderDetailViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.reload()
    }
}
