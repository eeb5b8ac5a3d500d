/*
 * Holds one worker row from the list response; every field except id defaults to null, so missing
 * keys still decode, and one derived property picks the avatar to show.
 */
package com.norberex.massage.network

import kotlinx.serialization.Serializable

/**
 * Flat worker row returned by the worker list API.
 */
@Serializable
data class WorkerListRecord(
    val id: String = "",
    val name: String? = null,
    val avatarUrl: String? = null,
    val newAvatarUrl: String? = null,
    val gender: Int? = null,
    val age: Int? = null,
    val province: String? = null,
    val positionName: String? = null,
    val isHaveVideo: Boolean? = null,
    val verifyStatus: Int? = null,
    val comprehensiveScore: Double? = null,
    val orderCount: Int? = null,
    val commentCount: Int? = null,
    val favourableCommentRate: Double? = null,
    val desc: String? = null,
    val merchantName: String? = null,
    val merchantId: Int? = null,
    val distance: Double? = null,
    val created: Long? = null,
    val workStatus: Int? = null,
    val workStatusDesc: String? = null,
    val recentDate: String? = null,
    val recentFreeTime: String? = null,
) {
    /**
     * Prefers newAvatarUrl over avatarUrl, trimming each and skipping null or blank values; for
     * example newAvatarUrl "  " and avatarUrl " a.png" yield "a.png", and the result is null when
     * neither has text.
     */
    val displayAvatarUrl: String?
        get() = listOf(newAvatarUrl, avatarUrl)
            .firstNotNullOfOrNull { candidate -> candidate?.trim()?.takeIf { it.isNotEmpty() } }
}
