/*
 * Lazy-list item that shows an error banner with the given message, whose retry callback reloads
 * addresses in the supplied coroutine scope.
 */
package com.norberex.massage.ui.profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.norberex.massage.core.store.AddressStore
import com.norberex.massage.ui.components.ErrorBannerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AddressScreensAddressBookScreenClosure4x1x3x1x1x1x1(
    private val message: String,
    private val scope: CoroutineScope,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) = with(itemScope) {
        // Retrying reloads the address list
        ErrorBannerView(message) {
            // Each tap starts an independent coroutine that nothing here awaits or tracks, and no
            // refreshing flag is touched.
            scope.launch {
                AddressStore.load()
            }
        }
    }
}
