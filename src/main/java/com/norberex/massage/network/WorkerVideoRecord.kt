/*
 * Serializable worker video record; both URLs are nullable and default to null.
 */
package com.norberex.massage.network

import kotlinx.serialization.Serializable

@Serializable
data class WorkerVideoRecord(
    val videoUrl: String? = null,          // 视频地址
    val coverUrl: String? = null   // 封面图地址
)
