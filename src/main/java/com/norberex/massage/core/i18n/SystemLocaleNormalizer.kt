package com.norberex.massage.core.i18n

/** Maps any BCP-47 tag to an app-internal normalized code.
    zh-TW / zh-HK / zh-MO / zh-Hant → "zh-Hant";
    zh-CN / zh-SG / zh-Hans / bare zh → "zh-Hans";
    known languages (th, ko, en, ja, vi, id/in, ms) collapse to the language
    only; any other tag is returned lowercased with '-' separators. */
object SystemLocaleNormalizer {
    fun normalize(tag: String): String {
        // Underscores become hyphens, so "zh_TW" and "zh-TW" are treated alike.
        val t = tag.lowercase().replace('_', '-')
        return when {
            // Prefix checks also catch longer codes sharing the start, e.g. "en" matches any tag
            // beginning with those letters.
            t.startsWith("zh") -> {
                if (isTraditional(t)) "zh-Hant" else "zh-Hans"
            }
            t.startsWith("th") -> "th"
            t.startsWith("ko") -> "ko"
            t.startsWith("en") -> "en"
            t.startsWith("ja") -> "ja"
            t.startsWith("vi") -> "vi"
            // Both "id" and "in" map to "id".
            t.startsWith("id") || t.startsWith("in") -> "id"
            t.startsWith("ms") -> "ms"
            else -> t
        }
    }

    /**
     * The endsWith checks match without a hyphen, so "zhtw" counts as traditional.
     */
    private fun isTraditional(lowerTag: String): Boolean =
        !lowerTag.contains("hans") && (
        lowerTag.contains("hant") ||
        lowerTag.contains("-tw") || lowerTag.endsWith("tw") ||
        lowerTag.contains("-hk") || lowerTag.endsWith("hk") ||
        lowerTag.contains("-mo") || lowerTag.endsWith("mo")
        )
}
