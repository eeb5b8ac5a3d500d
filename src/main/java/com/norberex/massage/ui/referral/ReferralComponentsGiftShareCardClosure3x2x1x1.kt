package com.norberex.massage.ui.referral

import android.content.Context

import androidx.compose.runtime.MutableState

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.network.APIError

import kotlinx.coroutines.CoroutineScope

// Shares the gift link; on failure shows the error text with the API reference, if any.
fun ReferralComponentsGiftShareCardClosure3x2x1x1(
    context: Context,
    isPreparing: MutableState<Boolean>,
    errorText: MutableState<String?>
): suspend CoroutineScope.() -> Unit = {
    isPreparing.value = true
    try {
        shareGiftLink(context)
    } catch (t: Throwable) {
        (L10n.giftLinkFailed.t + "\n" + (t as? APIError)?.reference.orEmpty()).trim().also { errorText.value = it }
    } finally {
        isPreparing.value = false
    }
}
