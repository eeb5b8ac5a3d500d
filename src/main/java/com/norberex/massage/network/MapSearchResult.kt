/*
 * Serializable map search hit; its derived properties give a key, parsed coordinates and display
 * text, and each one tolerates null fields.
 */
package com.norberex.massage.network

import kotlinx.serialization.Serializable

/**
 * 地图搜索返回的单条结果
 */
@Serializable
data class MapSearchResult(
    val name: String? = null,
    val address: String? = null,
    val location: String? = null
) {
    /**
     * Null parts become empty, so a null location and name give "|".
     */
    val id: String get() = "${location ?: ""}|${name ?: ""}"
    
    /** 将逗号分隔的 location 解析为两个坐标值，失败返回 null */
    val coordinate: Pair<Double, Double>?
        get() {
            val parts = (location ?: "").split(",")
            if (parts.size != 2) return null
            val lat = parts[0].trim().toDoubleOrNull() ?: return null
            val lng = parts[1].trim().toDoubleOrNull() ?: return null
            return lat to lng
        }
    
    /**
     * A blank name falls back to the untrimmed address, then to an empty string.
     */
    val title: String get() = name?.trim()?.takeIf { it.isNotEmpty() } ?: address ?: ""
    val subtitle: String get() = address?.trim() ?: ""
}
