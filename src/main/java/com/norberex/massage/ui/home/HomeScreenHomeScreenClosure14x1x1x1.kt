/*
 * Suspending block, run in a coroutine scope, that only calls the view model's relocate.
 */
package com.norberex.massage.ui.home

import kotlinx.coroutines.CoroutineScope

internal class HomeScreenHomeScreenClosure14x1x1x1(
    private val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = with(p1) {
        viewModel.relocate()
    }
}
