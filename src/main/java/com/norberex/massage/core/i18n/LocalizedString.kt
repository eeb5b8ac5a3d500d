package com.norberex.massage.core.i18n

/**
 * A UI string authored in English, Simplified Chinese, Traditional Chinese,
 * Thai and Korean.
 *
 * Labels for the 4 other languages resolve at the point of use via
 * [ExtraTranslations] (keyed by the English [en] source string) and fall back
 * to English when a translation is missing.
 */
data class LocalizedString(
    val en: String,
    val zhHans: String,
    val zhHant: String,
    val th: String,
    val ko: String,
) {
    fun value(language: AppLanguage): String = when (language) {
        AppLanguage.English -> en
        AppLanguage.SimplifiedChinese -> zhHans
        AppLanguage.TraditionalChinese -> zhHant
        AppLanguage.Thai -> th
        AppLanguage.Korean -> ko
        // Lookup is by the exact English text; changing an [en] string silently drops its
        // translation back to English until the map key changes too.
        AppLanguage.Japanese -> ExtraTranslations.JA[en] ?: en
        AppLanguage.Vietnamese -> ExtraTranslations.VI[en] ?: en
        AppLanguage.Indonesian -> ExtraTranslations.ID[en] ?: en
        AppLanguage.Malay -> ExtraTranslations.MS[en] ?: en
    }

    /** Current value for the app's selected language. */
    val t: String get() = AppLanguageStore.localized(this)

    companion object {
        /** Broadcast the same string to all languages (for untranslated dynamic values). */
        fun all(value: String) = LocalizedString(value, value, value, value, value)
    }
}
