/*
 * Holds the chosen UI language as Compose state, so readers of current recompose on change. Until
 * bootstrap runs it stays English; bootstrap restores the saved code or falls back to the device's
 * languages. select updates and persists it.
 */
package com.norberex.massage.core.i18n

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.norberex.massage.core.persistence.Prefs

/** Holds the user's chosen UI language; persists raw value to prefs. */
object AppLanguageStore {
    private const val DEFAULTS_KEY = "app_language"

    var current by mutableStateOf(AppLanguage.English)
        private set

    fun bootstrap() {
        // An unknown saved code makes fromRaw return null, so the device default is used.
        current = Prefs.string(DEFAULTS_KEY)?.let { AppLanguage.fromRaw(it) }
            ?: AppLanguage.systemDefault(devicePreferredTags())
    }

    fun select(language: AppLanguage) {
        if (language == current) return
        current = language
        Prefs.setString(DEFAULTS_KEY, language.raw)
    }

    fun localized(string: LocalizedString): String = string.value(current)

    /** Device's preferred language tags in order. */
    private fun devicePreferredTags(): List<String> {
        // Without installed Prefs, only the JVM default locale's tag is used, since the
        // configuration below is read through Prefs.context.
        if (!Prefs.isInstalled) return listOf(java.util.Locale.getDefault().toLanguageTag())
        val list = Prefs.context.resources.configuration.locales
        return (0 until list.size()).map { list[it].toLanguageTag() }
    }
}
