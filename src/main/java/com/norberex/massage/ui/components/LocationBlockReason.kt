package com.norberex.massage.ui.components

/**
 * Why location-dependent content is blocked.
 */
enum class LocationBlockReason {
    /** Permission hasn't been asked yet. */
    NotDetermined,
    /** User has denied the permission. */
    Denied,
    /** Permission granted but no usable location fix. */
    NoFix,
}
