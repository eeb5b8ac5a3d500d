package com.norberex.massage.core.push

import android.util.Log
import com.norberex.massage.core.auth.AuthStore
import com.norberex.massage.network.RegTokenAPI
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Registro del token FCM en el backend: aquí volvemos a registrar el token actual.
 */
object PushTokenRegistrar {
    /**
     * Shared for the object's lifetime and never cancelled, so registration and the auth observer
     * outlive any screen that started them.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    fun register(token: String) {
        scope.launch {
            try {
                // Failures are only logged, with no retry; the next refresh or auth change
                // registers again.
                RegTokenAPI.register(token)
            } catch (e: Throwable) {
                Log.w("Push", "regToken failed: $e")
            }
        }
    }

    /** Obtiene el token FCM actual del dispositivo y lo registra en el backend. */
    fun refresh() {
        // getInstance throws when Firebase was never initialised; catching it lets refresh run on
        // builds without push configured.
        try {
            FirebaseMessaging.getInstance().token.addOnSuccessListener { t ->
                if (!t.isNullOrEmpty()) register(t)
            }
        } catch (e: Throwable) {
            // Sin Firebase inicializado no hay push; no es fatal.
            Log.i("Push", "FCM unavailable (no google-services.json?): $e")
        }
    }

    /**
     * Observa los cambios de sesión y vuelve a registrar el token en cada uno.
     */
    fun observeAuthChanges() {
        scope.launch {
            // Every auth change fetches the current token again, so the backend links it to the
            // new session even when the token itself is unchanged.
            AuthStore.authDidChange.collect { refresh() }
        }
    }
}
