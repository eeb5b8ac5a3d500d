/*
 * Shows a web page full screen under a custom title bar with a close button, overlaying a spinner
 * or a failure panel according to a shared phase state. The WebView always stays in the layout.
 * The same phase state is passed into the WebView's client. The retry button sets the phase back
 * to Loading and bumps a retry counter. The AndroidView update block compares that counter with a
 * tag stored on the WebView to decide whether to call loadUrl again. The failure panel also offers
 * to open the same url outside the app.
 */
package com.norberex.massage.ui.components

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.LocalSpa

/**
 * Key under which the WebView stores the last retry token it has acted on, so update can tell a
 * new retry apart from an ordinary recomposition.
 */
private val TOKEN_TAG = "webdoc_token".hashCode()

/**
 * 自訂標題列 + WebView（含 loading + 失敗重試 + 外部瀏覽器 fallback）
 */
@Composable
fun WebDocumentScreen(
    title: String,
    url: String,
    onClose: () -> Unit,
) {
    val palette = LocalSpa.current
    val context = LocalContext.current
    // Kept in remember so it survives recompositions; the same state object is handed to the
    // WebView client below, so it can change from outside this function, which itself only ever
    // sets it to Loading.
    val phase = remember { mutableStateOf(WebPhase.Loading) }
    // 點「再試一次」遞增此 token，讓 update 偵測變更並重新 loadUrl
    val retryToken = remember { mutableIntStateOf(0) }

    Column(Modifier.fillMaxSize().background(palette.beigeLight).statusBarsPadding()) {
        // 自訂標題列
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(title, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, color = palette.text)
            // Takes all leftover width so the close button is pushed to the far end of the row.
            Spacer(Modifier.weight(1f))
            Box(
                Modifier.size(32.dp).clip(CircleShape).background(palette.card).clickable { onClose() },
                contentAlignment = Alignment.Center,
            ) {
                SpaIcon("xmark", tint = palette.textSecondary, size = 14.dp)
            }
        }

        // The WebView and the overlays share this Box, so the overlays are stacked over the page;
        // the WebView is only made transparent, not removed, so it stays attached and keeps
        // loading while the spinner or failure panel shows.
        Box(Modifier.fillMaxSize()) {
            // 只在 Loaded 後才顯示 WebView
            AndroidView(
                factory = { ctx ->
                    WebView(ctx).apply {
                        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        settings.javaScriptEnabled = true
                        settings.loadWithOverviewMode = true
                        settings.useWideViewPort = true
                        // The factory runs once for this AndroidView, so the first load starts
                        // here rather than in update.
                        webViewClient = WebDocumentScreenWebDocumentScreenClosure1x2x1x1x1x1(phase)
                        loadUrl(url)
                    }
                },
                modifier = Modifier.fillMaxSize().alpha(if (phase.value == WebPhase.Loaded) 1f else 0f),
                update = { wv ->
                    if (wv.getTag(TOKEN_TAG) != retryToken.intValue) {
                        // On first composition the tag is null and the token is 0, so the tag
                        // becomes 0 without a reload; after one retry the token is 1 and differs
                        // from the stored 0, so the tag becomes 1 and the page loads again.
                        wv.setTag(TOKEN_TAG, retryToken.intValue)
                        // Token 0 means no retry has happened, so skipping it avoids loading again
                        // the page the factory has just started.
                        if (retryToken.intValue > 0) wv.loadUrl(url)
                    }
                },
            )

            when (phase.value) {
                WebPhase.Loading -> CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = palette.gold,
                )
                WebPhase.Failed -> Column(
                    Modifier.align(Alignment.Center).padding(32.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    SpaIcon("wifi.exclamationmark", tint = palette.textSecondary, size = 30.dp)
                    Text(L10n.setLoadFailed.t, fontSize = 15.sp, color = palette.textSecondary, textAlign = TextAlign.Center)
                    Text(
                        L10n.setRetry.t, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, color = Color.White,
                        modifier = Modifier.clip(CircleShape).background(palette.gold)
                            .clickable {
                                // Switching to Loading first replaces the failure panel with the
                                // spinner at once, while the new load runs.
                                phase.value = WebPhase.Loading
                                retryToken.intValue += 1   // 觸發重載（見上 retryToken）
                            }
                            .padding(horizontal = 28.dp, vertical = 11.dp),
                    )
                    Text(
                        L10n.setOpenInBrowser.t, fontSize = 14.sp, color = palette.gold,
                        modifier = Modifier.clip(CircleShape)
                            .clickable {
                                // 用系統瀏覽器開啟同一網頁
                                runCatching {
                                    // runCatching drops any exception, such as when no app can
                                    // handle the url, so a failed launch leaves the screen as it
                                    // was; FLAG_ACTIVITY_NEW_TASK lets the launch work even when
                                    // the context is not an Activity.
                                    context.startActivity(
                                        Intent(Intent.ACTION_VIEW, Uri.parse(url))
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                                    )
                                }
                            }
                            .padding(8.dp),
                    )
                }
                // Nothing is overlaid, leaving the now opaque WebView visible.
                WebPhase.Loaded -> Unit
            }
        }
    }
}
