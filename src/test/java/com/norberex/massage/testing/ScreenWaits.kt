package com.norberex.massage.testing

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.onAllNodesWithText
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Waits on [done] while the main looper's clock runs, so main-thread delays and dialog windows get their turn. */
fun ComposeContentTestRule.waitWhileMainRuns(done: () -> Boolean) = waitUntil(10_000) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    done()
}

/** Waits for a node showing [text] (or, with [substring], containing it) while the main looper's clock runs. */
fun ComposeContentTestRule.waitForText(text: String, substring: Boolean = false) =
    waitWhileMainRuns { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

/** The first WebView in the view tree under [v]: the payment page's. */
fun webViewIn(v: View): WebView? = v as? WebView
    ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webViewIn(g.getChildAt(it)) } }
