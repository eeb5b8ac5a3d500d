/*
 * Shows a checkout page for a PaymentSession in a WebView under a title bar, and reports how the
 * user left through onClose. The close button and system back only raise a leave-confirm flag, and
 * the dialog drawn while that flag is set can then call closeOnce. closeOnce is the single route
 * to onClose and is shared by the web client and the dialog's confirm button.
 */
package com.norberex.massage.ui.order

import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.model.CheckoutExit
import com.norberex.massage.model.PaymentPayload
import com.norberex.massage.model.PaymentSession
import com.norberex.massage.ui.components.pressScale
import com.norberex.massage.ui.components.SpaIcon

/**
 * In-app checkout in a WebView. Back and the close button open a confirm dialog; the screen
 * reports its exit at most once.
 */
@Composable
fun PaymentWebViewScreen(session: PaymentSession, onClose: (CheckoutExit) -> Unit) {
    val palette = LocalSpa.current
    val context = LocalContext.current
    // rememberUpdatedState keeps currentOnClose pointing at the newest onClose, while closeOnce,
    // remembered once, keeps its first capture; without it, a caller swapping onClose would get
    // the stale callback.
    val currentOnClose by rememberUpdatedState(onClose)
    // Guards against reporting more than one exit.
    val closed = remember { mutableStateOf(false) }
    // Remembered with no keys, so one lambda instance survives recomposition and is what the web
    // client and dialog both hold.
    val closeOnce = remember {
        { exit: CheckoutExit ->
            if (!closed.value) {
                // Set before calling out, so a re-entrant call from the callback sees true and
                // returns.
                closed.value = true
                currentOnClose(exit)
            }
        }
    }
    // Held as state so the back handler, close button and dialog can toggle it and recompose to
    // show or hide the dialog below.
    var showLeaveConfirm = remember { mutableStateOf(false) }
    // Back asks for confirmation instead of leaving right away.
    BackHandler { showLeaveConfirm.value = true }
    Column(
        modifier = Modifier.fillMaxSize().background(palette.beigeLight),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().statusBarsPadding()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(L10n.payCheckoutTitle.t, color = palette.text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            // Weight 1f takes the spare width, pushing the close box to the right edge.
            Spacer(Modifier.weight(1f))
            Box(
                modifier = Modifier.pressScale(scale = 0.9f).size(36.dp).clickable { showLeaveConfirm.value = true },
                contentAlignment = Alignment.Center,
            ) { SpaIcon("xmark", size = 16.dp, tint = palette.text) }
        }
        // factory runs only when the view is first created, so the payload is loaded once and a
        // later session is not reloaded here.
        AndroidView(
            factory = { ctx ->
                WebView(ctx).apply {
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    // Exits detected by the web client pass through the same once-only guard as
                    // the dialog.
                    webViewClient = PaymentWebViewScreenPaymentWebViewScreenClosure2x2x1x1x1(closeOnce, ctx)
                    // Url loads by address, while Html loads inline markup against a fixed base
                    // URL with no history URL.
                    when (val p = session.payload) {
                        is PaymentPayload.Url -> loadUrl(p.url)
                        is PaymentPayload.Html -> loadDataWithBaseURL("https://pay.example/", p.html, "text/html", "UTF-8", null)
                    }
                }
            },
            modifier = Modifier.fillMaxSize().navigationBarsPadding(),
        )
    }
    // Dismissing by outside tap or the dismiss button clears the flag without reporting an exit.
    if (showLeaveConfirm.value) {
        AlertDialog(
            onDismissRequest = { showLeaveConfirm.value = false },
            confirmButton = { PaymentWebViewScreenPaymentWebViewScreenClosure4(closeOnce, showLeaveConfirm, palette)() },
            dismissButton = {
                TextButton(
                    onClick = { showLeaveConfirm.value = false },
                    content = { PaymentWebViewScreenPaymentWebViewScreenClosure5x2(palette)(this) },
                )
            },
            title = { Text(L10n.commonNote.t) },
            text = { Text(L10n.payCheckoutLeaveNote.t) },
        )
    }
}
