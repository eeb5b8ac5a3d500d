/*
 * Turns referral refusal tokens into localized messages and builds and shares a one-sentence
 * gift-link text, offered through an inline card and a prompt dialog. Both composables start the
 * share in a coroutine from rememberCoroutineScope, so leaving composition cancels that work. The
 * card keeps two pieces of state, a busy flag and an optional error message. It hands the holders
 * themselves to the launched block and reads them back to dim the button and to show an error
 * dialog.
 */
package com.norberex.massage.ui.referral

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.i18n.format
import com.norberex.massage.core.store.ReferralStore
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.network.ReferralAPI
import com.norberex.massage.ui.components.pressScale
import com.norberex.massage.ui.components.shareText
import com.norberex.massage.ui.components.SpaIcon
import kotlinx.coroutines.launch

/** Entitlement refusal token → localized message with specific
 *  recovery hints. */
fun referralRefusalText(token: String): String = when (token.uppercase()) {
    "INVALID"           -> L10n.promoErrInvalid.t
    "SELF_REFERRAL"     -> L10n.redeemErrSelf.t
    "ALREADY_CLAIMED"   -> L10n.redeemErrClaimed.t
    "ALREADY_USED"      -> L10n.redeemErrTransferUsed.t
    "NOT_NEW_USER"      -> L10n.promoErrNotNew.t
    "MARKET_MISMATCH"   -> L10n.redeemErrMarketMismatch.t
    "PHONE_REQUIRED"    -> L10n.redeemErrPhone.t
    "FEATURE_DISABLED"  -> L10n.redeemUnavailable.t
    "PAUSED"            -> L10n.promoErrPaused.t
    "EXPIRED"           -> L10n.promoErrExpired.t
    "UNAUTHORIZED"      -> L10n.errSessionExpired.t
    "INVALID_USER"      -> L10n.errSessionExpired.t
    else                -> L10n.promoErrGeneric.t
}

// ── Gift sharing ──────────────────────────────────────────────────────
// One gift link, one short shareable sentence.

private fun giftShareText(link: ReferralAPI.GiftLinkDto): String {
    // discountPct is nullable, and the percent wording is used only for a positive value. For
    // example, 15 selects the percent template formatted with 15, while null, 0 or a negative
    // value falls back to the generic sentence.
    val pct = link.discountPct
    val head = if (pct != null && pct > 0) L10n.giftShareTextPct.format(pct)
    else L10n.giftShareTextGeneric.t
    // The URL goes on its own line after the heading. A null url does not fail; the text then ends
    // right after the newline.
    return head + "\n" + (link.url ?: "")
}

/**
 * Fetches the link and shares it in one call. Nothing here catches a failure from giftLink, so any
 * exception reaches the caller's coroutine.
 */
suspend fun shareGiftLink(context: Context) {
    val link = ReferralStore.giftLink()
    shareText(context, giftShareText(link))
}

/** Gift-link share card. Renders nothing while referrals are off. */
@Composable
fun GiftShareCard(modifier: Modifier = Modifier) {
    // This returns before any state is remembered, so while referrals are off the card has neither
    // UI nor state.
    if (!ReferralStore.isOn) return
    val spa = LocalSpa.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The MutableState holder is kept alongside the delegated read so the holder itself can be
    // passed to the launched block below.
    val busyState = remember { mutableStateOf(false) }
    val busy by busyState
    // A non-null value means an error dialog is showing, and null means it is not.
    val errorTextState = remember { mutableStateOf<String?>(null) }
    var errorText by errorTextState

    // The dismiss action and the confirm button both set the message back to null, which removes
    // the dialog on the next recomposition.
    errorText?.let { msg ->
        AlertDialog(
            onDismissRequest = { errorText = null },
            confirmButton = {
                TextButton(onClick = { errorText = null }, content = ReferralComponentsGiftShareCardClosure2x2x2(spa))
            },
            title = { Text(L10n.commonSomethingWrong.t, fontSize = 17.sp, fontWeight = FontWeight.SemiBold) },
            text = { Text(msg) },
        )
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(spa.card)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
            SpaIcon("gift", tint = spa.gold, size = 18.dp)
            Text(L10n.giftCardTitle.t, color = spa.text, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        }
        Text(L10n.giftCardBody.t, color = spa.textSecondary, fontSize = 13.sp, lineHeight = 19.sp)
        // While busy, the button drops to half opacity and both the press effect and the click are
        // disabled. This blocks a second share from starting while one is running.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .alpha(if (busy) 0.5f else 1f)
                .pressScale(enabled = !busy)
                .clip(CircleShape)
                .background(spa.gold)
                .clickable(enabled = !busy) {
                    // The block receives the context and both state holders rather than their
                    // current values.
                    scope.launch(block = ReferralComponentsGiftShareCardClosure3x2x1x1(context, busyState, errorTextState))
                }
                .padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SpaIcon("square.and.arrow.up", tint = Color.White, size = 14.dp)
            Text(
                L10n.giftShareAction.t,
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

/** Prompt offering to share a gift link. */
@Composable
fun ReviewGiftPromptDialog(onClose: () -> Unit) {
    val spa = LocalSpa.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The confirm button launches a block that is given onClose and the context. The skip button
    // and an outside dismiss only call onClose.
    AlertDialog(
        onDismissRequest = onClose,
        confirmButton = {
            TextButton(
                onClick = {
                    scope.launch(block = ReferralComponentsReviewGiftPromptDialogClosure1x1x1x1(onClose, context))
                },
                content = ReferralComponentsReviewGiftPromptDialogClosure1x2(spa),
            )
        },
        dismissButton = {
            TextButton(onClick = onClose) {
                Text(L10n.reviewGiftSkip.t)
            }
        },
        title = { Text(L10n.reviewGiftTitle.t, fontSize = 17.sp, fontWeight = FontWeight.SemiBold) },
        text = { Text(L10n.reviewGiftBody.t) },
    )
}
