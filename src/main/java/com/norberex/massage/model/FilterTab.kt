/*
 * Sort tabs on the therapist list, each tying together a localized label, a numeric sort code and
 * a ranking profile.
 */
package com.norberex.massage.model

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.i18n.LocalizedString
import com.norberex.massage.core.ranking.RankingProfile

enum class FilterTab(val raw: String) {
    All("All"),
    FastArrival("Fast arrival"),
    TopRated("Top rated"),
    MostBooked("Most booked");

    val label: LocalizedString
        get() = when (this) {
            All -> L10n.sortAll
            FastArrival -> L10n.sortFastArrival
            TopRated -> L10n.sortTopRated
            MostBooked -> L10n.sortMostBooked
        }

    /**
     * All maps to -1, and the codes do not follow declaration order: MostBooked is 1 and TopRated
     * is 2.
     */
    val sortType: Int
        get() = when (this) {
            All -> -1
            FastArrival -> 0
            MostBooked -> 1
            TopRated -> 2
        }

    val ranking: RankingProfile
        get() = when (this) {
            All -> RankingProfile.Recommended
            FastArrival -> RankingProfile.FastArrival
            TopRated, MostBooked -> RankingProfile.ServerOrder
        }

    /**
     * Tabs ranked by ServerOrder use 1 page and the others use 3, so All and FastArrival give 3.
     */
    val poolPages: Int get() = if (ranking == RankingProfile.ServerOrder) 1 else 3
}
