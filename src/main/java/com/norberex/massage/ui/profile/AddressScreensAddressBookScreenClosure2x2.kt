/*
 * Confirm-delete button for an address: a composable lambda object that shows a localized delete
 * label in the palette's gold and, on click, deletes the target address through AddressStore
 * inside a coroutine launched in the supplied scope, writing any failure text into the shared
 * errorText state.
 */
package com.norberex.massage.ui.profile

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.AddressStore
import com.norberex.massage.core.theme.SpaPalette
import com.norberex.massage.model.Address
import com.norberex.massage.network.APIError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AddressScreensAddressBookScreenClosure2x2(
    private val scope: CoroutineScope,
    private val target: Address,
    private val pendingDelete: MutableState<Address?>,
    private val errorText: MutableState<String?>,
    private val spa: SpaPalette,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // pendingDelete is cleared before the coroutine starts, so it is reset whether the
        // deletion later succeeds or fails.
        TextButton(onClick = {
            pendingDelete.value = null
            scope.launch {
                try {
                    AddressStore.delete(target.id)
                } catch (e: Throwable) {
                    // An APIError contributes its message; any other throwable, or an APIError
                    // whose message is null, falls back to toString().
                    errorText.value = (e as? APIError)?.message ?: e.toString()
                }
            }
        }) {
            Text(L10n.addrDelete.t, color = spa.gold)
        }
    }
}
