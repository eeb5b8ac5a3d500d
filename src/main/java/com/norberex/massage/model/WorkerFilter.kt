package com.norberex.massage.model

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.i18n.LocalizedString

/**
 * The worker-list filter sheet's selection. Four "Any/specific" dimensions plus
 * location + name.
 *
 * `apiValue` maps the fixed enums to the wire integers
 * (Gender 1/2; Status 1/2/3; age → startAge/endAge ranges).
 */
data class WorkerFilter(
    val gender: Gender = Gender.Any,
    val language: Language = Language.Any,
    val age: AgeRange = AgeRange.Any,
    val status: WorkStatus = WorkStatus.Any,
    /** Selected city id; "" = all. */
    val cityId: String = "",
    /** Worker name keyword; "" = none. */
    val name: String = "",
) {
    enum class Gender {
        Any, Male, Female;

        val label: LocalizedString
            get() = when (this) {
                Any -> L10n.optAny
                Male -> L10n.genderMale
                Female -> L10n.genderFemale
            }

        /** Wire value: Male→1, Female→2, Any→null. */
        val apiValue: Int?
            get() = when (this) {
                // Any maps to null, so Gender, like the other enums here, sends no value when
                // unrestricted.
                Any -> null
                Male -> 1
                Female -> 2
            }
    }

    enum class Language(val code: String) {
        Any(""), En("en"), Th("th"), Zh("zh"), Ja("ja"),
        Ko("ko"), Ru("ru"), Vi("vi"), Ms("ms");

        val label: LocalizedString
            get() = when (this) {
                Any -> L10n.optAny
                // Languages are shown by their own native names, the same text in every locale,
                // rather than translated through L10n.
                En -> LocalizedString.all("English")
                Th -> LocalizedString.all("ภาษาไทย")
                Zh -> LocalizedString.all("中文")
                Ja -> LocalizedString.all("日本語")
                Ko -> LocalizedString.all("한국어")
                Ru -> LocalizedString.all("Русский")
                Vi -> LocalizedString.all("Tiếng Việt")
                Ms -> LocalizedString.all("Bahasa Melayu")
            }

        val apiCode: String get() = code
    }

    enum class AgeRange {
        Any, Twenties, Thirties, Forties;

        val label: LocalizedString
            get() = when (this) {
                Any -> L10n.optAny
                Twenties -> LocalizedString.all("20–30")
                Thirties -> LocalizedString.all("30–40")
                Forties -> LocalizedString.all("40–50")
            }

        /** startAge value sent to the API; null = no lower bound. */
        val startAge: Int?
            get() = when (this) {
                // Each range shares its endpoint with the next one. For example, Thirties sends
                // startAge 30 and endAge 40, and Twenties also sends 30 as its endAge.
                Any -> null
                Twenties -> 20
                Thirties -> 30
                Forties -> 40
            }

        /** endAge value sent to the API; null = no upper bound. */
        val endAge: Int?
            get() = when (this) {
                // Must stay paired with startAge so that Any leaves both bounds null and every
                // specific range sets both bounds.
                Any -> null
                Twenties -> 30
                Thirties -> 40
                Forties -> 50
            }
    }

    enum class WorkStatus {
        Any, Available, Serving, Resting;

        val label: LocalizedString
            get() = when (this) {
                Any -> L10n.optAny
                Available -> L10n.statusAvailable
                Serving -> L10n.statusServing
                Resting -> L10n.statusResting
            }

        /** Wire value: Available→1, Serving→3, Resting→2, Any→null. */
        val apiValue: Int?
            get() = when (this) {
                // Wire values do not follow declaration order: Resting is 2 and Serving is 3, so
                // reordering the constants must not be used to derive these numbers.
                Any -> null
                Available -> 1
                Serving -> 3
                Resting -> 2
            }
    }

    /** Trimmed name, also used for counting. */
    val trimmedName: String get() = name.trim()

    /**
     * The count of dimensions actively restricted. Name counts as 1 if non-empty.
     */
    val activeCount: Int
        get() = listOf(
            gender != Gender.Any,
            language != Language.Any,
            age != AgeRange.Any,
            status != WorkStatus.Any,
            cityId.isNotEmpty(),
            trimmedName.isNotEmpty(),
        ).count { it }

    /**
     * True if any one of the six checks in activeCount holds. A name made only of whitespace trims
     * to empty and does not make the filter active.
     */
    val isActive: Boolean get() = activeCount > 0
}
