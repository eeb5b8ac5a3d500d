package com.norberex.massage.core.store

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.i18n.LocalizedString

/// Haptic strength tiers.
/// Default is [Standard], which plays the waveforms unscaled.
enum class HapticLevel(
    val raw: String,
    val label: LocalizedString,
) {
    Light("light", L10n.setHapticsLight),
    Standard("standard", L10n.setHapticsStandard),
    Strong("strong", L10n.setHapticsStrong),
    ;

    companion object {
        /**
         * Returns null for unknown values; the stored raw strings must not change.
         */
        fun fromRaw(raw: String?): HapticLevel? = entries.firstOrNull { it.raw == raw }
    }
}
