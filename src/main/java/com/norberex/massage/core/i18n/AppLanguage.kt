package com.norberex.massage.core.i18n

/**
 * 9 languages the app can show.
 * [raw] is the BCP-47-ish code stored in prefs; languages the backend can't
 * return localized content for send `en` while keeping their own UI strings.
 */
enum class AppLanguage(val raw: String) {
    English("en"),
    SimplifiedChinese("zh-Hans"),
    TraditionalChinese("zh-Hant"),
    Thai("th"),
    Korean("ko"),
    Japanese("ja"),
    Vietnamese("vi"),
    Indonesian("id"),
    Malay("ms");

    val displayName: String
        get() = when (this) {
            English -> "English"
            SimplifiedChinese -> "简体中文"
            TraditionalChinese -> "繁體中文"
            Thai -> "ไทย"
            Korean -> "한국어"
            Japanese -> "日本語"
            Vietnamese -> "Tiếng Việt"
            Indonesian -> "Bahasa Indonesia"
            Malay -> "Bahasa Melayu"
        }

    val englishName: String
        get() = when (this) {
            English -> "English"
            SimplifiedChinese -> "Simplified Chinese"
            TraditionalChinese -> "Traditional Chinese"
            Thai -> "Thai"
            Korean -> "Korean"
            Japanese -> "Japanese"
            Vietnamese -> "Vietnamese"
            Indonesian -> "Indonesian"
            Malay -> "Malay"
        }

    val flag: String
        get() = when (this) {
            English -> "🇬🇧"
            SimplifiedChinese -> "🇨🇳"
            TraditionalChinese -> "🇹🇼"
            Thai -> "🇹🇭"
            Korean -> "🇰🇷"
            Japanese -> "🇯🇵"
            Vietnamese -> "🇻🇳"
            Indonesian -> "🇮🇩"
            Malay -> "🇲🇾"
        }

    /** The `locale` code the backend localizes response content with. */
    val backendCode: String
        get() = when (this) {
            // Both Chinese scripts share one backend code, so the backend localizes them
            // identically; the UI still tells them apart.
            SimplifiedChinese, TraditionalChinese -> "zh"
            Thai -> "th"
            Korean -> "ko"
            // These languages get English response content from the backend while their UI strings
            // stay in their own language.
            English, Japanese, Vietnamese, Indonesian, Malay -> "en"
        }

    /** UI locale for this language. */
    val locale: java.util.Locale
        get() = when (this) {
            English -> java.util.Locale.ENGLISH
            SimplifiedChinese -> java.util.Locale.SIMPLIFIED_CHINESE
            TraditionalChinese -> java.util.Locale.TRADITIONAL_CHINESE
            Thai -> java.util.Locale("th")
            Korean -> java.util.Locale.KOREAN
            Japanese -> java.util.Locale.JAPANESE
            Vietnamese -> java.util.Locale("vi")
            // Indonesian uses the legacy "in" language code here, not "id", matching the code
            // older Java locale handling uses for Indonesian.
            Indonesian -> java.util.Locale("in")
            Malay -> java.util.Locale("ms")
        }

    companion object {
        /**
         * Exact, case-sensitive match on [raw]; null or an unknown code gives null, so callers
         * must supply their own default.
         */
        fun fromRaw(raw: String?): AppLanguage? = entries.firstOrNull { it.raw == raw }

        /** First supported language among [tags], in order; English if none matches. */
        fun systemDefault(tags: List<String>): AppLanguage {
            for (tag in tags) {
                // Tags are normalized before matching, so a device tag only counts if the
                // normalizer turns it into one of the [raw] codes.
                fromRaw(SystemLocaleNormalizer.normalize(tag))?.let { return it }
            }
            return English
        }
    }
}
