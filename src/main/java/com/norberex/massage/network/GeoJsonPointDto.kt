package com.norberex.massage.network

import kotlinx.serialization.Serializable

/** A point as the worker endpoints send it; only the coordinates the app reads are kept. */
@Serializable
data class GeoJsonPointDto(
    val lat: Double? = null,
    val lng: Double? = null,
)
