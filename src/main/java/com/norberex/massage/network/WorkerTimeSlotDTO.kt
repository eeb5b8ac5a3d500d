/*
 * Serializable worker time slot; start, end and expiry flag all default to null.
 */
package com.norberex.massage.network

import kotlinx.serialization.Serializable

@Serializable
data class WorkerTimeSlotDTO(
    val startTime: Long? = null,
    val endTime: Long? = null,
    val isExpire: Boolean? = null // 是否过期
)
