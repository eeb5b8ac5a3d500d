/*
 * Renders the save button of the nickname editor. A tap trims the draft, always closes edit mode,
 * and does nothing further when there is no account or the trimmed draft is empty. Otherwise it
 * launches a nickname update on the given scope. Success writes the name into the user store, and
 * failure puts a message into errorText.
 */
package com.norberex.massage.ui.profile

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.UserStore
import com.norberex.massage.core.theme.SpaPalette
import com.norberex.massage.network.UserAPI
import com.norberex.massage.network.UserAccount

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ProfileScreenProfileScreenClosure9(
    private val account: UserAccount?,
    private val scope: CoroutineScope,
    private val nameDraft: MutableState<String>,
    private val editingName: MutableState<Boolean>,
    private val errorText: MutableState<String?>,
    private val spa: SpaPalette,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        TextButton(
            onClick = onClick@{
                val draft: String = nameDraft.value.trim()
                editingName.value = false
                // Edit mode closes before these checks, so a blank draft such as "   " or a
                // missing account discards the edit with no message.
                if (account == null) return@onClick
                if (draft.isEmpty()) return@onClick
                val acc: UserAccount = account
                scope.launch {
                    // The store changes only after the call succeeds. A null exception message
                    // falls back to toString.
                    runCatching { UserAPI.updateNickname(draft, acc) }
                        .onSuccess { UserStore.applyNickname(draft) }
                        .onFailure { t -> errorText.value = t.message ?: t.toString() }
                }
            },
        ) {
            Text(
                text = L10n.profileNameSave.t,
                color = spa.gold,
            )
        }
    }
}
