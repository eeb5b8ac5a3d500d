/*
 * A first user creates a gift link whose URL ends in /r/ followed by its code. A second user
 * claims it and gets a transferable TH voucher from source GIFT. Claiming the same code again
 * throws ReferralAPI.Refused, which carries the server's token ALREADY_CLAIMED and status 409.
 */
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
    fun aClaimedGiftIsAVoucherAndARefusalCarriesTheServersToken() = runBlocking {
        signIn("811110004")
        val gift = ReferralAPI.giftLink()
        assertTrue(gift.url!!.endsWith("/r/${gift.code}"))

        // signIn replaces the stored login, so the claim comes from a different account than the
        // one that made the link.
        signIn("811110005")
        val voucher = ReferralAPI.claim(null, gift.code, "TH")
        assertEquals(listOf("GIFT", "TH", true), listOf(voucher.source, voucher.market, voucher.transferable))
        val again = runCatching { ReferralAPI.claim(null, gift.code, "TH") }.exceptionOrNull() as ReferralAPI.Refused
        assertEquals("ALREADY_CLAIMED" to 409, again.token to again.status)
    }
}
