/*
 * Supplies the cancel button of the delete dialog, which only clears the shared pendingDelete
 * flag.
 */
package com.norberex.massage.ui.messages

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.norberex.massage.core.i18n.L10n

/** 删除确认对话框的取消按钮。 */
@Composable
fun DismissDeleteButton(pendingDelete: MutableState<Boolean>) {
    TextButton(onClick = { dismissDelete(pendingDelete) }) {
        Text(L10n.msgDeleteProtectCancel.t)
    }
}

private fun dismissDelete(pendingDelete: MutableState<Boolean>) {
    // Nothing is deleted here; the conversation stays and the dialog closes.
    pendingDelete.value = false
}
