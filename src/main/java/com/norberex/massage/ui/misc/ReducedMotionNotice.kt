/*
 * Shows a modal about motion effects being off by default for as long as MotionStore reports it
 * should be announced. The OK button and a dismiss request both call the same acknowledge method.
 * The dialog stays on screen until shouldAnnounceAutoReduce reads false.
 */
package com.norberex.massage.ui.misc

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.i18n.format
import com.norberex.massage.core.store.MotionStore
import com.norberex.massage.core.theme.localSpa

/**
 * 「动态效果 默认关闭」提示：仅在 [MotionStore.shouldAnnounceAutoReduce] 为 true 时弹出 modal，
 * 引导用户进设置页按需开启。点「我知道了」或关闭弹窗 → [MotionStore.acknowledgeAutoReduceNotice]。
 */
@Composable
fun ReducedMotionNotice() {
    // Returning early emits nothing. Nothing here hides the dialog directly: it goes away only
    // when this flag changes and the composable recomposes.
    if (!MotionStore.shouldAnnounceAutoReduce) return

    // p is the current spa palette. Its gold, text, textSecondary and card colours style every
    // part of the dialog.
    val p = localSpa.current
    AlertDialog(
        onDismissRequest = { MotionStore.acknowledgeAutoReduceNotice() },
        confirmButton = {
            TextButton(onClick = { MotionStore.acknowledgeAutoReduceNotice() }) {
                Text(L10n.commonOK.t, color = p.gold)
            }
        },
        title = {
            Text(MotionNoticeL10n.title.t, color = p.text)
        },
        text = {
            Text(
                MotionNoticeL10n.body.format(L10n.profSettings.t, L10n.setFeatures.t),
                color = p.textSecondary,
            )
        },
        containerColor = p.card,
    )
}
