package com.norberex.massage.ui.home

internal class HomeScreenHomeScreenClosure7x1x2(
    private val viewModel: HomeViewModel,
) : suspend (Pair<Int, Int>) -> Unit {
    // Infinite scroll: load more once the last visible item is within three of the end.
    override suspend fun invoke(pair: Pair<Int, Int>) {
        val (lastVis, total) = pair
        if (lastVis < 0) return
        if (lastVis >= total - 3) viewModel.loadMore()
    }
}
