/*
 * Covers two voucher flows: transferring a voucher from the list, and redeeming a code on the
 * redeem screen, where the user's own code is refused. Before each test, ReferralStore's user data
 * is cleared and one account signs in to fetch its gift code. A second account then signs in, so
 * each test acts as the friend who received that code. The transfer result is checked against
 * ReferralAPI, and the redeem result against ReferralStore.
 */
package com.norberex.massage.ui.referral

import android.app.Application
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.ReferralStore
import com.norberex.massage.network.ReferralAPI
import com.norberex.massage.testing.StubBackend
import com.norberex.massage.testing.composeHostDeclared
import com.norberex.massage.testing.signIn
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.LocalNavigator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class VouchersTest {
    @get:Rule(order = 0) val backend = StubBackend()
    @get:Rule(order = 1) val host = composeHostDeclared()
    @get:Rule(order = 2) val compose = createComposeRule()
    private lateinit var friendsCode: String

    @Before
    fun aFriendSharesAGift() {
        // Drops the store's per-user referral data before the sign-ins below.
        ReferralStore.clearUser()
        runBlocking {
            signIn("811130001")
            // The code belongs to the first account. The second sign-in makes the other account
            // current for the test body.
            friendsCode = ReferralAPI.giftLink().code!!
            signIn("811130002")
        }
    }

    private fun show(screen: @Composable () -> Unit) =
        compose.setContent { CompositionLocalProvider(LocalNavigator provides AppNavigator()) { screen() } }

    @Test
    fun myVoucherIsListedThenSentToAFriend() {
        // The second account claims the first account's code, which gives it a voucher with its
        // own code.
        val voucher = runBlocking { ReferralAPI.claim(null, friendsCode, "TH") }
        show { MyVouchersScreen() }
        compose.waitUntil(10_000) { compose.onAllNodesWithText(voucher.code!!).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(L10n.voucherTransfer.t).performClick()
        // The confirmation dialog's title is matched as literal English text, not through L10n.
        compose.onNodeWithText("Transfer this voucher?").assertExists()
        // The transfer label now appears twice, and the later node is the dialog's confirm button.
        compose.onAllNodesWithText(L10n.voucherTransfer.t).onLast().performClick()
        val app = ApplicationProvider.getApplicationContext<Application>()
        compose.waitUntil(10_000) { shadowOf(app).peekNextStartedActivity() != null }
        // The transfer shares through a chooser, which Robolectric records as the next started
        // activity.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action)
        // Once transferred, none of the account's vouchers on the server is usable.
        assertTrue(runBlocking { ReferralAPI.myVouchers() }.none { it.isUsable() })
    }

    @Test
    fun ownCodeIsRefusedThenAFriendsCodeIsRedeemed() {
        // The current account's own gift code, which the redeem screen must refuse.
        val myCode = runBlocking { ReferralAPI.giftLink().code!! }
        show { RedeemVoucherScreen() }
        // Enters the code, picks the Thailand market and submits. Each control is scrolled into
        // view first, since it may be below the fold.
        fun redeem(code: String) {
            compose.onNode(hasSetTextAction()).performTextReplacement(code)
            compose.onNodeWithText(L10n.marketThailand.t).performScrollTo().performClick()
            compose.onNodeWithText(L10n.redeemAction.t).performScrollTo().performClick()
        }
        redeem(myCode)
        compose.waitUntil(10_000) { compose.onAllNodesWithText(L10n.redeemErrSelf.t).fetchSemanticsNodes().isNotEmpty() }
        redeem(friendsCode)
        compose.waitUntil(10_000) { compose.onAllNodesWithText(L10n.redeemSuccessTitle.t).fetchSemanticsNodes().isNotEmpty() }
        // Reads the store's first voucher, which the test expects to be the one just redeemed.
        assertTrue(ReferralStore.vouchers.first().isUsable())
    }
}
