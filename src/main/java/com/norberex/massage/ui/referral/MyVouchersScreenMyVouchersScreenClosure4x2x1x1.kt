/*
 * Sets refreshing while it forces ReferralStore to reload vouchers, then clears the flag once the
 * reload returns.
 */
package com.norberex.massage.ui.referral

import androidx.compose.runtime.MutableState

import com.norberex.massage.core.store.ReferralStore

import kotlinx.coroutines.CoroutineScope

internal class MyVouchersScreenMyVouchersScreenClosure4x2x1x1(
    private val refreshing: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) = with(coroutineScope) {
        refreshing.value = true
        ReferralStore.refreshVouchers(force = true)
        refreshing.value = false
    }
}
