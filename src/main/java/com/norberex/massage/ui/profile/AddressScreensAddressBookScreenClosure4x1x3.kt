/*
 * Renders the address list body as a composable lambda over a BoxScope, choosing what the
 * LazyColumn shows from AddressStore's state. A load error, if any, is shown as a first item,
 * followed by exactly one of a loading placeholder, an empty placeholder or the address rows. Row
 * content, keys and content types are each built by their own closure from the same list, and the
 * row closure also gets the navigator, scope and the shared error and pending-delete states.
 */
package com.norberex.massage.ui.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.norberex.massage.core.store.AddressStore
import com.norberex.massage.core.theme.SpaPalette
import com.norberex.massage.model.Address
import com.norberex.massage.ui.nav.AppNavigator

import kotlinx.coroutines.CoroutineScope

/** 列表主体（LazyColumn 区域），作为 AddressBookScreen 中 PullToRefreshBox 的内容。 */
internal class AddressScreensAddressBookScreenClosure4x1x3(
    private val scope: CoroutineScope,
    private val spa: SpaPalette,
    private val nav: AppNavigator,
    private val entranceTimeline: Long,
    private val pageEnteredAt: Long,
    private val errorText: MutableState<String?>,
    private val pendingDelete: MutableState<Address?>,
) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(boxScope: BoxScope) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 20.dp, end = 20.dp, top = 8.dp, bottom = 130.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The error item is added before the branches below, so it can appear above the
            // spinner, the empty state or the rows.
            AddressStore.loadError?.let { err ->
                item { AddressScreensAddressBookScreenClosure4x1x3x1x1x1x1(err, scope)(this) }
            }
            // The loading placeholder shows only while nothing is loaded yet; a reload with
            // addresses already present falls through to the list, so the rows stay on screen.
            if (AddressStore.isLoading && AddressStore.addresses.isEmpty()) {
                item { AddressScreensAddressBookScreenClosure4x1x3x1x1x2(spa)(this) }
            } else if (AddressStore.addresses.isEmpty()) {
                item { AddressScreensAddressBookScreenClosure4x1x3x1x1x3(spa)(this) }
            } else {
                // One list reference feeds the item count, the keys, the content types and the row
                // content, so they all index the same entries.
                val list = AddressStore.addresses
                // Keys come from the address id and ignore the index, so ids must be unique
                // because LazyColumn rejects duplicate keys.
                val keyOf: (Int, Address) -> Any = { _, a -> a.id }
                val rowContent = AddressScreensAddressBookScreenInvokeLambdaLambdaInlinedItemsIndexedDefaultClosure4x1x3x10x9x3(
                    list, entranceTimeline, pageEnteredAt, spa, nav, scope, errorText, pendingDelete,
                )
                items(
                    list.size,
                    key = AddressScreensAddressBookScreenInvokeLambdaLambdaInlinedItemsIndexedDefaultClosure4x1x3x10x9x1(keyOf, list),
                    contentType = AddressScreensAddressBookScreenInvokeLambdaLambdaInlinedItemsIndexedDefaultClosure4x1x3x10x9x2(list),
                ) { index -> rowContent(this, index) }
            }
        }
    }
}
