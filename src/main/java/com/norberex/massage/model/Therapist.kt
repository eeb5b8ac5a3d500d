/*
 * Holds one therapist listing for display and builds it from a server worker record. `from` reads
 * a WorkerListRecord and picks an availability line from the next date, the free time and the work
 * status. It maps the status code to an Availability value, fills in fallback name and specialty
 * text, and sets price and duration to zero. The computed properties format age, order count and
 * distance into localized text each time they are read. Every instance gets a random `id`, so only
 * `serverId` links a listing back to the server.
 */
package com.norberex.massage.model

import androidx.compose.ui.graphics.Color
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.i18n.LocalizedString
import com.norberex.massage.core.i18n.ServerText
import com.norberex.massage.core.theme.SpaColors
import com.norberex.massage.core.theme.SystemColors
import com.norberex.massage.network.WorkerListRecord
import java.util.Locale
import java.util.UUID
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Data-class equality compares every field, including the random `id`, so two listings built from
 * the same record are never equal.
 */
data class Therapist(
    val id: UUID,
    val name: String,
    val specialty: String,
    val rating: Double,
    val reviewCount: Int,
    val price: Int,
    val currency: String? = null,
    val duration: Int,
    val badges: List<Badge>,
    val tags: List<Tag>,
    val availabilityText: String,
    /** Structured current work state from the record's work status. */
    val availability: Availability = Availability.Unknown,
    val avatarUrl: String?,
    val age: Int? = null,
    val orderCount: Int? = null,
    /** Metres; 10_000_000 = no service range. */
    val distance: Double? = null,
    val userLocationKnown: Boolean = false,
    /** Server worker id. */
    val serverId: String? = null,
    /** Server merchant id. */
    val merchantId: Int? = null,
    val joinedAtMs: Long? = null,
) {
    /**
     * Null, zero or negative ages give null, so the caller can leave the line out; an age of 28
     * becomes "28 " followed by the localized years unit.
     */
    val ageText: String?
        get() = age?.takeIf { it > 0 }?.let { "$it ${L10n.unitYears.t}" }

    /** Localized order count, such as "228 sessions". */
    val ordersText: String?
        get() = orderCount?.takeIf { it > 0 }?.let { String.format(Locale.US, L10n.unitSessions.t, it) }

    /** Distance rounded to 10 m / 0.1 km. 10_000_000 = no service range; non-positive = unset. */
    sealed interface DistanceDisplay {
        /**
         * Holds the finished text, number and unit together.
         */
        data class Distance(val text: String) : DistanceDisplay
        /** Location is known, yet metres were absent or were the no-service sentinel. */
        data object Unavailable : DistanceDisplay
        /** Location is not known yet. */
        data object Hidden : DistanceDisplay
    }

    /**
     * Checks the value and picks the unit afresh on each read.
     */
    val distanceDisplay: DistanceDisplay
        get() {
            // Null, non-positive values and values within 1 m of the sentinel all fall through
            // here; the user-location flag alone then decides between Unavailable and Hidden.
            val metres = distance?.takeIf { it > 0.0 && !isNoServiceLocation(it) }
                ?: return if (userLocationKnown) DistanceDisplay.Unavailable else DistanceDisplay.Hidden
            return if (metres < 1_000) {
                // Rounds to the nearest 10 m: 347 becomes 34.7, then 35, then "350". The unit is
                // chosen before rounding, so 995 m becomes "1000" metres rather than kilometres.
                val m = ((metres / 10).roundToInt() * 10).toString()
                DistanceDisplay.Distance("$m ${L10n.unitMeter.t}")
            } else {
                // Locale.US keeps a dot as the decimal separator on every device; 2345 m gives
                // "2.3" km.
                DistanceDisplay.Distance("${String.format(Locale.US, "%.1f", metres / 1000)} ${L10n.unitKm.t}")
            }
        }

    /**
     * The server codes do not follow declaration order (2 is OffDuty, 3 is InService), so ordinals
     * must not stand in for server codes.
     */
    enum class Availability {
        Bookable,
        InService,
        OffDuty,
        Unknown;

        companion object {
            /**
             * Null and any unlisted code map to Unknown.
             */
            fun from(code: Int?): Availability = when (code) {
                1 -> Bookable
                2 -> OffDuty
                3 -> InService
                else -> Unknown
            }
        }
    }

    /**
     * Only Bookable counts as available; InService and Unknown do not.
     */
    val isAvailable: Boolean get() = availability == Availability.Bookable

    /** No rating and no reviews yet. */
    val isNewToPlatform: Boolean
        get() = rating <= 0.0 && reviewCount <= 0

    /**
     * All other fields, `serverId` included, are kept.
     */
    fun reidentified(newId: UUID): Therapist = copy(id = newId)

    /**
     * Each badge gets a new random id unless one is passed, so two badges with the same content
     * are not equal.
     */
    data class Badge(
        val icon: String,
        val label: LocalizedString,
        val color: Color,
        val id: UUID = UUID.randomUUID(),
    )

    data class Tag(
        val icon: String,
        val label: LocalizedString,
        val id: UUID = UUID.randomUUID(),
    )

    companion object {
        /** Sample listing. */
        val mockData: List<Therapist> = listOf(
            Therapist(
                id = UUID.randomUUID(),
                name = "Elena Vance",
                specialty = "Signature Wellness · Thai & Oil",
                rating = 4.9,
                reviewCount = 284,
                price = 1_800,
                duration = 60,
                badges = listOf(Badge("star.fill", L10n.badgeTopRated, SpaColors.light.gold)),
                tags = listOf(Tag("globe", L10n.tagEnglishSpeaking)),
                availabilityText = "Available in 30 min",
                availability = Availability.Bookable,
                avatarUrl = null,
            ),
            Therapist(
                id = UUID.randomUUID(),
                name = "Napat Sirikul",
                specialty = "Traditional Thai Master",
                rating = 4.9,
                reviewCount = 312,
                price = 1_500,
                duration = 60,
                badges = listOf(Badge("flame.fill", L10n.badgePopular, SystemColors.orange)),
                tags = listOf(Tag("globe", L10n.tagEnglishSpeaking)),
                availabilityText = "Available in 45 min",
                availability = Availability.Bookable,
                avatarUrl = null,
            ),
            Therapist(
                id = UUID.randomUUID(),
                name = "Ariya Chaisuwan",
                specialty = "Aromatherapy & Swedish",
                rating = 4.9,
                reviewCount = 241,
                price = 2_200,
                duration = 60,
                badges = emptyList(),
                tags = listOf(Tag("globe", L10n.tagEnglishSpeaking), Tag("clock", L10n.tagFlexibleHours)),
                availabilityText = "Available today",
                availability = Availability.Bookable,
                avatarUrl = null,
            ),
            Therapist(
                id = UUID.randomUUID(),
                name = "Malee T.",
                specialty = "Deep Tissue & Sports Recovery",
                rating = 4.8,
                reviewCount = 187,
                price = 2_000,
                duration = 60,
                badges = emptyList(),
                tags = listOf(Tag("globe", L10n.tagEnglishSpeaking)),
                availabilityText = "Available today",
                availability = Availability.Bookable,
                avatarUrl = null,
            ),
            Therapist(
                id = UUID.randomUUID(),
                name = "Srisawat P.",
                specialty = "Reflexology & Head Therapy",
                rating = 4.7,
                reviewCount = 132,
                price = 1_200,
                duration = 60,
                badges = listOf(Badge("flame.fill", L10n.badgePopular, SystemColors.orange)),
                tags = emptyList(),
                availabilityText = "Available tomorrow",
                availability = Availability.OffDuty,
                avatarUrl = null,
            ),
        )

        /** Server-unset distance, 10 000 km sentinel (see distance display). */
        private const val NO_SERVICE_LOCATION = 10_000_000.0

        // The 1 m tolerance lets a double that is close to the sentinel but not exactly on it
        // still count as no service.
        private fun isNoServiceLocation(metres: Double): Boolean =
            abs(metres - NO_SERVICE_LOCATION) < 1.0

        /** Adapter from a raw server record. */
        fun from(record: WorkerListRecord, userLocationKnown: Boolean = false): Therapist {
            // Uses the same code 1 that Availability.from maps to Bookable.
            val isWorkingNow = record.workStatus == 1
            val tags = buildList {
                // A video tag is the only tag built from a record; a null or false flag leaves the
                // list empty.
                if (record.isHaveVideo == true) add(Tag("play.rectangle", L10n.tagVideo))
            }

            // Trimming makes whitespace-only values count as absent in the checks below.
            val recentDate = record.recentDate?.trim().orEmpty()
            val recentFreeTime = record.recentFreeTime?.trim().orEmpty()
            // The first branch that matches wins. Date plus time gives "date · time", a date alone
            // is shown localized, and a time alone gets the next-slot prefix, for example the
            // prefix and then "14:00". Without either, the work status chooses between today and
            // unavailable.
            val availability = when {
                recentDate.isNotEmpty() && recentFreeTime.isNotEmpty() ->
                    "${ServerText.localize(recentDate)} · $recentFreeTime"
                recentDate.isNotEmpty() ->
                    ServerText.localize(recentDate)
                recentFreeTime.isNotEmpty() -> "${L10n.nextSlot.t} $recentFreeTime"
                isWorkingNow -> L10n.availableToday.t
                else -> L10n.unavailable.t
            }

            // The specialty uses `positionName` if it is non-empty, otherwise `desc`, then trims
            // it and falls back to the default. A blank `positionName` such as "  " is picked,
            // trims to empty, and goes straight to the default without trying `desc`. The review
            // count takes `commentCount` first, then `orderCount`, then 0.
            return Therapist(
                id = UUID.randomUUID(),
                name = record.name?.takeIf { it.isNotEmpty() } ?: "Therapist",
                specialty = ((record.positionName?.takeIf { it.isNotEmpty() } ?: record.desc)
                    ?.trim()?.takeIf { it.isNotEmpty() }
                    ?: "Signature Wellness"),
                rating = record.comprehensiveScore ?: 0.0,
                reviewCount = record.commentCount ?: record.orderCount ?: 0,
                price = 0,
                duration = 0,
                badges = emptyList(),
                tags = tags,
                availabilityText = availability,
                availability = Availability.from(record.workStatus),
                avatarUrl = record.displayAvatarUrl,
                age = record.age,
                orderCount = record.orderCount,
                distance = record.distance,
                userLocationKnown = userLocationKnown,
                serverId = record.id,
                merchantId = record.merchantId,
                joinedAtMs = record.created,
            )
        }
    }
}
