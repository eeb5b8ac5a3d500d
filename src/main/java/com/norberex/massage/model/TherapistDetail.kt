/*
 * Defines the full profile record behind a therapist's detail view and builds it from a
 * `Therapist` summary. `make` matches the summary's exact name to one of five private builders.
 * Each builder copies id, name, rating, review count and tags from the summary and adds a fixed
 * subtitle, about text, badges, time slots, services and reviews. `remotePlaceholder` copies the
 * same summary fields but leaves the content lists and text empty. `overriding` can later lay
 * loaded values over either kind of base. The time-slot lists and the certified badge are shared
 * between several builders.
 */
package com.norberex.massage.model

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.SpaColors
import com.norberex.massage.core.theme.SystemColors
import java.util.UUID

/**
 * Equality and `copy` cover every field, including the lists, so two details are equal only when
 * all their slots, services and reviews match. `media` defaults to empty, which is why no builder
 * below passes it. `isNewToPlatform` needs both conditions: a rating of 0.0 with a review count of
 * 3 gives false.
 */
data class TherapistDetail(
    val id: UUID,
    val name: String,
    val subtitle: String,
    val rating: Double,
    val reviewCount: Int,
    val badges: List<Therapist.Badge>,
    val tags: List<Therapist.Tag>,
    val about: String,
    val timeSlots: List<TimeSlot>,
    val services: List<TherapistService>,
    val reviews: List<TherapistReview>,
    val media: List<MediaItem> = emptyList(),
) {
    /** True when the therapist has no rating and no reviews yet. */
    val isNewToPlatform: Boolean get() = rating <= 0.0 && reviewCount <= 0

    /** Returns a copy where every non-null argument replaces the current value. */
    fun overriding(
        name: String? = null,
        subtitle: String? = null,
        about: String? = null,
        rating: Double? = null,
        reviewCount: Int? = null,
        timeSlots: List<TimeSlot>? = null,
        media: List<MediaItem>? = null,
        services: List<TherapistService>? = null,
        reviews: List<TherapistReview>? = null,
    ): TherapistDetail = copy(
        name        = name        ?: this.name,
        subtitle    = subtitle    ?: this.subtitle,
        about       = about       ?: this.about,
        rating      = rating      ?: this.rating,
        reviewCount = reviewCount ?: this.reviewCount,
        timeSlots   = timeSlots   ?: this.timeSlots,
        media       = media       ?: this.media,
        services    = services    ?: this.services,
        reviews     = reviews     ?: this.reviews,
    )

    /**
     * All factories live here. Properties in this object are initialised in declaration order, and
     * the order matters for `mock` below.
     */
    companion object {
        // This is a getter, so `make` runs only when `mock` is read. By then the slot lists
        // declared further down already exist. A plain `val` here would run `make` before those
        // lists are initialised. Each read builds a new instance from element 0 of
        // `Therapist.mockData`, so that list must not be empty.
        val mock: TherapistDetail
            get() = make(Therapist.mockData[0])

        /** Build a detail for a network-loaded therapist. Fields not known
         *  from the therapist itself are left empty. */
        fun remotePlaceholder(t: Therapist): TherapistDetail = TherapistDetail(
            id = t.id,
            name = t.name,
            subtitle = t.specialty,
            rating = t.rating,
            reviewCount = t.reviewCount,
            badges = t.badges,
            tags = t.tags,
            about = "",
            timeSlots = emptyList(),
            services = emptyList(),
            reviews = emptyList(),
        )

        /** Returns a detail keyed off the given therapist's name; unknown names get Elena's profile. */
        fun make(t: Therapist): TherapistDetail = when (t.name) {
            "Ariya Chaisuwan" -> ariya(t)
            "Malee T."        -> malee(t)
            "Napat Sirikul"   -> napat(t)
            "Srisawat P."     -> srisawat(t)
            else              -> elena(t)
        }

        // ── Profiles ───────────────────────────────────────────────────────────

        private val sharedAfternoonSlots = listOf(
            TimeSlot("14:00", true),
            TimeSlot("15:30", true),
            TimeSlot("17:00", true),
            TimeSlot("18:30", true),
            TimeSlot("20:00", false)
        )

        // Two profiles share this list instance, and so do the afternoon lists above. The lists
        // are read-only, so sharing them is harmless unless they are cast to a mutable type. In
        // each shared list, only the last entry is built with `false`.
        private val sharedMorningSlots = listOf(
            TimeSlot("10:00", true),
            TimeSlot("11:30", true),
            TimeSlot("13:00", true),
            TimeSlot("15:30", true),
            TimeSlot("17:00", false)
        )

        // Only one builder uses the evening list. Its times are in ascending order, like the other
        // lists, so a screen that shows them in list order shows them chronologically.
        private val sharedEveningSlots = listOf(
            TimeSlot("16:00", true),
            TimeSlot("17:30", true),
            TimeSlot("19:00", true),
            TimeSlot("20:30", true),
            TimeSlot("22:00", false)
        )

        // This builder is `make`'s `else` branch, so any name not matched exactly lands here,
        // including a name with a small spelling difference. It is the only profile with the
        // top-rated badge. Rating and review count come from the summary, not from the three
        // reviews listed. The detail can therefore show a review count that differs from the
        // number of reviews in `reviews`.
        private fun elena(t: Therapist) = TherapistDetail(
            id = t.id,
            name = t.name,
            subtitle = "Signature Wellness · 10+ yrs experience",
            rating = t.rating,
            reviewCount = t.reviewCount,
            badges = listOf(
                Therapist.Badge("star.fill", L10n.badgeTopRated, SpaColors.light.gold),
                certifiedBadge,
            ),
            tags = t.tags,
            about = "Elena trained across five-star wellness retreats in Chiang Mai and Bali. She specialises in restorative bodywork for travellers — releasing deep tension from long flights, screen work and busy city days. Sessions come to you with full-service setup.",
            timeSlots = sharedAfternoonSlots,
            services = listOf(
                TherapistService("Traditional Thai Massage", 60, 1800),
                TherapistService("Deep Tissue Recovery",     60, 2100),
                TherapistService("Jet Lag Recovery Massage", 75, 2200),
                TherapistService("Aromatherapy Oil Massage", 90, 2400),
            ),
            reviews = listOf(
                TherapistReview(author = "Julian M.", rating = 5, text = "Arrived on time and very professional. Perfect after a long flight."),
                TherapistReview(author = "Sophia R.", rating = 5, text = "Elena set everything up beautifully in our suite. Calm, attentive, and truly skilled."),
                TherapistReview(author = "Marcus T.", rating = 5, text = "Booked two sessions during my stay in Bangkok. Each one was perfectly tailored."),
            ),
        )

        // The same service name appears twice with different numbers, so a service name alone does
        // not identify an entry. Code that picks a service must use the whole `TherapistService`,
        // or its position in the list.
        private fun napat(t: Therapist) = TherapistDetail(
            id = t.id,
            name = t.name,
            subtitle = "Traditional Thai Master · 8 yrs experience",
            rating = t.rating,
            reviewCount = t.reviewCount,
            badges = listOf(
                Therapist.Badge("flame.fill", L10n.badgePopular, SystemColors.orange),
                certifiedBadge,
            ),
            tags = t.tags,
            about = "Napat studied at Wat Pho in Bangkok and has been practicing authentic Thai massage for over eight years. Her sessions focus on stretching, pressure points and restoring energy flow — grounded, firm and deeply traditional.",
            timeSlots = sharedMorningSlots,
            services = listOf(
                TherapistService("Traditional Thai Massage", 60, 1500),
                TherapistService("Deep Tissue Recovery",     60, 1800),
                TherapistService("Traditional Thai Massage", 90, 2000),
                TherapistService("Jet Lag Recovery Massage", 75, 1900),
            ),
            reviews = listOf(
                TherapistReview(author = "David K.", rating = 5, text = "Authentic Thai technique. Napat knows exactly where the tension sits."),
                TherapistReview(author = "Laura B.", rating = 5, text = "Came to our apartment right on time. Quiet, respectful, very skilled."),
                TherapistReview(author = "Hiroshi N.", rating = 4, text = "Strong hands and great stretching. Left feeling ten years younger."),
            ),
        )

        // This builder has a single badge, the shared certified one. Its about text is joined from
        // literal pieces with `+`, so the result is one string with no line breaks, the same shape
        // as the single-literal profiles.
        private fun ariya(t: Therapist) = TherapistDetail(
            id = t.id,
            name = t.name,
            subtitle = "Aromatherapy Specialist · 7 yrs experience",
            rating = t.rating,
            reviewCount = t.reviewCount,
            badges = listOf(
                certifiedBadge,
            ),
            tags = t.tags,
            about = "Ariya blends classic Swedish technique with slow aromatherapy rituals " +
                    "using organic oils sourced locally. Her sessions are designed for full " +
                    "unwinding — ideal after a demanding week in the city or on the road.",
            timeSlots = sharedEveningSlots,
            services = listOf(
                TherapistService("Aromatherapy Oil Massage", 60, 2200),
                TherapistService("Swedish Relaxation",       90, 2500),
                TherapistService("Aromatherapy Oil Massage", 90, 2800),
            ),
            reviews = listOf(
                TherapistReview(author = "Emily Z.", rating = 5, text = "The oils smelled incredible and the room felt like a spa within minutes."),
                TherapistReview(author = "Claire W.", rating = 5, text = "Ariya set the mood beautifully from the moment she arrived. I fell asleep halfway through."),
                TherapistReview(author = "Thomas G.", rating = 4, text = "Gentle, precise and very calming. A real escape from the Bangkok heat."),
            ),
        )

        // This builder uses the same afternoon slot list as the fallback builder, so both profiles
        // always show identical times. Changing that list changes both.
        private fun malee(t: Therapist) = TherapistDetail(
            id = t.id,
            name = t.name,
            subtitle = "Deep Tissue & Sports · 9 yrs experience",
            rating = t.rating,
            reviewCount = t.reviewCount,
            badges = listOf(
                certifiedBadge,
            ),
            tags = t.tags,
            about = "Malee specialises in deep tissue and sports recovery work for active " +
                    "travellers and professionals. Her technique targets tight shoulders, " +
                    "lower back and legs — focused pressure without sacrificing comfort.",
            timeSlots = sharedAfternoonSlots,
            services = listOf(
                TherapistService("Deep Tissue Recovery", 60, 2000),
                TherapistService("Sports Recovery",      75, 2400),
                TherapistService("Deep Tissue Recovery", 90, 2600),
            ),
            reviews = listOf(
                TherapistReview(author = "Andrew P.", rating = 5, text = "Exactly the pressure I needed after a marathon week of meetings."),
                TherapistReview(author = "Rebecca L.", rating = 5, text = "Malee found knots I didn't know I had. Professional from start to finish."),
                TherapistReview(author = "Karim A.", rating = 4, text = "Strong deep tissue. Great communication about pressure throughout the session."),
            ),
        )

        // This builder uses the same popular badge, with its icon name, label and color, as the
        // Traditional Thai profile. Editing one does not change the other, because each builder
        // creates its own `Badge`. Like the other profiles, it has exactly three reviews.
        private fun srisawat(t: Therapist) = TherapistDetail(
            id = t.id,
            name = t.name,
            subtitle = "Reflexology Expert · 12 yrs experience",
            rating = t.rating,
            reviewCount = t.reviewCount,
            badges = listOf(
                Therapist.Badge("flame.fill", L10n.badgePopular, SystemColors.orange),
                certifiedBadge,
            ),
            tags = t.tags,
            about = "Srisawat has over a decade of experience in traditional foot reflexology " +
                    "and head & shoulder therapy. Her sessions are grounded, precise and " +
                    "perfect for easing tired feet after long travel days.",
            timeSlots = sharedMorningSlots,
            services = listOf(
                TherapistService("Foot Reflexology",         60, 1200),
                TherapistService("Relaxing Head & Shoulder", 60, 1400),
                TherapistService("Foot Reflexology",         90, 1700),
            ),
            reviews = listOf(
                TherapistReview(author = "Megan S.", rating = 5, text = "My feet were destroyed after a day at Chatuchak. Srisawat was a miracle worker."),
                TherapistReview(author = "Paul O.", rating = 4, text = "Very calming head and shoulder session. Exactly what I needed before sleep."),
                TherapistReview(author = "Yuki T.", rating = 5, text = "Professional and punctual. Left the room perfectly tidy afterwards."),
            ),
        )

        // This is a getter, so each builder call creates a new `Badge` and reads
        // `L10n.tagCertified` at that moment, not once when the object is set up. The label comes
        // from the tag string, not from a badge string.
        private val certifiedBadge: Therapist.Badge
            get() = Therapist.Badge("checkmark.seal.fill", L10n.tagCertified, SpaColors.light.gold)
    }
}
