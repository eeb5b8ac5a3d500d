/*
 * Holds the location, paging, sort and filter parameters of a worker list query as one
 * serializable value.
 */
package com.norberex.massage.network

import kotlinx.serialization.Serializable

/**
 * With default Json settings, nullable filters left at their null default are left out of the
 * encoded output rather than written as null.
 */
@Serializable
data class WorkerListRequest(
    val lat: Double,
    val lng: Double,
    val pageNum: Int,
    val pageSize: Int,
    val serviceCategoryId: String,
    val proxyId: Int,
    val isIpLocation: Boolean,
    val cityId: String,
    val workStatus: Int? = null,
    val gender: Int? = null,
    val languageCode: String,
    val startAge: Int? = null,
    val endAge: Int? = null,
    val workerName: String,
    val startHt: Int? = null,
    val endHt: Int? = null,
    val startWt: Int? = null,
    val endWt: Int? = null,
    val sortType: Int,
    val timeZoneOffset: Int,
    val fromCh: String
)
