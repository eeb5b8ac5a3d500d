package com.norberex.massage.core.store

import com.norberex.massage.model.Order
import com.norberex.massage.model.OrderStatus

/** Only synced orders that are finished (completed or cancelled) may be hidden from the list. */
val Order.canHideFromList: Boolean
    get() = serverId != null && (status == OrderStatus.Completed || status == OrderStatus.Cancelled)
