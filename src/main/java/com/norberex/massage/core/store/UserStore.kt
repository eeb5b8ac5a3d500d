package com.norberex.massage.core.store

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.norberex.massage.network.APIError
import com.norberex.massage.network.UserAPI
import com.norberex.massage.network.UserAccount
import com.norberex.massage.network.isRequestCancellation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Shared [UserAccount] cache with its load [State].
 *
 * Guarded internally so repeated calls cannot trigger overlapping
 * account fetches.
 */
object UserStore {
    sealed interface State {
        data object Idle : State
        data object Loading : State
        data object Loaded : State
        data class Failed(val message: String) : State
    }

    var account by mutableStateOf<UserAccount?>(null)
        private set

    var state by mutableStateOf<State>(State.Idle)
        private set

    private var inFlightReload: Deferred<Unit>? = null
    private val scope = CoroutineScope(Dispatchers.Main.immediate)

    /** Fetch only if nothing is cached yet. */
    suspend fun loadIfNeeded() {
        if (account != null) {
            return
        }
        reload()
    }

    /** Fetch account and expose failures, but join an already-running request. */
    suspend fun reload() {
        // A caller arriving while a fetch runs waits on that same Deferred and returns, so only
        // one account request is ever active.
        inFlightReload?.let { existing ->
            existing.await()
            return
        }

        // The fetch runs in the store's own scope, so cancelling one waiting caller does not
        // cancel the shared request.
        val created = scope.async { fetch() }
        inFlightReload = created
        created.invokeOnCompletion {
            if (inFlightReload === created) {
                inFlightReload = null
            }
        }
        created.await()
    }

    fun clear() {
        account = null
        state = State.Idle
    }

    /** Apply a nickname change to the cached account without a refetch. */
    fun applyNickname(name: String) {
        // With no cached account this stays null; the nickname is not kept for a later load.
        account = account?.copy(nickName = name)
    }

    /** Apply a new avatar URL to the cached account without a refetch. */
    fun applyAvatar(url: String) {
        val current = account
        if (current != null) {
            account = current.copy(avatar = url)
        } else {
            // No cached account yet; load it instead.
            scope.async { reload() }
        }
    }

    private suspend fun fetch() {
        state = State.Loading
        try {
            account = UserAPI.getAccount()
            state = State.Loaded
        } catch (error: Throwable) {
            // A cancelled request leaves state at Loading and keeps the previous account rather
            // than reporting a failure.
            if (error.isRequestCancellation()) {
                return
            }
            // APIError supplies its own message; any other error falls back to its toString text.
            state = State.Failed((error as? APIError)?.message ?: error.toString())
        }
    }
}
