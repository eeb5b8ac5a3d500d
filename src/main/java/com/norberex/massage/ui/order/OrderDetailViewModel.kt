/*
 * Holds one order and its load state as Compose state, and keeps the order in sync with the server
 * through OrdersAPI, merging each fetched detail into it with OrderMapping.enrich. loadIfNeeded
 * does the first fetch. After that fetch succeeds, an order awaiting review that has no workerId
 * gets it filled in by scanning the user's order list. reload fetches again without turning a
 * Loaded state into Failed, and repollWhilePendingPayment calls reload a bounded number of times.
 * A request cancellation returns quietly in every path.
 */
package com.norberex.massage.ui.order

import android.os.SystemClock
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.norberex.massage.model.Order
import com.norberex.massage.model.OrderMapping
import com.norberex.massage.model.OrderStatus
import com.norberex.massage.network.APIError
import com.norberex.massage.network.OrdersAPI
import com.norberex.massage.network.isRequestCancellation
import kotlin.coroutines.coroutineContext
import kotlin.math.max
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class OrderDetailViewModel(initial: Order) : ViewModel() {

    sealed interface LoadState {
        data object Idle : LoadState
        data object Loading : LoadState
        data object Loaded : LoadState
        data class Failed(val message: String) : LoadState
    }

    var order by mutableStateOf(initial)
        private set

    var state: LoadState by mutableStateOf(LoadState.Idle)
        private set

    var entranceTimeline: Long = SystemClock.uptimeMillis()
        private set

    fun refreshEntranceTimeline(startedAt: Long = SystemClock.uptimeMillis()) {
        // max makes the timeline only move forward: at 5000 with startedAt 4000 it stays 5000.
        entranceTimeline = max(entranceTimeline, startedAt)
    }

    /// 本地把订单标记为已点评.
    fun markReviewed() {
        order = order.copy(status = OrderStatus.Completed, statusCode = 5)
    }

    suspend fun loadIfNeeded() {
        // Only Loaded skips the fetch, so Idle and Failed both fetch again.
        if (state == LoadState.Loaded) return
        val serverId = order.serverId
        // 没有 serverId 时不发任何 API 调用, 直接标记 loaded (沿用本地值).
        if (serverId == null) {
            state = LoadState.Loaded
            return
        }
        state = LoadState.Loading
        try {
            val detail = OrdersAPI.detail(serverId)
            order = OrderMapping.enrich(order, detail)
            state = LoadState.Loaded
            // 待评价订单: detail 可能不带 workerId, 这里从列表反补一次.
            backfillWorkerIdIfNeeded()
        } catch (e: Throwable) {
            // A cancelled request returns without recording a failure.
            if (e.isRequestCancellation) return
            // An APIError shows its own message, and anything else shows its toString.
            state = LoadState.Failed((e as? APIError)?.message ?: e.toString())
        }
    }

    /// 待评价订单缺 workerId 时, 翻 /orders/my 列表找到自己, 反写 workerId. best-effort.
    private suspend fun backfillWorkerIdIfNeeded() {
        if (!order.isAwaitingReview) return
        if (!order.workerId.isNullOrEmpty()) return
        val id = order.serverId ?: return
        // 最多查 5 页 × 100 条 = 500 条.
        val pageSize = 100
        val maxPages = 5
        for (page in 1..maxPages) {
            val result = try {
                OrdersAPI.myOrders("", page, pageSize)
            } catch (e: Throwable) {
                // Any page error ends the backfill and leaves the order unchanged.
                return
            }
            val records = result.records ?: emptyList()
            val match = records.firstOrNull { it.id == id }
            if (match != null) {
                val wid = match.workerId?.takeIf { it.isNotEmpty() }
                // A match with an empty workerId still ends the search and leaves the order
                // unchanged.
                if (wid != null) order = order.copy(workerId = wid)
                return
            }
            // 这一页没找到且已是最后一页, 提前退出.
            if (records.size < pageSize) return
        }
    }

    /// 待支付专用后台轮询: 在有限次数内用订单详情确认支付状态.
    suspend fun repollWhilePendingPayment() {
        order.serverId ?: return
        // At most 8 rounds, each waiting 3 seconds before reloading, so about 24 seconds plus
        // request time.
        repeat(8) {
            // reload updates order.status, so polling stops as soon as the order leaves
            // PendingPayment.
            if (order.status != OrderStatus.PendingPayment || !coroutineContext.isActive) return
            delay(3_000)
            reload()
        }
    }

    suspend fun reload() {
        val serverId = order.serverId ?: return
        try {
            val detail = OrdersAPI.detail(serverId)
            order = OrderMapping.enrich(order, detail)
            state = LoadState.Loaded
        } catch (e: Throwable) {
            if (e.isRequestCancellation) return
            // reload 失败不覆盖 Loaded 状态 (保留旧值)
            if (state !is LoadState.Loaded) {
                state = LoadState.Failed((e as? APIError)?.message ?: e.toString())
            }
        }
    }
}
