/*
 * When its effect is disposed, copies the list's first visible index and pixel offset into the
 * messaging store so they outlive the composition.
 */
package com.norberex.massage.ui.messages

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult
import com.norberex.massage.core.store.MessagingStore

class ScrollPositionSaver(
    private val listState: LazyListState,
) : DisposableEffectResult {
    override fun dispose() {
        MessagingStore.uiScrollIndex = listState.firstVisibleItemIndex
        MessagingStore.uiScrollOffset = listState.firstVisibleItemScrollOffset
    }
}
