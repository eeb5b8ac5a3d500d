package com.norberex.massage.core.i18n

import com.norberex.massage.core.persistence.Prefs
import java.util.Locale
import java.util.TimeZone

/** App-wide language code derived from the user's preferred locale. */
object SystemLocale {
    /** Timezone ID of the device default timezone, e.g. "Asia/Taipei". */
    fun getTimeZoneIdentifier(): String = TimeZone.getDefault().id

    /** Internal code like "zh-Hant"/"en"/"ja". The first locale of the app
        context's configuration wins; else the JVM default locale. */
    fun getTargetLanguageCode(): String {
        // Falls back to the JVM default when Prefs is not installed or the configuration lists no
        // locales.
        val tag = preferredTag() ?: Locale.getDefault().toLanguageTag()
        return normalize(tag)
    }

    private fun preferredTag(): String? {
        // Prefs.context is only read after this check.
        if (!Prefs.isInstalled) return null
        val locales = Prefs.context.resources.configuration.locales
        if (locales.isEmpty) return null
        return locales[0].toLanguageTag()
    }

    /** Collapse a BCP-47 tag to the app's code. zh-TW/HK/MO + hant → zh-Hant,
        all other zh → zh-Hans, everything else → its first lowercased subtag
        ("en" when the tag has none). */
    fun normalize(tag: String): String {
        val t = tag.lowercase()
        val parts = t.split("-", "_").filter { it.isNotEmpty() }
        // A tag of only separators or empty text yields "en".
        val lang = parts.firstOrNull() ?: return "en"
        if (lang != "zh") return lang
        // Script subtags win over region, so "zh-Hant-CN" gives zh-Hant and "zh-Hans-TW" gives
        // zh-Hans.
        if (t.contains("hant")) return "zh-Hant"
        if (t.contains("hans")) return "zh-Hans"
        // Only the first two-letter subtag after the language counts, e.g. "zh_hk" gives HK.
        val region = parts.drop(1).firstOrNull { it.length == 2 }?.uppercase()
        return when (region) {
            "TW", "HK", "MO" -> "zh-Hant"
            else -> "zh-Hans"
        }
    }
}
