/*
 * Keeps a process-wide map from server order id to a trimmed summary of that order, plus a
 * Compose-observed revision counter. refresh pulls pages of the user's orders through OrdersAPI,
 * maps each record with OrderMapping and feeds each page to absorb, which overwrites entries and
 * bumps revision so observers recompose. mainCurrency and amountThreshold read the current entries
 * for statistics, and clearAll empties the map and resets revision to zero.
 */
package com.norberex.massage.core.store

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.norberex.massage.model.Order
import com.norberex.massage.model.OrderMapping
import com.norberex.massage.model.OrderStatus
import com.norberex.massage.network.OrdersAPI
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 订单搜索用的本地索引：按服务端订单 id 缓存状态、金额、货币、技师名、服务名、订单号和下单时间。
 */
object OrderSearchIndex {

    data class Entry(
        val serverId: Long,
        val status: OrderStatus,
        val amount: Int,
        val currency: String?,
        val therapistName: String,
        val serviceName: String,
        val orderNumber: String,
        /** Epoch millis of orderedAt; null when the field is blank or fails to parse. */
        val orderedAtMillis: Long?
    )

    /**
     * A later absorb of the same id replaces the earlier entry.
     */
    private val entries = mutableMapOf<Long, Entry>()
    /**
     * Makes an overlapping refresh call return at once; cleared in finally, even after a failure.
     */
    private var refreshing = false
    /**
     * Patterns are tried in order, and the first strict parse wins.
     */
    private val orderedAtFormats = listOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm")

    /** mutableStateOf 改版本号触发 Compose 重组 */
    var revision by mutableStateOf(0)
        private set

    fun entry(serverId: Long?): Entry? = serverId?.let { entries[it] }

    /**
     * Becomes true after any absorb, even one with an empty list, and stays true until clearAll.
     */
    val isReady: Boolean get() = revision > 0

    /** 把带服务端 id 的订单写入索引，并递增版本号 */
    fun absorb(orders: List<Order>) {
        for (o in orders) {
            // Orders without a server id are skipped.
            val id = o.serverId ?: continue
            entries[id] = Entry(
                serverId = id,
                status = o.status,
                amount = o.subtotal,
                currency = o.currency?.trim()?.takeIf { it.isNotEmpty() },
                therapistName = o.therapistName.trim(),
                serviceName = o.serviceName.trim(),
                orderNumber = o.orderNumber.trim(),
                orderedAtMillis = parseOrderedAt(o.orderedAt)
            )
        }
        // Bumped even when no order was written.
        revision++
    }

    /**
     * 逐页拉取历史订单（每页 20 条，最多 8 页），不满一页即停止。已在刷新中则直接返回。
     */
    suspend fun refresh() {
        if (refreshing) return
        refreshing = true
        try {
            val pageSize = 20
            var page = 1
            while (page <= 8) {
                val result = OrdersAPI.myOrders(pageNo = page, pageSize = pageSize)
                val records = result.records.orEmpty()
                absorb(records.map { OrderMapping.from(it) })
                // A short page is taken as the last; with the page cap of 8, at most 160 orders
                // are read. If a page fails, the pages already absorbed are kept.
                if (records.size < pageSize) break
                page++
            }
        } catch (_: Throwable) {
            // 失败时保留已有条目。
        } finally {
            refreshing = false
        }
    }

    /** 全局主货币：当前订单里出现数量最多的货币码 */
    fun mainCurrency(): String? {
        // A null currency counts as its own key, so it can win; on a tie, the first maximum in map
        // order wins.
        val counts = entries.values.groupingBy { it.currency }.eachCount()
        return counts.maxByOrNull { it.value }?.key
    }

    /**
     * 主货币正金额中位数附近的整档金额（1/2/5/10 倍的十进位值中最接近中位数者）；无数据时返回 0。
     */
    fun amountThreshold(): Int {
        val main = mainCurrency()
        val amounts = entries.values
            .filter { it.currency == main && it.amount > 0 }
            .map { it.amount }
            .sorted()
        if (amounts.isEmpty()) return 0
        // For an even count this takes the upper middle, so [3, 5, 8, 12] gives 8.
        val median = amounts[amounts.size / 2]
        // 常量地板：报价中位数所在的十进级对齐位 (<10 → 1 / <100 → 10 / <1k → 100 / …)
        var slot = 1
        // For a median of 340, slot becomes 100, giving candidates 100, 200, 500 and 1000 at
        // distances 240, 140, 160 and 660, so the result is 200.
        while (slot * 10 <= median) slot *= 10
        // 取 1/2/5/10 倍中最接近中位数的一档
        return listOf(slot, slot * 2, slot * 5, slot * 10).minByOrNull { kotlin.math.abs(it - median) } ?: slot
    }

    /** 清空索引并重置版本号 */
    fun clearAll() {
        entries.clear()
        revision = 0
    }

    private fun parseOrderedAt(raw: String): Long? {
        if (raw.isBlank()) return null
        for (pattern in orderedAtFormats) {
            try {
                // Non-lenient parsing makes out-of-range fields fail rather than roll over; the
                // exception is swallowed and the next pattern is tried.
                val fmt = SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }
                fmt.parse(raw)?.let { return it.time }
            } catch (_: Throwable) {}
        }
        return null
    }

}
