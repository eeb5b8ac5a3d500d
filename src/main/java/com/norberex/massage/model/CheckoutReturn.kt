package com.norberex.massage.model

import android.net.Uri

/**
 * Recognises where the customer is sent back when a hosted checkout ends.
 *
 * URLs on our own hosts always count as a return. URLs on any other host count only when they carry
 * `stripe=success|cancel` together with a non-empty `order_id`.
 *
 * Pure, so it's unit-testable without a WebView.
 */
object CheckoutReturn {
    private val ownHosts = setOf(
        "rosewood-spa.example",
        "www.rosewood-spa.example",
    )

    /** The exit to report, or `null` if [url] isn't a return target. */
    fun match(url: Uri): CheckoutExit? {
        // Opaque URIs such as mailto: are rejected first because getQueryParameter throws on
        // non-hierarchical URIs.
        if (!url.isHierarchical) return null
        // A missing host becomes empty, which never matches ownHosts, so only the query shape can
        // accept it.
        val host = url.host?.lowercase().orEmpty()

        val stripe = url.getQueryParameter("stripe")?.lowercase()
        val hasOrderId = !url.getQueryParameter("order_id").isNullOrEmpty()
        val isOwn = host in ownHosts
        val isReturnShape = (stripe == "success" || stripe == "cancel") && hasOrderId

        if (!isOwn && !isReturnShape) return null

        // An own-host URL without a stripe param still returns, with a null hint.
        val paidHint = when (stripe) {
            "success" -> true
            "cancel" -> false
            else -> null
        }
        return CheckoutExit.Returned(paidHint)
    }
}
