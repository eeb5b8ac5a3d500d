package com.norberex.massage.model

/**
 * The gateway's handoff: either a URL to open or an HTML page to render.
 */
sealed interface PaymentPayload {
    /**
     * Exactly one of the two forms; callers handle both branches exhaustively.
     */
    data class Url(val url: String) : PaymentPayload
    data class Html(val html: String) : PaymentPayload
}
