/*
 * Renders the delete-account confirm button as a composable lambda object. A click closes the
 * dialog through the shared confirming state. It then launches a coroutine on the given scope that
 * deletes the account, signs out and pops navigation to the root. Progress and errors go into
 * state holders the caller owns.
 */
package com.norberex.massage.ui.profile

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.norberex.massage.core.auth.AuthStore
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.SpaPalette
import com.norberex.massage.network.APIError
import com.norberex.massage.network.UserAPI
import com.norberex.massage.ui.nav.AppNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SettingsScreensDeleteAccountScreenClosure3(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val navigator: AppNavigator,
    private val confirming: MutableState<Boolean>,
    private val isSubmitting: MutableState<Boolean>,
    private val errorText: MutableState<String?>,
    private val spa: SpaPalette,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TextButton(
            onClick = {
                // Close the confirmation, then delete the account and sign out in the background
                confirming.value = false
                scope.launch {
                    // Set before the first suspending call, so the caller can show progress for
                    // the whole request.
                    isSubmitting.value = true
                    try {
                        UserAPI.deleteAccount()
                        AuthStore.signOut()
                        // Reached only when both the delete call and sign-out return without
                        // throwing, so any failure leaves navigation unchanged.
                        navigator.popToRoot()
                    } catch (e: Throwable) {
                        // APIError messages are shown as given; any other throwable, or an
                        // APIError without a message, falls back to toString, so the text is never
                        // null.
                        errorText.value = (e as? APIError)?.message ?: e.toString()
                    } finally {
                        // Cleared on success and failure alike, so the progress state cannot stay
                        // stuck on.
                        isSubmitting.value = false
                    }
                }
            },
        ) { Text(L10n.setDeleteAccountConfirm.t, color = spa.gold) }
    }
}
