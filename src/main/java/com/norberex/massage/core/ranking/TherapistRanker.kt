package com.norberex.massage.core.ranking

import com.norberex.massage.model.Therapist
import kotlin.math.abs

/**
 * Locally re-orders a fetched therapist roster into the profile the user
 * asked for. It never filters anyone out — it only re-orders what it's
 * given.
 */
object TherapistRanker {

    // Recently-viewed affinity fades out over this window
    private const val VIEW_DECAY_MS = 30L * 24L * 60L * 60L * 1000L  // 30 days

    // "Distance not computed"/"no service location" sentinels — never compare these as real distances
    private const val NO_SERVICE_LOCATION_M = 10_000_000.0

    // A batch spread tighter than this is all "right here", so proximity stops differentiating
    private const val NEGLIGIBLE_SPAN_M = 500.0

    // Fairness: spread out repeated merchants
    private const val MERCHANT_LOOKAHEAD = 24
    private const val MERCHANT_PENALTY_CAP = 0.18
    private const val MERCHANT_REPEAT_PENALTY = 0.06

    // Fairness: the top slots carry new joiners
    private const val NEW_JOINER_WINDOW_MS = 30L * 24L * 60L * 60L * 1000L  // joined in the last 30 days
    private val NEW_JOINER_SLOTS = intArrayOf(3, 8)                          // 1 within indices 0..3, 2 within 0..8

    // Re-orders `candidates` according to `profile`. No-op for
    // `RankingProfile.ServerOrder` and for rosters too small to meaningfully re-rank.
    fun rank(
        candidates: List<Therapist>,
        profile: RankingProfile,
        signals: RankingSignals,
    ): List<Therapist> {
        if (profile == RankingProfile.ServerOrder || candidates.size < 2) return candidates

        // scale is null when the user location is unknown or no candidate has a usable distance;
        // score then uses the availability-only branch.
        val scale = ProximityScale.of(candidates, signals)
        val scored = candidates
            .map { candidate -> candidate to score(candidate, profile, signals, scale) }
            .sortedByDescending { it.second }

        // Fastest: pure score order, without merchant spreading or new-joiner slots.
        if (profile == RankingProfile.FastArrival) {
            return scored.map { it.first }
        }

        // spreadMerchants expects its input sorted by descending score.
        val diversified = spreadMerchants(scored)
        return reserveNewJoinerSlots(diversified, signals.nowMs)
    }

    private fun score(
        therapist: Therapist,
        profile: RankingProfile,
        signals: RankingSignals,
        scale: ProximityScale?,
    ): Double {
        val availability = availabilityScore(therapist)
        val proximity = scale?.score(therapist)

        return if (profile == RankingProfile.FastArrival) {
            // "Fastest": earliest free = availability; near-and-now = proximity. No soft preference.
            if (proximity == null) availability
            else W_FAST_AVAILABILITY * availability + W_FAST_PROXIMITY * proximity
        } else {
            // "Recommended": honor the user's soft preference + feasible proximity.
            val affinity = affinityScore(therapist, signals)
            val base = if (proximity == null) {
                // With no usable distance, availability is weighted by 0.8, which equals
                // W_AVAILABILITY + W_PROXIMITY, so the base stays on the same 0..0.8 range as the
                // proximity branch. Affinity then adds up to 0.2.
                0.8 * availability
            } else {
                W_AVAILABILITY * availability + W_PROXIMITY * proximity
            }
            base + W_AFFINITY * affinity
        }
    }

    // 1) Availability — can they take a booking now?
    private fun availabilityScore(therapist: Therapist): Double = when (therapist.availability) {
        Therapist.Availability.Bookable -> 1.0
        Therapist.Availability.InService -> 0.45
        Therapist.Availability.OffDuty -> 0.0
        Therapist.Availability.Unknown -> 0.30
    }

    // 2) Affinity (Recommended only) — booked > followed > viewed-recently
    private fun affinityScore(therapist: Therapist, signals: RankingSignals): Double {
        val id = therapist.serverId?.takeIf { it.isNotEmpty() } ?: return 0.0
        if (id in signals.bookedWorkerIds) return AFFINITY_BOOKED
        if (id in signals.followedWorkerIds) return AFFINITY_FOLLOWED
        val viewedAt = signals.viewedAtMs[id]
        if (viewedAt != null) {
            val age = signals.nowMs - viewedAt
            // A negative age (a view time later than nowMs) or an age of 30 days or more gives no
            // viewed affinity. For example, a view 15 days ago gives fade 0.5 and an affinity of
            // 0.25.
            if (age in 0 until VIEW_DECAY_MS) {
                val fade = 1.0 - age.toDouble() / VIEW_DECAY_MS.toDouble()
                return AFFINITY_VIEWED_PEAK * fade
            }
        }
        return 0.0
    }

    // 3) Service fairness — bounded greedy reorder that penalizes repeated merchants.
    private fun spreadMerchants(scored: List<Pair<Therapist, Double>>): List<Therapist> {
        val deque = ArrayDeque(scored)
        val out = ArrayList<Therapist>(scored.size)
        val merchantCount = HashMap<Int, Int>()
        while (deque.isNotEmpty()) {
            // Only the next 24 entries compete for each slot, so a therapist further down can
            // never jump more than that window at once.
            val overLookahead = minOf(MERCHANT_LOOKAHEAD, deque.size)
            var bestIndex = 0
            var bestScore = Double.NEGATIVE_INFINITY
            for (i in 0 until overLookahead) {
                val (therapist, score) = deque[i]
                val m = therapist.merchantId
                val seen = if (m != null) (merchantCount[m] ?: 0) else 0
                // The repeat penalty grows by 0.06 per pick already taken from the same merchant
                // and caps at 0.18 (0 picks → 0, 1 → 0.06, 2 → 0.12, 3 or more → 0.18). Therapists
                // with a null merchantId are never penalized.
                val adjusted = score - minOf(MERCHANT_PENALTY_CAP, MERCHANT_REPEAT_PENALTY * seen)
                // A strict comparison means ties keep the earlier, higher-scored entry, so the
                // sort order is preserved when penalties are equal.
                if (adjusted > bestScore) {
                    bestScore = adjusted
                    bestIndex = i
                }
            }
            val (picked, _) = deque.removeAt(bestIndex)
            picked.merchantId?.let { merchantCount[it] = (merchantCount[it] ?: 0) + 1 }
            out.add(picked)
        }
        return out
    }

    // 4) Guarantee new joiners a visible slot near the top.
    private fun reserveNewJoinerSlots(ranked: List<Therapist>, nowMs: Long): List<Therapist> {
        // Rosters of 4 or fewer are returned unchanged.
        if (ranked.size <= NEW_JOINER_SLOTS.first() + 1) return ranked  // too small to matter

        val out = ranked.toMutableList()
        var seenDemand = 0
        for (slot in NEW_JOINER_SLOTS) {
            if (slot >= out.size) break
            seenDemand += 1  // one more new joiner must land at or above this index
            // This counts new joiners already in indices 0..slot. Demand is cumulative: 1 for slot
            // 3 and 2 for slot 8.
            val currentlyAbove = out.subList(0, slot + 1).count { isNewJoiner(it, nowMs) }
            if (currentlyAbove >= seenDemand) continue
            var donor = -1
            for (k in (slot + 1) until out.size) {
                // Only a bookable new joiner may be promoted. If none exists below the slot, the
                // slot is left unfilled.
                if (isNewJoiner(out[k], nowMs) && out[k].availability == Therapist.Availability.Bookable) {
                    donor = k
                    break
                }
            }
            if (donor < 0) continue
            val moved = out.removeAt(donor)
            // Inserting at the slot shifts everyone from that index down by one. The donor comes
            // from below the slot, so new joiners already above it keep their positions.
            out.add(slot, moved)
        }
        return out
    }

    private fun isNewJoiner(therapist: Therapist, nowMs: Long): Boolean {
        val joined = therapist.joinedAtMs ?: return false
        val age = nowMs - joined
        return age in 0 until NEW_JOINER_WINDOW_MS
    }

    // ---- Soft proximity scale (batch-relative) -----------------------------

    private class ProximityScale(
        private val nearest: Double,
        private val span: Double,
    ) {
        fun score(therapist: Therapist): Double {
            // A therapist without a usable distance scores 0 here, while others in the batch may
            // score up to 1.
            val d = usableDistance(therapist) ?: return 0.0
            // When all distances fall within 500 m, every usable distance scores 1.0. This also
            // avoids dividing by a zero span.
            if (span < NEGLIGIBLE_SPAN_M) return 1.0
            // For example, with nearest = 200, span = 1000 and d = 700, the score is 1 − 500/1000
            // = 0.5. The nearest therapist scores 1 and the farthest scores 0.
            return (1.0 - (d - nearest) / span).coerceIn(0.0, 1.0)
        }

        companion object {
            fun of(candidates: List<Therapist>, signals: RankingSignals): ProximityScale? {
                if (!signals.userLocationKnown) return null
                var nearest = Double.MAX_VALUE
                var farthest = -1.0
                for (therapist in candidates) {
                    val d = usableDistance(therapist) ?: continue
                    if (d < nearest) nearest = d
                    if (d > farthest) farthest = d
                }
                // farthest stays at −1 only if no candidate had a usable distance.
                if (farthest < 0) return null  // nobody has a real distance
                return ProximityScale(nearest = nearest, span = farthest - nearest)
            }

            // Null when unknown or the "not computed" sentinel — a non-zero sentinel that survived the
            // <= 0 guard would otherwise dominate the batch min/max and flatten every real distance to ~0.
            private fun usableDistance(therapist: Therapist): Double? {
                val d = therapist.distance ?: return null
                if (d <= 0) return null
                // A 1 m tolerance absorbs floating-point noise around the sentinel value.
                if (abs(d - NO_SERVICE_LOCATION_M) < 1.0) return null
                return d
            }
        }
    }

    // ---- Scoring weights ---------------------------------------------------

    private const val W_AVAILABILITY = 0.45   // Recommended: availability + proximity
    private const val W_PROXIMITY = 0.35
    private const val W_AFFINITY = 0.20       // Recommended: affinity

    // Fastest pill: re-weighted — the soft priorities switched off, not reordered.
    private const val W_FAST_AVAILABILITY = 0.55
    private const val W_FAST_PROXIMITY = 0.45

    private const val AFFINITY_BOOKED = 1.0
    private const val AFFINITY_FOLLOWED = 0.8
    private const val AFFINITY_VIEWED_PEAK = 0.5
}
