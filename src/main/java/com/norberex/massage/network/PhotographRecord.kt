package com.norberex.massage.network

import kotlinx.serialization.Serializable

// 照片记录实体：仅照片 URL。
@Serializable
data class PhotographRecord(
    val photoUrl: String? = null,
)
