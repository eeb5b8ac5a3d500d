package com.norberex.massage.model

/** A review the user writes for a finished order: the therapist, 1–5 stars and the comment. */
data class Review(
    val workerId: String,
    val rating: Int,
    val content: String,
)
