package com.norberex.massage.network

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.testing.StubBackend
import com.norberex.massage.testing.signIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ReferralTest {
    @get:Rule val backend = StubBackend()

    @Test
    fun aFriendsGiftIsClaimedOnceThenPassedOnToSomeoneElse() = runBlocking {
        signIn("811110004")
        val gift = ReferralAPI.giftLink()
        assertTrue(gift.url!!.endsWith("/r/${gift.code}"))

        signIn("811110005")
        val voucher = ReferralAPI.claim(null, gift.code, "TH")
        assertEquals(listOf("GIFT", "TH", true), listOf(voucher.source, voucher.market, voucher.transferable))
        assertEquals(listOf(voucher.id), ReferralAPI.myVouchers().filter { it.isUsable() }.map { it.id })
        val again = runCatching { ReferralAPI.claim(null, gift.code, "TH") }.exceptionOrNull() as ReferralAPI.Refused
        assertEquals("ALREADY_CLAIMED" to 409, again.token to again.status)

        val transfer = ReferralAPI.transferVoucher(voucher.id!!)
        assertTrue(transfer.url!!.endsWith("/r/${transfer.code}") && transfer.expiresAt!! > System.currentTimeMillis())
        assertTrue(ReferralAPI.myVouchers().none { it.isUsable() })
        val own = runCatching { ReferralAPI.claim(null, transfer.code, null) }.exceptionOrNull() as ReferralAPI.Refused
        assertEquals("SELF_REFERRAL", own.token)

        signIn("811110006")
        assertEquals(voucher.id, ReferralAPI.claim(null, transfer.code, null).id)
        assertEquals(listOf(voucher.code), ReferralAPI.myVouchers().filter { it.isUsable() }.map { it.code })
    }
}
