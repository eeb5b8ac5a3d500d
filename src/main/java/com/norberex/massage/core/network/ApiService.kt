package com.norberex.massage.core.network

import com.norberex.massage.network.ReviewsAPI

/** The name the review screen submits through: the reviews endpoints. */
typealias ApiService = ReviewsAPI
