/*
 * Ignores the passed scope and hands the work to the held HomeViewModel's reload, tagged with
 * source gps-distance.
 */
package com.norberex.massage.ui.home

import kotlinx.coroutines.CoroutineScope

/** 定位完成后以 `gps-distance` 来源重载列表。 */
internal class HomeViewModelResolveCurrentLocationListRefreshClosure(private val model: HomeViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { model.reload(source = "gps-distance") }
}
