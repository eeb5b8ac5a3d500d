/*
 * Drives four Compose state flags around one suspend report callback, so a screen can show
 * progress, success or failure.
 */
package com.norberex.massage.ui.messages

import androidx.compose.runtime.MutableState
import com.norberex.massage.network.ReportAPI

/** 提交单条报告:置提交中状态,按结果标记已发送或失败。 */
internal suspend fun submitThreadReport(
    onSubmit: suspend (ReportAPI.Reason, String) -> Boolean,
    picked: ReportAPI.Reason,
    isSubmitting: MutableState<Boolean>,
    failed: MutableState<Boolean>,
    note: MutableState<String>,
    sent: MutableState<Boolean>,
) {
    isSubmitting.value = true
    // Clears an earlier failure so a retry starts clean; sent is never reset here.
    failed.value = false
    val ok = onSubmit(picked, note.value)
    isSubmitting.value = false
    if (ok) sent.value = true else failed.value = true
}
