package com.norberex.massage.core.policy

import android.util.Log
import com.norberex.massage.network.OrdersAPI
import com.norberex.massage.network.isServerRefusal
import kotlin.coroutines.cancellation.CancellationException

/**
 * Checks whether an order belongs to the signed-in user by looking for it
 * in the user's own order list.
 *
 * Only a definitive server refusal counts as "not owned"; any other error
 * is inconclusive and treated as owned.
 */
object OrderOwnership {
    private const val PAGE_SIZE = 100
    private const val MAX_PAGES = 3
    private const val TAG = "OrderOwnership"

    /**
     * Whether `orderId` belongs to the signed-in user.
     *
     * At most [MAX_PAGES] pages of [PAGE_SIZE] orders are searched; an order
     * beyond those 300 entries reads as "not owned".
     */
    suspend fun ownsOrder(orderId: Long): Boolean {
        for (page in 1..MAX_PAGES) {
            val response = try {
                OrdersAPI.myOrders("", page, PAGE_SIZE)
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                // A server refusal withholds; any other failure is inconclusive and allowed.
                if (e.isServerRefusal()) return false
                Log.w(TAG, "ownership check inconclusive for $orderId: $e")
                return true
            }
            val records = response.records ?: emptyList()
            if (records.any { it.id == orderId }) return true
            if (records.size < PAGE_SIZE) return false // last page, not found
        }
        return false
    }
}
