package com.norberex.massage.core.store

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.i18n.LocalizedString

/// List layout presets presented by browse surfaces.
///
/// `Single` renders one card per row; `Waterfall` fills the content width
/// with several lanes.
enum class BrowseLayout(
    val raw: String,
    val label: LocalizedString,
    val icon: String,
) {
    Single("single", L10n.setLayoutSingle, "rectangle.grid.1x2"),
    Waterfall("waterfall", L10n.setLayoutWaterfall, "square.grid.2x2");

    companion object {
        /**
         * Returns null for a missing or unrecognised value, so callers choose their own fallback;
         * the raw strings are stored and must stay stable.
         */
        fun fromRaw(raw: String?): BrowseLayout? = entries.firstOrNull { it.raw == raw }
    }
}
