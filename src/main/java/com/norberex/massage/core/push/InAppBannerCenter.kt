/*
 * Holds at most one foreground banner as Compose snapshot state, which show replaces and dismiss
 * clears.
 */
package com.norberex.massage.core.push

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.util.UUID

/**
 * Process-wide state for a Compose-side banner shown when a push
 * arrives while the app is in the foreground. Cleared by [dismiss].
 */
object InAppBannerCenter {

    /** Single banner — the latest push wins. Multiple in-quick-
     *  succession pushes effectively coalesce. */
    data class Banner(
        val title: String,
        val body: String,
        val type: String?,
        val orderId: Long?,
        val id: UUID = UUID.randomUUID(),
    )

    /**
     * Backed by mutableStateOf, so composables reading it recompose on each show or dismiss.
     */
    var current: Banner? by mutableStateOf<Banner?>(null)
        private set

    /**
     * Each call makes a fresh id, so a repeated title and body still produce an unequal Banner.
     */
    fun show(title: String, body: String, type: String?, orderId: Long?) {
        current = Banner(title = title, body = body, type = type, orderId = orderId)
    }

    fun dismiss() {
        current = null
    }
}
