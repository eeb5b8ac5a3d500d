package com.norberex.massage.model

/**
 * How the hosted checkout handed control back to the app.
 *
 * `Returned` means the checkout navigated to a recognised return URL.
 *
 * `Dismissed` means the user closed the screen themselves.
 */
sealed interface CheckoutExit {
    /** `paidHint` is `true`/`false` as reported by the `stripe=success|cancel` query param, and `null` otherwise. */
    data class Returned(val paidHint: Boolean?) : CheckoutExit

    /**
     * Carries no paid hint, since no return URL was seen when the user closed the screen.
     */
    data object Dismissed : CheckoutExit
}
