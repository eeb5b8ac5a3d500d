package com.norberex.massage.core.i18n

/**
 * Localizes free-text fields the backend sends in a fixed language —
 * therapist title/label and availability/status text.
 *
 * Only exact-match strings are translated; anything unrecognized is left
 * untouched.
 */
object ServerText {
    /**
     * Keys include both Chinese scripts and English variants because the backend may send any of
     * them; matching is exact after trimming.
     */
    private val catalog: Map<String, LocalizedString> = mapOf(
        // Availability / status
        "今日可约" to L10n.availableToday,
        "今日可約" to L10n.availableToday,
        "明日可约" to L10n.availableTomorrow,
        "明日可約" to L10n.availableTomorrow,
        "可预约" to L10n.statusAvailable,
        "可預約" to L10n.statusAvailable,
        "服务中" to L10n.statusServing,
        "服務中" to L10n.statusServing,
        "休息中" to L10n.statusResting,
        "Available today" to L10n.availableToday,
        "Available tomorrow" to L10n.availableTomorrow,
        // Therapist titles
        "นักกายภาพบำบัด" to L10n.titlePhysicalTherapist,
        "理疗师" to L10n.titlePhysicalTherapist,
        "理療師" to L10n.titlePhysicalTherapist,
        "Physical Therapist" to L10n.titlePhysicalTherapist,
        // Therapist labels
        "按摩师" to L10n.labelTherapist,
        "按摩師" to L10n.labelTherapist,
        "Therapist" to L10n.labelTherapist,
        // Specialties
        "Signature Wellness" to L10n.fallbackSpecialty,
    )

    /** Returns the localized string for [raw] if recognized, otherwise [raw]. */
    fun localize(raw: String?): String {
        // Null yields an empty string so callers can render it directly.
        if (raw == null) return ""
        val trimmed = raw.trim()
        // The lookup uses the trimmed text, but an unrecognized value is returned untrimmed as
        // sent.
        return catalog[trimmed]?.t ?: raw
    }
}
