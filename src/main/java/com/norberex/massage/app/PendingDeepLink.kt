package com.norberex.massage.app

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Hand-off of a deep-linked therapist id from MainActivity to the UI.
 * In-memory only; never persisted.
 */
object PendingDeepLink {
    /** Therapist id read from an incoming share link, or null. */
    var therapistId: String? by mutableStateOf(null)

    /** Marks the pending id as routed, so the same link is not opened again. */
    fun routePendingTherapist() { therapistId = null }
}
