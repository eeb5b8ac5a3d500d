/*
 * Page load states that the WebViewClient sets and checks when a page finishes.
 */
package com.norberex.massage.ui.components

internal enum class WebPhase { Loading, Loaded, Failed }
