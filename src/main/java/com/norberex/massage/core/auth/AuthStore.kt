package com.norberex.massage.core.auth

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.norberex.massage.core.persistence.Prefs
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext

/**
 * Auth token cache — the single in-memory source of truth that mirrors [KeychainStore].
 *
 * Tokens are Compose `State` so readers stay reactive. The raw tokens are persisted
 * via [KeychainStore]; the non-secret display fields live in [Prefs].
 */
object AuthStore {

    private object Key {
        const val JWT = "auth_jwt"
        const val IDTOKEN = "auth_idtoken"
        const val USER_ID = "auth_user_id"
        const val PHONE = "auth_phone"
        const val INTERCODE = "auth_intercode"
        /** Non-secret "was logged in" marker so [isLoggedIn] can answer before
         * [bootstrapTokens] completes. */
        const val HAS_SESSION = "auth_has_session"
    }

    // ── Reactive cache (in-memory) ────────────────────────────────────────────

    /** Auth JWT. Persisted in [KeychainStore]; cached/migrated at startup. */
    var jwt by mutableStateOf<String?>(null)
        internal set

    /** Per-session id token. Persisted in [KeychainStore]. */
    var idtoken by mutableStateOf<String?>(null)
        internal set

    /** Authenticated user's id. Non-secret. */
    var userId by mutableStateOf<String?>(null)
        private set

    /** Saved phone (non-secret). */
    var phone by mutableStateOf<String?>(null)
        private set

    /** Saved country dial code (non-secret). */
    var intercode by mutableStateOf<String?>(null)
        private set

    /** Fires when auth state changes (login or sign-out). */
    val authDidChange = MutableSharedFlow<Unit>(
        replay = 0, extraBufferCapacity = 8,
    )

    /** Registered "scrub your per-account state" hooks fired on [signOut], run
     * synchronously before [authDidChange] is emitted. */
    private val onSignOut = mutableListOf<() -> Unit>()

    /**
     * Scrubbers are kept for the process lifetime and run in registration order on every signOut.
     */
    fun registerSignOutScrubber(block: () -> Unit) { onSignOut.add(block) }

    /** Whether the token cache has been populated from [KeychainStore] (or set by a
     * login / sign-out). */
    private var tokensLoaded by mutableStateOf(false)

    /** One-shot completed when [bootstrapTokens] finishes. */
    internal val tokensReady = CompletableDeferred<Unit>()
    suspend fun awaitTokens() { tokensReady.await() }

    /** Whether a saved session is expected. */
    fun isLoggedIn(): Boolean = if (tokensLoaded) jwt?.isNotEmpty() == true else hadSessionAtLaunch

    /** Snapshot of the "has session" marker at launch — valid immediately, before
     * [bootstrapTokens] completes. */
    private var hadSessionAtLaunch: Boolean = false

    // ── Bootstrap ─────────────────────────────────────────────────────────────

    /** Load the non-secret display fields from [Prefs]. The token cache
     * ([jwt]/[idtoken]) is populated asynchronously by [bootstrapTokens]. */
    fun bootstrap() {
        hadSessionAtLaunch = Prefs.bool(Key.HAS_SESSION)
        userId = Prefs.string(Key.USER_ID)
        phone = Prefs.string(Key.PHONE)
        intercode = Prefs.string(Key.INTERCODE)
    }

    /** Read both tokens from [KeychainStore] off the main thread, populate the
     * in-memory cache + session marker, and complete [tokensReady]. */
    suspend fun bootstrapTokens(): Boolean {
        // Keystore reads and the migration run on IO; state writes hop back to Main so Compose
        // observers update there.
        return withContext(Dispatchers.IO) {
            // If tokens were left behind in Prefs, migrate them to KeychainStore once.
            for (key in listOf(Key.JWT, Key.IDTOKEN)) {
                // A token left in Prefs is copied to KeychainStore and then removed, so the
                // plaintext copy never survives a later bootstrap.
                Prefs.string(key)?.let {
                    KeychainStore.set(it, key)
                    Prefs.remove(key)
                }
            }
            val loadedJwt = KeychainStore.get(Key.JWT)
            val loadedIdtoken = KeychainStore.get(Key.IDTOKEN)
            withContext(Dispatchers.Main.immediate) {
                jwt = loadedJwt
                idtoken = loadedIdtoken
                tokensLoaded = true
                // The marker is rewritten from what was actually read, so a lost keystore entry
                // clears it for the next launch.
                Prefs.setBool(Key.HAS_SESSION, !loadedJwt.isNullOrEmpty())
            }
            // Completed even when no token was found; awaitTokens callers wait for loading, not
            // for a session.
            tokensReady.complete(Unit)
        }
    }

    // ── Mutations ─────────────────────────────────────────────────────────────

    /** Commit a fresh auth response: write both tokens to [KeychainStore],
     * update the in-memory cache, persist the "has session" marker + display
     * fields in [Prefs], and fire [authDidChange]. */
    fun applyLogin(
        jwt: String,
        idtoken: String?,
        userId: String?,
        phone: String,
        intercode: String,
    ) {
        this.jwt = jwt
        this.idtoken = idtoken
        this.userId = userId
        this.phone = phone
        this.intercode = intercode
        // Marks the cache authoritative so isLoggedIn stops consulting the launch marker.
        tokensLoaded = true

        KeychainStore.set(jwt, Key.JWT)
        // A null or empty idtoken deletes any stored one rather than keeping a stale value.
        KeychainStore.set(idtoken, Key.IDTOKEN)
        Prefs.setBool(Key.HAS_SESSION, true)
        Prefs.setString(Key.USER_ID, userId)
        Prefs.setString(Key.PHONE, phone)
        Prefs.setString(Key.INTERCODE, intercode)

        // tryEmit never suspends; with no subscribers the event is dropped, and beyond 8 buffered
        // events it fails silently.
        authDidChange.tryEmit(Unit)
    }

    /** Wipe both tokens and the user id from [KeychainStore] + [Prefs], fire each
     * registered [onSignOut] scrubber, then [authDidChange]. */
    fun signOut() {
        jwt = null
        idtoken = null
        userId = null
        // Set so isLoggedIn reads the now-null jwt instead of a stale launch marker.
        tokensLoaded = true

        KeychainStore.delete(Key.JWT)
        KeychainStore.delete(Key.IDTOKEN)
        Prefs.setBool(Key.HAS_SESSION, false)
        Prefs.remove(Key.USER_ID)
        // Keep phone / intercode so the next login sheet prefills.

        // Sync scrub first, then authDidChange so subscribers see already-wiped stores.
        onSignOut.forEach { it() }
        // Emitted after the scrubbers, so subscribers see already-wiped per-account state.
        authDidChange.tryEmit(Unit)
    }
}
