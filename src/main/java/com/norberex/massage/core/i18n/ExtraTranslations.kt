package com.norberex.massage.core.i18n

/**
 * Translations for Japanese, Vietnamese, Indonesian and Malay, keyed by the
 * English source string. English itself never appears here (it IS the key —
 * [LocalizedString] returns the key unchanged for English).
 */
object ExtraTranslations {
    /**
     * Each map is built on first access only, so languages that are never selected cost nothing.
     */
    val JA: Map<String, String> by lazy { jaTranslations() }
    val VI: Map<String, String> by lazy { viTranslations() }
    val ID: Map<String, String> by lazy { idTranslations() }
    val MS: Map<String, String> by lazy { msTranslations() }
}
