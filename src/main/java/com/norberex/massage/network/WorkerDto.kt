/*
 * Describes a worker record for kotlinx.serialization, with every field optional, and derives the
 * fare-origin coordinate pair from its two GeoJSON points.
 */
package com.norberex.massage.network

import kotlinx.serialization.Serializable

@Serializable
data class WorkerDto(
    val id: String? = null,
    val name: String? = null,
    val avatarUrl: String? = null,
    val gender: Int? = null,
    val age: Int? = null,
    val province: String? = null,
    val desc: String? = null,
    val distance: Double? = null,
    val commentCount: Int? = null,
    val favourableCommentRate: Double? = null,
    val comprehensiveScore: Double? = null,
    val positionName: String? = null,
    val receiveOrderLocation: GeoJsonPointDto? = null,
    val location: GeoJsonPointDto? = null,
) {
    /**
     * The JvmName keeps this getter's JVM signature from clashing with getFareOrigin(), which
     * already has that name.
     */
    val fareOrigin: Pair<Double, Double>?
        @JvmName("fareOriginOrNull") get() = getFareOrigin()

    /** 计费起点坐标：优先 receiveOrderLocation，否则 location；跳过缺失或接近 (0, 0) 的点 */
    fun getFareOrigin(): Pair<Double, Double>? {
        for (p in listOf(receiveOrderLocation, location)) {
            val lat = p?.lat ?: continue
            val lng = p.lng ?: continue
            // Either coordinate above 1e-4 in magnitude accepts the point: (0.00005, 0.3) returns,
            // but (0.00005, -0.00002) falls through to the next point or null.
            if (kotlin.math.abs(lat) > 1e-4 || kotlin.math.abs(lng) > 1e-4) {
                return lat to lng
            }
        }
        return null
    }
}
