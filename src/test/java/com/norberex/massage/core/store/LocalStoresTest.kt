/*
 * Tests the device-local stores behind hidden orders and threads, read marks, pending checkouts,
 * USDT quotes, and the cap on followed therapists. Prefs is installed before each test, and stores
 * are cleared where a test depends on starting empty.
 */
package com.norberex.massage.core.store

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.core.persistence.Prefs
import com.norberex.massage.model.ConversationType
import com.norberex.massage.model.PaymentPayload
import com.norberex.massage.model.UsdtPaymentInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/** The per-device rules the order list, the Messages list and the payment flows rest on. */
@RunWith(AndroidJUnit4::class)
class LocalStoresTest {
    /**
     * Read again at each use, so each check sees the current clock.
     */
    private val now get() = System.currentTimeMillis()

    @Before
    fun setUp() {
        Prefs.install(ApplicationProvider.getApplicationContext<Application>())
    }

    @Test
    fun hiddenOrdersAndThreadsStayHiddenUntilNewActivity() {
        HiddenOrdersStore.clearAll()
        HiddenOrdersStore.hide(42)
        assertTrue(HiddenOrdersStore.isHidden(42))
        // A null order id is never hidden.
        assertFalse(HiddenOrdersStore.isHidden(null))

        HiddenThreadsStore.clearAll()
        val hiddenAt = now
        HiddenThreadsStore.hide("BK1", ConversationType.Therapist)
        HiddenThreadsStore.hide("", ConversationType.Therapist)
        // Activity from before the hide keeps the thread hidden; activity 2 s after the hide shows
        // it again.
        assertTrue(HiddenThreadsStore.isHidden("BK1", ConversationType.Therapist, hiddenAt - 60_000))
        // Hiding is per conversation type, so the support thread with the same key is unaffected.
        assertFalse(HiddenThreadsStore.isHidden("BK1", ConversationType.Support, hiddenAt - 60_000))
        assertFalse(HiddenThreadsStore.isHidden("BK1", ConversationType.Therapist, now + 2_000))
        // The empty key was not stored, so it is not hidden even for an activity time of 0.
        assertFalse(HiddenThreadsStore.isHidden("", ConversationType.Therapist, 0))
    }

    @Test
    fun readMarksNeverMoveBackAndAFreshInstallShowsNothingUnread() {
        val key = ConversationReadStore.key("BK1", ConversationType.Therapist)
        // A key that was never marked read shows nothing unread, even with an incoming message
        // right now.
        assertFalse(ConversationReadStore.isUnread(key, lastMessageAt = now, lastIncoming = true))
        ConversationReadStore.markRead(key, 10_000)
        ConversationReadStore.markRead(key, 5_000)
        // Marks only move forward: after 10000 and then 5000, the mark stays at 10000.
        assertEquals(10_000L, ConversationReadStore.lastRead(key))
        assertTrue(ConversationReadStore.isUnread(key, lastMessageAt = 11_000, lastIncoming = true))
        // A newer message counts as unread only if it is incoming.
        assertFalse(ConversationReadStore.isUnread(key, lastMessageAt = 11_000, lastIncoming = false))
    }

    @Test
    fun pendingCheckoutsAndUsdtQuotesExpire() {
        // A card checkout (pay type 20) lives 23 hours, any other 30 minutes.
        Prefs.setString("pendingCheckoutPayloads", """[
            {"orderId":1,"kind":"url","value":"https://pay.example/1","payType":20,"createdAt":${now - 22 * 3_600_000L}},
            {"orderId":2,"kind":"html","value":"<form/>","payType":8,"createdAt":${now - 31 * 60_000L}}]""")
        // The pay-type 20 checkout is 22 hours old, under its 23 hours, so it is kept; the
        // pay-type 8 one is 31 minutes old, over its 30 minutes, so it is dropped.
        assertEquals(PaymentPayload.Url("https://pay.example/1"), PendingCheckoutStore.payload(1))
        assertNull(PendingCheckoutStore.payload(2))
        // Remembering again for order 1 replaces both the payload and the pay type.
        PendingCheckoutStore.remember(1, PaymentPayload.Html("<form id=2/>"), 8)
        assertEquals(PaymentPayload.Html("<form id=2/>"), PendingCheckoutStore.payload(1))
        Prefs.setString("pendingCheckoutPayloads", "{corrupt")
        // Unparseable JSON yields null rather than an exception.
        assertNull(PendingCheckoutStore.payload(1))

        UsdtQuoteStore.clearAll()
        fun quote(orderId: Long, expireAt: Long, amount: String = "10") =
            UsdtPaymentInfo(orderId, "BK$orderId", "TAddr", amount, "TRC20", expireAt)
        UsdtQuoteStore.remember(quote(1, now + 60_000))
        // A second quote for the same order replaces the first, so the amount reads 12.
        UsdtQuoteStore.remember(quote(1, now + 60_000, amount = "12"))
        UsdtQuoteStore.remember(quote(2, now - 1))
        assertEquals("12", UsdtQuoteStore.quote(1)?.amount)
        // A quote whose expiry is already past is not returned.
        assertNull(UsdtQuoteStore.quote(2))
    }

    @Test
    fun aNewFollowPastTheCapIsKeptAndTheOldestGoes() {
        TherapistAffinityStore.recordFollowed((1..200).map { "w$it" })
        TherapistAffinityStore.recordFollow("w201", following = true)
        val followed = TherapistAffinityStore.signals(userLocationKnown = false).followedWorkerIds
        // The cap is 200: adding w201 keeps it and drops the oldest entry, w1.
        assertEquals(200, followed.size)
        assertTrue("w201" in followed && "w1" !in followed)
    }
}
