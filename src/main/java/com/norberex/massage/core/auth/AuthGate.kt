package com.norberex.massage.core.auth

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Auth gate — the entry point for any guarded action.
 *
 *   AuthGate.requireLogin {
 *       // runs once the user is authorized (immediately, or after a
 *       // successful in-sheet login).
 *   }
 *
 * Renders no UI itself: the singleton holds the pending closure + the
 * `isPresentingLogin` state that the UI reads to present the login sheet.
 */
object AuthGate {

    /** True while the auth sheet is presented. */
    var isPresentingLogin by mutableStateOf(false)

    /** The guarded action, parked until login succeeds. */
    private var pendingAction: (() -> Unit)? = null

    /** Scope for the post-login delay. `requireLogin` has no natural scope, so the
     *  deferred action runs on Main. */
    private val scope = CoroutineScope(Dispatchers.Main.immediate)

    /**
     * Run [action] if there's a saved session (checked against [AuthStore]);
     * otherwise park it and present the login sheet, running it only once login completes.
     */
    fun requireLogin(action: () -> Unit) {
        if (AuthStore.isLoggedIn()) {
            action()
        } else {
            // Only one action is parked; a second guarded call before login replaces the first.
            pendingAction = action
            isPresentingLogin = true
        }
    }

    /**
     * Called once a login has finished. Dismisses the sheet, then runs the parked
     * action after the dismiss animation.
     */
    fun loginCompleted() {
        // Take and clear the parked action before hiding the sheet, so a later cancelIfDismissed
        // cannot drop it.
        val action = pendingAction
        pendingAction = null
        isPresentingLogin = false
        if (action == null) return
        scope.launch {
            // 280 ms clears the sheet's dismiss animation before the action may present new UI.
            delay(280) // past the login sheet's dismiss animation
            action()
        }
    }

    /** User dismissed the sheet without logging in (tapped outside / back). */
    fun cancelIfDismissed() {
        // Only clears when the sheet is already hidden; a dismiss reported while still presenting
        // keeps the action parked.
        if (!isPresentingLogin) {
            pendingAction = null
        }
    }
}
