package com.norberex.massage.network

import kotlinx.serialization.Serializable

/**
 * 统一分页 result 结构：
 *   { "total": N, "records": [...] }
 *
 * @param T 单条记录的反序列化目标类型
 */
@Serializable
data class PagedResult<T>(
    val total: Int = 0,
    val records: List<T> = emptyList(),
)
