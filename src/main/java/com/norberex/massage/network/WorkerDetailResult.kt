/*
 * Decodable pair of optional worker data and photographs, null when absent.
 */
package com.norberex.massage.network

import kotlinx.serialization.Serializable

@Serializable
data class WorkerDetailResult(
    val workerDto: WorkerDto? = null,
    val photographs: List<PhotographRecord>? = null,
)
