package com.norberex.massage.model

import kotlinx.serialization.Serializable

/**
 * 技师产品/服务模型
 */
@Serializable
data class WorkerProduct(
    val id: Int = 0,
    val merchantId: Int? = null,
    val name: String? = null,
    val descContent: String? = null,
    val price: Double? = null,
    val serviceTime: Int? = null,
    val reserveAmount: Double? = null,
    val currency: String? = null,
    val imageUrl: String? = null
)
