/*
 * Stores typed settings in one private SharedPreferences file, which is opened lazily on first use
 * of defaults, so install must run before any read or write or the lateinit context throws.
 */
package com.norberex.massage.core.persistence

import android.content.Context
import android.content.SharedPreferences

/**
 * Thin wrapper around Android SharedPreferences. Install once with the
 * application context before any access:
 *   Prefs.install(applicationContext)
 */
object Prefs {
    private lateinit var appContext: Context
    private const val FILE = "bookhome_prefs"

    fun install(context: Context) {
        // Keeps the application context of whatever is passed, so an Activity handed in is not the
        // one retained.
        appContext = context.applicationContext
    }

    // Application context captured by install().
    val context: Context get() = appContext

    val isInstalled: Boolean get() = ::appContext.isInitialized

    /** [isInstalled] as the callers that ask for it as a function read it. */
    @JvmName("installed") fun isInstalled(): Boolean = isInstalled

    val defaults: SharedPreferences by lazy {
        appContext.getSharedPreferences(FILE, Context.MODE_PRIVATE)
    }

    fun string(key: String): String? = defaults.getString(key, null)
    /**
     * apply() updates memory at once and writes to disk in the background.
     */
    fun setString(key: String, value: String?) { defaults.edit().putString(key, value).apply() }

    fun bool(key: String, default: Boolean = false): Boolean = defaults.getBoolean(key, default)
    fun setBool(key: String, value: Boolean) { defaults.edit().putBoolean(key, value).apply() }

    fun int(key: String, default: Int = 0): Int = defaults.getInt(key, default)
    fun setInt(key: String, value: Int) { defaults.edit().putInt(key, value).apply() }

    fun long(key: String, default: Long = 0L): Long = defaults.getLong(key, default)
    fun setLong(key: String, value: Long) { defaults.edit().putLong(key, value).apply() }

    /**
     * Doubles are kept as their raw 64-bit pattern in a long slot, and the default is encoded the
     * same way so a missing key decodes back to exactly default.
     */
    fun double(key: String, default: Double = 0.0): Double =
        java.lang.Double.longBitsToDouble(defaults.getLong(key, java.lang.Double.doubleToRawLongBits(default)))
    fun setDouble(key: String, value: Double) {
        defaults.edit().putLong(key, java.lang.Double.doubleToRawLongBits(value)).apply()
    }

    fun remove(key: String) { defaults.edit().remove(key).apply() }
    operator fun contains(key: String): Boolean = defaults.contains(key)
}
