/*
 * A suspend block that ignores its coroutine scope and only calls the view model's location
 * priming confirmation.
 */
package com.norberex.massage.ui.home

import kotlinx.coroutines.CoroutineScope

internal class HomeScreenHomeScreenLocationPermissionClosure1x1x1(
    private val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.confirmLocationPriming()
    }
}
