package com.norberex.massage.update

import com.norberex.massage.core.i18n.AppLanguageStore
import kotlinx.serialization.Serializable

/** One release's notes. */
@Serializable
data class ChangelogEntry(
    val versionCode: Int,
    val versionName: String = "",
    val date: String = "",
    /** language tag → newline-separated bullet list; "" = default/fallback. */
    val notes: Map<String, String> = emptyMap(),
) {
    /** Bullet lines in the user's language, falling back to the "" entry. */
    fun getBullets(): List<String> {
        val text = notes[AppLanguageStore.current.raw]?.takeIf { it.isNotBlank() }
            ?: notes[""].orEmpty()
        return text.split('\n')
            .map { it.trim().trimStart('-', '*', '•', ' ').trim() }
            .filter { it.isNotEmpty() }
    }
}
