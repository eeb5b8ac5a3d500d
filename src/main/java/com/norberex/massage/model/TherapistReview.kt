package com.norberex.massage.model

import java.util.UUID

/**
 * id is a fresh random UUID per instance unless one is passed, so copies made with copy() keep it.
 */
data class TherapistReview(
    /** Server-side id of the review, if any. */
    val serverId: String? = null,
    val reviewerName: String,
    val rating: Int,
    val text: String,
    /** Reviewer avatar URL. */
    val avatarURL: String? = null,
    /** Booking date text shown with the review, if any. */
    val dateText: String? = null,
    val address: String? = null,
    val id: UUID = UUID.randomUUID(),
) {
    /** The sample details name the reviewer as its author. */
    constructor(author: String, rating: Int, text: String) : this(reviewerName = author, rating = rating, text = text)
}
