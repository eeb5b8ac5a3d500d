package com.norberex.massage.ui.referral

import android.content.Context

import kotlinx.coroutines.CoroutineScope

// Share failures are ignored; the dialog is closed either way.
fun ReferralComponentsReviewGiftPromptDialogClosure1x1x1x1(
    onClose: () -> Unit,
    context: Context
): suspend CoroutineScope.() -> Unit = {
    runCatching { shareGiftLink(context) }
    onClose()
}
