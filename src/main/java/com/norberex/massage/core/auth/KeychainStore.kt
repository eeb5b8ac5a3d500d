package com.norberex.massage.core.auth

import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.norberex.massage.core.persistence.Prefs

/**
 * Where the auth tokens (`auth_jwt` + `auth_idtoken`) live.
 *
 * Implemented as an EncryptedSharedPreferences file (AES-256-SIV keys, AES-256-GCM
 * values) backed by an Android Keystore master key.
 */
@Suppress("Deprecation")
object KeychainStore {

    private const val TAG = "KeychainStore"
    private const val FILE = "bookhome_secure_auth"

    /**
     * Opened on first use; a null result makes every read return null and every write a no-op.
     */
    private val prefs: SharedPreferences? by lazy { open() }

    private fun open(): SharedPreferences? = runCatching {
        create()
    }.getOrElse {
        // Unusable file → wipe and recreate so the session fails cleanly rather
        // than crashing the app.
        Log.w(TAG, "secure prefs unusable, recreating: $it")
        // Deleting the file drops all stored tokens, so the user must log in again.
        runCatching { Prefs.context.deleteSharedPreferences(FILE) }
        // A second failure leaves the store null rather than throwing.
        runCatching { create() }.getOrNull()
    }

    private fun create(): SharedPreferences {
        val masterKey = MasterKey.Builder(Prefs.context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        return EncryptedSharedPreferences.create(
            Prefs.context,
            FILE,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }

    /** Write [value] under [key], or delete the entry when [value] is null/empty. */
    fun set(value: String?, key: String) {
        // Empty strings are treated as absent, so get never returns an empty token written here.
        if (!value.isNullOrEmpty()) {
            // apply writes asynchronously; an immediate get still sees the new value from the
            // in-memory map.
            prefs?.edit()?.putString(key, value)?.apply()
        } else {
            delete(key)
        }
    }

    fun get(key: String): String? = prefs?.getString(key, null)

    fun delete(key: String) {
        prefs?.edit()?.remove(key)?.apply()
    }
}
