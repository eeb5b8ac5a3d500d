package com.norberex.massage.network

/** A free span of a worker's schedule, both ends epoch milliseconds. */
data class TimeRange(val start: Long, val end: Long)
