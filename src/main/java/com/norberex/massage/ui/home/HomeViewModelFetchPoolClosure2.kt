/*
 * Builds a HomeViewModel.Pool from pages 1 to tab.poolPages of the worker list, requested together
 * in the given scope and merged in page order. The pool keeps the first page's total, the number
 * of pages merged and whether a short page was seen.
 */
package com.norberex.massage.ui.home

import com.norberex.massage.core.location.LocationProvider
import com.norberex.massage.model.FilterTab
import com.norberex.massage.model.WorkerFilter
import com.norberex.massage.network.PagedResult
import com.norberex.massage.network.WorkerListAPI
import com.norberex.massage.network.WorkerListRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * 并发拉取第 1 页到 `tab.poolPages` 页，按页序合并入池；
 * 遇到不足一页或失败的页即停止合并。总数取自第一页。
 */
internal class HomeViewModelFetchPoolClosure2(
    private val tab: FilterTab,
    private val model: HomeViewModel,
    private val filter: WorkerFilter,
    private val coordinate: LocationProvider.Coordinate?
) : suspend (CoroutineScope) -> HomeViewModel.Pool {
    override suspend fun invoke(scope: CoroutineScope): HomeViewModel.Pool {
        // Later pages start before page 1 is awaited; a page 1 failure is rethrown by await, not
        // caught.
        val first = scope.async { fetchPage(model, tab, filter, coordinate, 1) }
        // If poolPages is below 2 the range is empty and the pool holds page 1 only.
        val extras =
            (2..tab.poolPages).map { pageNo ->
                // 额外页失败时返回 null，合并在此处结束
                scope.async { runCatching { fetchPage(model, tab, filter, coordinate, pageNo) }.getOrNull() }
            }
        val firstResult = first.await()
        var accumulated = firstResult.records
        var pagesFetched = 1
        var reachedEnd = firstResult.records.size < model.pageSize
        // Example with pageSize 20: pages of 20, 12 and 20 records give 32 records, pagesFetched 2
        // and reachedEnd true, while page 3 is fetched but dropped.
        for (extra in extras.awaitAll()) {
            if (reachedEnd) break
            val result = extra ?: break
            accumulated = accumulated + result.records
            pagesFetched += 1
            reachedEnd = result.records.size < model.pageSize
        }
        return HomeViewModel.Pool(
            accumulated,
            firstResult.total,
            pagesFetched,
            reachedEnd
        )
    }

    /**
     * fetchPage sends 0.0 for latitude and longitude and sets isIpLocation when no coordinate is
     * given.
     */
    companion object {
        /**
         * 一页师傅列表请求，带共享的过滤/地理定位参数。
         */
        private suspend fun fetchPage(
            model: HomeViewModel,
            tab: FilterTab,
            filter: WorkerFilter,
            coordinate: LocationProvider.Coordinate?,
            pageNo: Int
        ): PagedResult<WorkerListRecord> =
            WorkerListAPI.fetch(
                pageNum = pageNo,
                pageSize = model.pageSize,
                sortType = tab.sortType,
                filter = filter,
                lat = coordinate?.latitude ?: 0.0,
                lng = coordinate?.longitude ?: 0.0,
                isIpLocation = coordinate == null
            )
    }
}
