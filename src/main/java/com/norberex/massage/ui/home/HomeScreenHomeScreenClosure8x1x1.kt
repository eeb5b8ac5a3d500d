/*
 * Acts as a suspend block run with a coroutine scope, which it does not use, and brackets a view
 * model reload with the shared refreshing flag.
 */
package com.norberex.massage.ui.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Shows the pull-to-refresh indicator while the home feed reloads.
internal class HomeScreenHomeScreenClosure8x1x1(
    private val viewModel: HomeViewModel,
    private val refreshing: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        refreshing.value = true
        viewModel.reload("pull-refresh")
        // This runs only after reload returns, so the indicator stays shown for the whole reload.
        refreshing.value = false
    }
}
