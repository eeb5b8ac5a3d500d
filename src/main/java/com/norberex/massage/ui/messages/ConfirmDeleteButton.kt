/*
 * Supplies the confirm button of the protected delete dialog. Tapping it closes the dialog through
 * the shared pendingDelete flag and then asks MessagingStore to delete the given conversation.
 */
package com.norberex.massage.ui.messages

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.MessagingStore
import com.norberex.massage.model.Conversation

// ====================================================================
// MARK: - Delete Dialog (受保护确认)
// ====================================================================

/** 删除确认对话框的确认按钮。 */
@Composable
fun ConfirmDeleteButton(conversation: Conversation, pendingDelete: MutableState<Boolean>) {
    TextButton(onClick = { confirmDelete(conversation, pendingDelete) }) {
        Text(L10n.msgDeleteProtectConfirm.t, fontWeight = FontWeight.SemiBold)
    }
}

private fun confirmDelete(conversation: Conversation, pendingDelete: MutableState<Boolean>) {
    // The dialog is dismissed first, so it is gone before the store removes the conversation.
    pendingDelete.value = false
    MessagingStore.deleteThread(conversation)
}
