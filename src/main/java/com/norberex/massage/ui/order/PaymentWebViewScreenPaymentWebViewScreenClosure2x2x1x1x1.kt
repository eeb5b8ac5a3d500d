/*
 * Checks return URLs in two hooks, because a load can reach onPageStarted without going through
 * shouldOverrideUrlLoading; either hook passes the exit matched by CheckoutReturn to finish.
 */
package com.norberex.massage.ui.order

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.norberex.massage.model.CheckoutExit
import com.norberex.massage.model.CheckoutReturn

/** Finishes checkout when a return URL is reached and hands non-http(s) links off to the OS. */
class PaymentWebViewScreenPaymentWebViewScreenClosure2x2x1x1x1
internal constructor(
  private val finish: (CheckoutExit) -> Unit,
  private val ctx: Context,
) : WebViewClient() {
  override fun shouldOverrideUrlLoading(view: WebView?, req: WebResourceRequest?): Boolean {
    val url = req?.url ?: return false
    // Only main-frame navigations are checked for a return URL; subframe ones go straight to the
    // scheme check.
    if (req.isForMainFrame) {
      CheckoutReturn.match(url)?.let {
        finish(it)
        return true
      }
    }
    val scheme = url.scheme.orEmpty()
    // Returning false lets the WebView load http and https pages itself.
    if (scheme == "http" || scheme == "https") return false
    try {
      val intent =
          Intent(Intent.ACTION_VIEW, url).apply {
            // Starting an activity from a Context that is not an Activity requires the new-task
            // flag.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          }
      ctx.startActivity(intent)
    } catch (_: Throwable) {
      Log.w("Payment", "no handler for $url")
    }
    // Returns true even when no app handles the link, so the WebView never tries to load the
    // non-web scheme.
    return true
  }

  override fun onPageStarted(view: WebView?, startUrl: String?, favicon: Bitmap?) {
    val s = startUrl ?: return
    val u = runCatching { Uri.parse(s) }.getOrNull() ?: return
    val match = CheckoutReturn.match(u) ?: return
    // Loading is stopped before finish so the return page does not go on rendering.
    view?.stopLoading()
    finish(match)
  }
}
