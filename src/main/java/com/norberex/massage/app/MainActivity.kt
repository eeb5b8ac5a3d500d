package com.norberex.massage.app

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.norberex.massage.core.push.AppForeground
import com.norberex.massage.core.push.ChatNotificationRouter
import com.norberex.massage.core.store.MarketingAttributionStore
import com.norberex.massage.core.theme.SpaTheme
import com.norberex.massage.ui.misc.ReducedMotionNotice
import com.norberex.massage.ui.nav.RootScaffold
import com.norberex.massage.update.AppUpdate
import com.norberex.massage.update.UpdatePhase
import com.norberex.massage.update.UpdatePrompt

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Disable the system's forced contrast scrim so the navigation bar
        // stays transparent over the app's own surface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // This window property exists only from API 29, hence the version check.
            window.isNavigationBarContrastEnforced = false
        }
        // Both handlers run before setContent, so a pending therapist id or push route is already
        // set when the first composition reads it.
        handleDeepLink(intent)
        handlePushExtras(intent)
        // The reduced-motion notice only appears while no update is in progress, so it never
        // competes with the update prompt.
        setContent { SpaTheme { RootScaffold(); UpdatePrompt(); if (AppUpdate.phase is UpdatePhase.Idle) ReducedMotionNotice() } }
    }

    /**
     * A singleTop or reused activity receives later links and notification taps here instead of in
     * onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleDeepLink(intent)
        handlePushExtras(intent)
    }

    // Track whether the activity is currently in the foreground.

    override fun onResume() {
        super.onResume()
        // Foreground state follows resume and pause, not start and stop, so a partly covered
        // activity counts as background.
        AppForeground.setForeground(true)
    }

    override fun onPause() {
        super.onPause()
        AppForeground.setForeground(false)
    }

    /**
     * Reads push payload extras from the intent and routes them through
     * [ChatNotificationRouter]. Does nothing when the extras are absent.
     */
    private fun handlePushExtras(intent: Intent?) {
        if (intent == null) return
        val type = intent.getStringExtra("push_type") ?: return
        // Zero is the default for a missing extra, so any id of zero or less is passed on as null.
        val orderId = intent.getLongExtra("push_order_id", 0L).takeIf { it > 0 }
        ChatNotificationRouter.handle(type, orderId)
        // Clear after dispatch so the same extras aren't handled again.
        intent.removeExtra("push_type")
        intent.removeExtra("push_order_id")
    }

    /**
     * Reads an incoming therapist share link (`/t` or `/t/...` with an
     * `?id=` query parameter), records its marketing attribution and
     * stashes the therapist id in [PendingDeepLink].
     */
    private fun handleDeepLink(intent: Intent?) {
        // Intents without a data URI, such as launcher starts, are ignored.
        val data = intent?.data ?: return
        val path = data.path.orEmpty()
        if (path == "/t" || path.startsWith("/t/")) {
            val therapistId = data.getQueryParameter("id")
                ?.takeIf { it.isNotEmpty() }
            if (therapistId != null) {
                // Attribution is captured only for links carrying a usable therapist id.
                MarketingAttributionStore.capture(data.toString())
                Log.d("DeepLink", "therapist $therapistId")
                PendingDeepLink.therapistId = therapistId
            }
        }
    }
}
