/*
 * WebViewClient that writes page progress into a shared WebPhase state: each page start resets it
 * to Loading, main-frame errors set Failed, and finishing sets Loaded.
 */
package com.norberex.massage.ui.components

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState

class WebDocumentScreenWebDocumentScreenClosure1x2x1x1x1x1 internal constructor(
    private val phase: MutableState<WebPhase>,
) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        phase.value = WebPhase.Loading
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // Keeps Failed from being replaced by Loaded when the page finishes after an error.
        if (phase.value != WebPhase.Failed) {
            phase.value = WebPhase.Loaded
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        // Errors from subresources such as images or scripts leave the phase unchanged.
        if (request?.isForMainFrame == true) {
            phase.value = WebPhase.Failed
        }
    }
}
