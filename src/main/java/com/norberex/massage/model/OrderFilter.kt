/*
 * Describes the customer order filter chips. Each chip's label comes from localized text or the
 * status display name, and its key comes from "all" or the status raw value.
 */
package com.norberex.massage.model

import com.norberex.massage.core.i18n.L10n

/**
 * 顾客端订单筛选项。
 *
 * 支持 **「全部」** 及若干具体状态的筛选。
 */
sealed interface OrderFilter {
    data object All : OrderFilter
    data class Status(val status: OrderStatus) : OrderFilter

    /** 用于展示的标签。 */
    val label: String
        get() = when (this) {
            is All -> L10n.orderFilterAll.t
            is Status -> status.displayName
        }

    /** 用于 key 的唯一标识。 */
    val id: String
        get() = when (this) {
            is All -> "all"
            is Status -> status.raw
        }

    /**
     * allFilters is built once. Its list order sets the chip order, and it covers only the four
     * statuses named here.
     */
    companion object {
        /** 所有筛选项，「全部」排在第一位。 */
        val allFilters: List<OrderFilter> = listOf(
            All,
            Status(OrderStatus.PendingPayment),
            Status(OrderStatus.AwaitingAcceptance),
            Status(OrderStatus.Confirmed),
            Status(OrderStatus.Completed),
        )
    }
}
