/*
 * Suspend refresh action that sets the shared refreshing flag to true, awaits AddressStore.load(),
 * then sets it back to false.
 */
package com.norberex.massage.ui.profile

import androidx.compose.runtime.MutableState
import com.norberex.massage.core.store.AddressStore
import kotlinx.coroutines.CoroutineScope

internal class AddressScreensAddressBookScreenClosure4x1x2x1x1(
    private val refreshing: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = with(scope) {
        refreshing.value = true
        // load() suspends, so the flag stays true for the whole reload.
        AddressStore.load()
        refreshing.value = false
    }
}
