/*
 * Calls ReferralStore.refreshVouchers with its default arguments in the given scope, not the
 * forced form.
 */
package com.norberex.massage.ui.referral

import com.norberex.massage.core.store.ReferralStore

import kotlinx.coroutines.CoroutineScope

internal class MyVouchersScreenMyVouchersScreenClosure4x3x2x1x1x1 : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) = with(coroutineScope) {
        ReferralStore.refreshVouchers()
    }
}
