/*
 * Enumerates the layouts a logo can be drawn in.
 */
package com.norberex.massage.ui.components

/** Logo layout variant. */
enum class LogoVariant {
    IconOnly,  // just the mark
    Stacked,   // wordmark stacked
    Inline,    // wordmark inline
}
