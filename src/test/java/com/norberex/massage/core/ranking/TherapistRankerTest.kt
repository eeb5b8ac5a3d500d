/*
 * Tests TherapistRanker.rank under three profiles using affinity signals from
 * TherapistAffinityStore: booked therapists rise only in Recommended, off-duty ones sort last
 * except in ServerOrder, and a recent joiner is moved up into a top slot.
 */
package com.norberex.massage.core.ranking

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.core.persistence.Prefs
import com.norberex.massage.core.store.TherapistAffinityStore
import com.norberex.massage.model.Therapist
import com.norberex.massage.model.Therapist.Availability
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class TherapistRankerTest {
    /**
     * The id doubles as the name and the server id, and each therapist gets a fresh random UUID.
     */
    private fun therapist(id: String, availability: Availability = Availability.Bookable, joinedAtMs: Long? = null) =
        Therapist(UUID.randomUUID(), id, "", 4.5, 10, 1000, duration = 60, badges = emptyList(), tags = emptyList(),
            availabilityText = "", availability = availability, avatarUrl = null, serverId = id, joinedAtMs = joinedAtMs)

    @Test
    fun bookedTherapistsRiseInRecommendedOnlyAndANewJoinerGetsATopSlot() {
        Prefs.install(ApplicationProvider.getApplicationContext<Application>())
        TherapistAffinityStore.clearAll()
        // The list also holds a null and an empty id next to b.
        TherapistAffinityStore.recordBooked(listOf("b", null, ""))
        val signals = TherapistAffinityStore.signals(userLocationKnown = false)
        val roster = listOf(therapist("a"), therapist("b"), therapist("c", Availability.OffDuty))
        fun ids(list: List<Therapist>) = list.map { it.serverId }

        // Recommended lifts the booked b above a, and the off-duty c stays last.
        assertEquals(listOf("b", "a", "c"), ids(TherapistRanker.rank(roster, RankingProfile.Recommended, signals)))
        // FastArrival ignores the booking, so a keeps its place ahead of b, and c is still last.
        assertEquals(listOf("a", "b", "c"), ids(TherapistRanker.rank(roster, RankingProfile.FastArrival, signals)))
        // ServerOrder keeps the input order exactly, with the off-duty c first.
        assertEquals(listOf("c", "b", "a"), ids(TherapistRanker.rank(roster.reversed(), RankingProfile.ServerOrder, signals)))

        // The new therapist joined one day, 86,400,000 ms, before the signals' clock.
        val longRoster = (1..5).map { therapist("t$it") } + therapist("new", joinedAtMs = signals.nowMs - 86_400_000L)
        // Without any other signals, the joiner moves from sixth place to fourth.
        assertEquals(listOf("t1", "t2", "t3", "new", "t4", "t5"),
            ids(TherapistRanker.rank(longRoster, RankingProfile.Recommended, RankingSignals.none.copy(nowMs = signals.nowMs))))
    }
}
