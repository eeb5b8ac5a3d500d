/*
 * Holds the order list for a Compose screen and pages it in from OrdersAPI ten records at a time.
 * reload restarts at page one, keeps the local ids of orders already shown, then records booked
 * worker ids and loads conversations. loadMore appends the next page, skipping server ids already
 * present, and runs only while state is Loaded. Both share pageNo, total and reachedEnd. The shown
 * list drops orders hidden on this device and applies the selected filter, and entranceTimeline is
 * reset whenever the list or filter changes.
 */
package com.norberex.massage.ui.order

import android.os.SystemClock
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norberex.massage.core.store.HiddenOrdersStore
import com.norberex.massage.core.store.MessagingStore
import com.norberex.massage.core.store.TherapistAffinityStore
import com.norberex.massage.model.Order
import com.norberex.massage.model.OrderFilter
import com.norberex.massage.model.OrderMapping
import com.norberex.massage.network.APIError
import com.norberex.massage.network.OrdersAPI
import com.norberex.massage.network.isRequestCancellation
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OrdersViewModel : ViewModel() {
    sealed interface LoadState {
        data object Idle : LoadState
        data object Loading : LoadState
        data object Loaded : LoadState
        data class Failed(val message: String) : LoadState
    }

    var state: LoadState by mutableStateOf(LoadState.Idle)
        private set

    private val _orders = mutableStateListOf<Order>()
    val orders: List<Order>
        get() = _orders

    var selectedFilter: OrderFilter by mutableStateOf(OrderFilter.All)

    /**
     * Plain fields rather than Compose state, so writing them triggers no recomposition.
     */
    var scrollIndex = 0
    var scrollOffset = 0

    var entranceTimeline = SystemClock.uptimeMillis()
        private set

    /**
     * Moves the appear-animation clock forward to [startedAt]. Monotone (max, not
     * assign) so a stale call can never rewind the clock.
     */
    fun refreshEntranceTimeline(startedAt: Long = SystemClock.uptimeMillis()) {
        entranceTimeline = maxOf(entranceTimeline, startedAt)
    }

    fun selectFilter(f: OrderFilter) {
        // Filters are compared by id, so choosing the same filter again leaves the animation clock
        // untouched.
        if (f.id == selectedFilter.id) return
        selectedFilter = f
        entranceTimeline = SystemClock.uptimeMillis()
    }

    // 分页进度
    private var pageNo = 1
    private val pageSize = 10
    private var total = 0

    /**
     * Both checks are needed: with total 25 and 20 loaded this is true, but a short page sets
     * reachedEnd and stops paging whatever total says.
     */
    val hasMore: Boolean
        get() = !reachedEnd && _orders.size < total

    private var reachedEnd = false

    private var inFlightReload: Job? = null
    private var reloadGeneration = 0
    var isLoadingMore by mutableStateOf(false)
        private set

    /** True once everything is loaded and the list is not empty. */
    val noMoreData: Boolean
        get() = state is LoadState.Loaded && !hasMore && _orders.isNotEmpty()

    // ---- Filtering ----
    /** Orders not hidden on this device, narrowed to the selected status filter. */
    val filteredOrders: List<Order>
        get() {
            val all = _orders.filterNot { HiddenOrdersStore.isHidden(it.serverId) }
            return when (val f = selectedFilter) {
                is OrderFilter.All -> all
                is OrderFilter.Status -> all.filter { it.status == f.status }
            }
        }

    /**
     * Hides an order from the list immediately, purely on this device.
     * Returns an undo action, or null when the order has no server id.
     */
    fun hideFromList(order: Order): (() -> Unit)? {
        val sid = order.serverId ?: return null
        // The index is taken before removal so undo can reinsert at the old position; coerceIn
        // clamps it, so index 7 in a list now holding 5 rows lands at 5, and a missing order (-1)
        // goes to 0.
        val index = _orders.indexOfFirst { it.serverId == sid }
        HiddenOrdersStore.hide(sid)
        _orders.removeAll { it.serverId == sid }
        Log.d("Orders", "hidden from list: $sid")
        return {
            HiddenOrdersStore.unhide(sid)
            _orders.add(index.coerceIn(0, _orders.size), order)
            Log.d("Orders", "restored to list: $sid")
        }
    }

    // ---- Initial load ----
    suspend fun loadIfNeeded() {
        // Only load when nothing is loading and the list is still empty.
        if (state === LoadState.Loading) return
        if (_orders.isNotEmpty()) return
        reload()
    }

    suspend fun reload() {
        // Concurrent callers wait on the reload that is already running.
        val existing = inFlightReload
        if (existing != null) { existing.join(); return }
        // The reload runs in viewModelScope, not the caller's scope, so cancelling a waiting
        // caller does not stop it.
        val job = viewModelScope.launch { performReload() }
        inFlightReload = job
        // Cleared only after the job finishes, so every call made meanwhile joins the same job.
        job.invokeOnCompletion { if (inFlightReload === job) inFlightReload = null }
        job.join()
    }

    private suspend fun performReload() {
        pageNo = 1; state = LoadState.Loading
        reloadGeneration++
        try {
            val r = OrdersAPI.myOrders(page = pageNo, size = pageSize)
            total = r.total ?: 0
            val recs = r.records
            // A first page shorter than the page size ends paging, for example 7 records against
            // 10.
            reachedEnd = (recs?.size ?: 0) < pageSize
            // Keep the local id of orders already in the list, so their rows
            // stay the same across a reload.
            val idByServer = _orders.mapNotNull { o -> o.serverId?.let { it to o.id } }.toMap()
            val freshOrders = (r.records ?: emptyList()).map { OrderMapping.from(it) }.map { m ->
                val sid = m.serverId
                val kept = if (sid != null) idByServer[sid] else null
                if (kept != null) m.copy(id = kept) else m
            }
            // Clearing and refilling replaces the whole list, so rows removed on the server
            // disappear as well.
            _orders.clear(); _orders.addAll(freshOrders)
            TherapistAffinityStore.recordBooked(_orders.map { it.workerId })
            entranceTimeline = SystemClock.uptimeMillis()
            state = LoadState.Loaded
            MessagingStore.loadConversations()
        } catch (e: Throwable) {
            // A cancelled request is not reported as a failure.
            if (isRequestCancellation(e)) return
            val msg = (e as? APIError)?.message ?: e.toString()
            state = LoadState.Failed(msg)
        }
    }

    /** Pull to refresh: the list again from page one. */
    suspend fun refresh() = reload()

    /** Kept for the next time the screen builds its list state. */
    fun updateScroll(index: Int, offset: Int) {
        scrollIndex = index
        scrollOffset = offset
    }

    /** Reaching the end of the list asks for the next page; [loadMore] decides whether one is due. */
    suspend fun loadNextIfNeeded() = loadMore()

    // ---- Load more ----
    suspend fun loadMore() {
        if (state !is LoadState.Loaded || !hasMore || isLoadingMore) return
        isLoadingMore = true
        try {
            val nextPage = pageNo + 1
            val generation = reloadGeneration
            val r = OrdersAPI.myOrders(page = nextPage, size = pageSize)
            // A reload started meanwhile owns the paging state, so this page is dropped.
            if (generation != reloadGeneration) return
            // If the server omits total, the earlier count is kept.
            total = r.total ?: total
            if ((r.records?.size ?: 0) < pageSize) reachedEnd = true
            val existing = _orders.mapNotNull { it.serverId }.toSet()
            val batch = (r.records ?: emptyList()).map { OrderMapping.from(it) }
                .filterNot { it.serverId != null && it.serverId in existing }
            // A page that adds nothing new ends paging, so loadMore stops requesting pages.
            if (batch.isEmpty()) reachedEnd = true
            _orders.addAll(batch)
            TherapistAffinityStore.recordBooked(batch.map { it.workerId })
            // The page number advances only after a successful response.
            pageNo = nextPage
        } catch (e: Throwable) {
            if (isRequestCancellation(e)) return
            val msg = (e as? APIError)?.message ?: e.toString()
            state = LoadState.Failed(msg)
        } finally {
            // Runs on success, failure and cancellation, so the flag can never stay set and block
            // later calls.
            isLoadingMore = false
        }
    }
}
