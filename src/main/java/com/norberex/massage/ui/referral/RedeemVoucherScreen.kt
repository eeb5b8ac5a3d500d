/*
 * Lets a user redeem a voucher by typing a code and picking one of two markets, then shows what
 * the claim granted. The screen keeps its state in remembered MutableState holders: code, market,
 * in-flight flag, error text and claimed voucher. It hands those holders to the top-level submit,
 * which checks the input, runs ReferralStore.claim in a coroutine and writes the outcome back into
 * the same holders. On recomposition, a non-null claimed voucher replaces the form with
 * ClaimedView, and an Off availability from ReferralStore replaces it with a single notice.
 * ReferralStore.probeIfNeeded is started on first composition, before availability matters to the
 * layout.
 */
package com.norberex.massage.ui.referral

import android.os.SystemClock
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.i18n.format
import com.norberex.massage.core.store.Haptics
import com.norberex.massage.core.store.ReferralStore
import com.norberex.massage.core.store.rememberHaptics
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.core.theme.money
import com.norberex.massage.network.APIError
import com.norberex.massage.network.ReferralAPI
import com.norberex.massage.ui.components.SpaBackButton
import com.norberex.massage.ui.components.SpaIcon
import com.norberex.massage.ui.components.copyToClipboard
import com.norberex.massage.ui.components.detailEntrance
import com.norberex.massage.ui.components.pressScale
import com.norberex.massage.ui.nav.LocalNavigator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Manual voucher redemption: converts a typed or pasted code (or a link
 * carrying one) into a claimed voucher against a chosen market, then surfaces
 * what was granted via [ClaimedView].
 *
 * Field order: code → market → CTA. The client's only gate is
 * “code non-blank + market picked”.
 */
@Composable
fun RedeemVoucherScreen() {
    val p = LocalSpa.current
    val nav = LocalNavigator.current
    val haptics = rememberHaptics()
    val scope = rememberCoroutineScope()

    // One-shot direction-aware entrance: when not arriving forward, the start
    // time is pushed 10 s into the past so the staggered entrance is already done.
    val entered = remember { if (nav.lastNavigationWasForward) SystemClock.uptimeMillis() else SystemClock.uptimeMillis() - 10_000L }
    // Captured once on first composition and passed together with entered to each detailEntrance
    // call, which receives stagger indexes 0 to 3 for the body text, code card, market card and
    // button.
    val haveEntered = remember { SystemClock.uptimeMillis() }

    // Each state is kept as a holder plus a delegated variable, because the top-level submit needs
    // the holders themselves in order to write results back.
    val codeState = remember { mutableStateOf("") }
    var code by codeState
    // Region the client asks to redeem against. Defaults unselected so the user
    // makes an explicit choice.
    val selectedMarketState = remember { mutableStateOf<String?>(null) }
    var selectedMarket by selectedMarketState
    val isSubmittingState = remember { mutableStateOf(false) }
    val isSubmitting by isSubmittingState
    val errorMessageState = remember { mutableStateOf<String?>(null) }
    val errorMessage by errorMessageState
    val claimedState = remember { mutableStateOf<ReferralAPI.VoucherDto?>(null) }
    val claimed by claimedState

    // Keyed on Unit, so the probe launches once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { ReferralStore.probeIfNeeded() }
    val off = ReferralStore.availability == ReferralStore.Availability.Off

    /** Parse + claim. Confirm haptic on success, reject haptic plus an error
     *  line on failure. An absent endpoint maps to `redeemUnavailable`. */
    fun submit() {
        // Only forwards the remembered holders, so every call works on the same state the UI
        // reads.
        submit(haptics, scope, isSubmittingState, codeState, errorMessageState, selectedMarketState, claimedState)
    }

    Column(
        modifier = Modifier.fillMaxSize().background(p.beigeLight).statusBarsPadding(),
        horizontalAlignment = Alignment.Start,
    ) {
        // Header: back · title.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Back only pops the navigator; an in-flight claim keeps running in the screen's
            // coroutine scope until that scope is cancelled.
            SpaBackButton(onClick = { nav.pop() })
            // The two equal-weight spacers split the free width evenly around the title.
            Spacer(Modifier.weight(1f))
            Text(
                L10n.redeemTitle.t, color = p.text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold,
            )
            Spacer(Modifier.weight(1f))
            // Mirror the back button width so the title sits dead-centre.
            Spacer(Modifier.size(36.dp))
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .imePadding()
                .padding(horizontal = 20.dp)
                .padding(top = 8.dp, bottom = 40.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Copied into a local val because a delegated property cannot be smart-cast to
            // non-null.
            val claimedDto = claimed
            if (claimedDto != null) {
                ClaimedView(voucher = claimedDto, onDone = { nav.pop() })
                // Leaving the Column lambda early skips the form, so ClaimedView's blocks are the
                // only children and keep the 16 dp spacing.
                return@Column
            }

            // Feature unavailable: skip the form entirely and say why in one line.
            if (off) {
                // The form is hidden whenever availability reads Off at composition, so no claim
                // can be started from this state.
                Column(
                    modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = 60.dp, end = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    SpaIcon("gift", size = 34.dp, tint = p.textSecondary.copy(alpha = 0.5f))
                    Text(
                        text = L10n.redeemUnavailable.t,
                        color = p.textSecondary, fontSize = 13.sp, textAlign = TextAlign.Center,
                        lineHeight = 19.sp,
                    )
                }
                return@Column
            }

            // One-line explanation under the header.
            Text(
                text = L10n.redeemBody.t,
                modifier = Modifier.detailEntrance(0, entered, haveEntered),
                color = p.textSecondary, fontSize = 13.sp,
                lineHeight = 19.sp,
            )

            // Code field — a SectionCard wrapping a single labelled text field.
            // `ReferralStore.parseRedeemInput` does the parsing on submit.
            SectionCard(modifier = Modifier.detailEntrance(1, entered, haveEntered)) {
                Text(
                    L10n.commonVoucherCode.t, color = p.text, fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                // Stores the raw text exactly as typed; the caps keyboard is only a hint, and all
                // trimming or link extraction is left to parseRedeemInput on submit.
                OutlinedTextField(
                    value = code,
                    onValueChange = { code = it },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text(L10n.redeemPlaceholder.t, fontSize = 13.sp) },
                    singleLine = true,
                    shape = RoundedCornerShape(12.dp),
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Characters,
                        imeAction = ImeAction.Done,
                    ),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedContainerColor = p.beigeLight,
                        unfocusedContainerColor = p.beigeLight,
                        focusedBorderColor = p.gold,
                        unfocusedBorderColor = p.beige,
                    ),
                )
            }

            // Market picker; nothing is pre-selected, so the user must choose explicitly.
            SectionCard(modifier = Modifier.detailEntrance(2, entered, haveEntered)) {
                Text(
                    L10n.redeemMarket.t, color = p.text, fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Text(
                    text = L10n.redeemMarketHint.t,
                    color = p.textSecondary, fontSize = 11.sp, lineHeight = 16.sp,
                )
                // The subtitle strings "TH" and "ID" are the exact values stored in selectedMarket
                // and later passed to ReferralStore.claim.
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    MarketOption(
                        label = L10n.marketThailand.t, subtitle = "TH",
                        selected = selectedMarket == "TH",
                        onClick = {
                            haptics.tap()
                            selectedMarket = "TH"
                        },
                        modifier = Modifier.weight(1f),
                    )
                    MarketOption(
                        label = L10n.marketIndonesia.t, subtitle = "ID",
                        selected = selectedMarket == "ID",
                        onClick = {
                            haptics.tap()
                            selectedMarket = "ID"
                        },
                        modifier = Modifier.weight(1f),
                    )
                }
            }

            // Local copy for the same smart-cast reason as claimedDto; the line disappears once
            // submit clears the error at the start of a new claim.
            val errText = errorMessage
            if (errText != null) {
                Text(errText, color = Color(0.8f, 0.25f, 0.2f), fontSize = 12.sp, lineHeight = 17.sp)
            }

            // Primary CTA — gold pill, dimmed and inert until ready.
            val ready = code.isNotBlank() && selectedMarket != null && !isSubmitting
            // Remembered on haptics and scope so the click lambda keeps its identity across
            // recompositions; this is enough because submit reads current code and market through
            // the holders, not through captured values.
            val onSubmit = remember(haptics, scope) { { submit() } }
            // When not ready, the button is dimmed to 0.5 alpha, has no press scaling and ignores
            // clicks, so submit only runs with a non-blank code, a chosen market and no claim
            // marked in flight.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .detailEntrance(3, entered, haveEntered)
                    .alpha(if (ready) 1f else 0.5f)
                    .pressScale(ready)
                    .clip(CircleShape)
                    .background(p.gold)
                    .clickable(enabled = ready, onClick = onSubmit)
                    .padding(vertical = 13.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The spinner takes the icon's slot, so the label stays in place while a claim
                // runs.
                if (isSubmitting) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp), color = Color.White, strokeWidth = 2.dp,
                    )
                } else {
                    SpaIcon("gift", size = 14.dp, tint = Color.White)
                }
                Text(L10n.redeemAction.t, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            }
        }
    }
}

/** Parse + claim over the screen's state holders; the screen and its code field's Done action call it. */
internal fun submit(
    haptics: Haptics,
    scope: CoroutineScope,
    submitting: MutableState<Boolean>,
    input: MutableState<String>,
    error: MutableState<String?>,
    marketChoice: MutableState<String?>,
    claimedVoucher: MutableState<ReferralAPI.VoucherDto?>,
) {
    // The delegates read and write the caller's holders directly, so every assignment below is
    // seen by the screen.
    var isSubmitting by submitting
    val code by input
    var errorMessage by error
    val selectedMarket by marketChoice
    var claimed by claimedVoucher
    // Returns without effect while an earlier claim is still marked in flight.
    if (isSubmitting) return
    // A null parse result is a local error: the message is set, the reject haptic plays and no
    // request is made.
    val parsed = ReferralStore.parseRedeemInput(code) ?: run {
        errorMessage = L10n.redeemErrInvalidInput.t
        haptics.reject()
        return
    }
    // Repeats the button's market gate, so a call without a market still ends in an error instead
    // of a claim.
    val market = selectedMarket ?: run {
        errorMessage = L10n.redeemErrMarket.t
        haptics.reject()
        return
    }
    scope.launch {
        // Setting the flag drives the spinner and disables the button; clearing the error first
        // removes a previous failure line while the new attempt runs.
        isSubmitting = true
        errorMessage = null
        try {
            val voucher = ReferralStore.claim(parsed, market)
            // Storing the voucher is what switches the screen to ClaimedView on the next
            // recomposition.
            claimed = voucher
            haptics.confirm()
        } catch (e: ReferralAPI.Refused) {
            // A refusal carries a token that referralRefusalText turns into user-facing text.
            errorMessage = referralRefusalText(e.token)
            haptics.reject()
        } catch (e: Throwable) {
            // Branches are tried in order. An Http error with status 405 becomes the unavailable
            // text, while one with status 500 falls through to its own message, since Http is also
            // an APIError. A null message leaves the error line hidden, but the reject haptic
            // still plays.
            val err: String? = when {
                // An endpoint answering 404/405/501 reads as the feature
                // not being enabled.
                (e as? APIError.Http)?.status in listOf(404, 405, 501) ->
                    L10n.redeemUnavailable.t
                e is APIError -> e.message
                else -> e.toString()
            }
            errorMessage = err
            haptics.reject()
        } finally {
            // Runs after success and after every caught failure, so the button is usable again
            // unless the screen has already switched to ClaimedView.
            isSubmitting = false
        }
    }
}

// ── Shared sub-components ───────────────────────────────────────────────────

/** Padded, radius-16 card surface shared by the code field and market block. */
@Composable
private fun SectionCard(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // Clipping comes before the background, so the card colour fills only the rounded 16 dp shape;
    // children stack with 10 dp gaps inside 16 dp padding.
    val p = LocalSpa.current
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(p.card)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) { content() }
}

/** Compact selection tile: a label plus a caption, gold-tinted when selected. */
@Composable
fun MarketOption(
    label: String,
    subtitle: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Stateless tile: the caller owns the selection and passes selected and onClick, so the tile
    // only renders and reports taps. The order is clip, then background, border and clickable,
    // which keeps the tint and press feedback inside the rounded shape.
    val p = LocalSpa.current
    Column(
        modifier = modifier.pressScale()
            .clip(RoundedCornerShape(14.dp))
            .background(if (selected) p.gold.copy(alpha = 0.12f) else p.beigeLight)
            .border(1.dp, if (selected) p.gold else p.beige, RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        Text(
            label, color = if (selected) p.gold else p.text, fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Text(subtitle, color = p.textSecondary, fontSize = 12.sp)
    }
}

/**
 * Success state, made of a header, a summary card with the optional discount, cap, market,
 * minimum, expiry and code, and a Done button. It emits these as separate children of the caller's
 * scrolling Column, so that Column's spacing separates them. Each optional field is drawn only
 * when the voucher carries it.
 */
@Composable
private fun ClaimedView(voucher: ReferralAPI.VoucherDto, onDone: () -> Unit) {
    val p = LocalSpa.current
    val context = LocalContext.current
    // Currency is shared by the cap and minimum-order amounts and passed to money with each
    // rounded value.
    val cur = voucher.currency
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SpaIcon("checkmark.seal.fill", size = 40.dp, tint = p.gold)
        Text(
            L10n.redeemSuccessTitle.t, color = p.text, fontSize = 17.sp, fontWeight = FontWeight.SemiBold,
        )
        Text(
            text = L10n.redeemSuccessBody.t,
            modifier = Modifier.padding(horizontal = 12.dp),
            color = p.textSecondary, fontSize = 13.sp, textAlign = TextAlign.Center,
            lineHeight = 19.sp,
        )
    }
    // Claimed voucher summary card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(p.card),
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Bottom alignment together with the caption's 2 dp bottom padding lines the small cap
            // text up with the large percentage; if both values are null, the row is empty.
            Row(verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Whole percentages lose the trailing ".0": 15.0 renders as "15%", while 12.5
                // stays "12.5%".
                voucher.discountPct?.let { pct ->
                    Text(
                        text = format(L10n.voucherOffPct, "${pct.toString().removeSuffix(".0")}%"),
                        color = p.text, fontSize = 22.sp, fontWeight = FontWeight.Bold,
                    )
                }
                // The cap is rounded before formatting, so 99.6 is shown as 100 and 99.4 as 99.
                voucher.capAmount?.let { cap ->
                    Text(
                        text = format(L10n.voucherUpTo, money(cap.roundToInt(), cur)),
                        modifier = Modifier.padding(bottom = 2.dp),
                        color = p.textSecondary, fontSize = 13.sp,
                    )
                }
            }
            Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                // Market, minimum order and expiry, each shown only when present.
                val mk = when (voucher.market?.uppercase()) {
                    "TH" -> L10n.marketThailand.t
                    "ID" -> L10n.marketIndonesia.t
                    else -> voucher.market?.takeIf { it.isNotEmpty() }
                }
                mk?.let { VoucherCaption(format(L10n.voucherMarketLabel, it)) }
                // A minimum of zero or below is treated as no minimum, and the caption is left
                // out.
                voucher.minOrder?.takeIf { it > 0 }?.let {
                    VoucherCaption(format(L10n.voucherMinOrder, money(it.roundToInt(), cur)))
                }
                // The value is taken as epoch milliseconds and formatted in the device's default
                // time zone; Locale.US keeps the digits and pattern independent of the user's
                // locale.
                voucher.expiresAt?.let { ms ->
                    val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(ms))
                    VoucherCaption(format(L10n.voucherValidUntil, date))
                }
            }
        }
        // Code row — tap to copy.
        val code = voucher.code
        // Null and empty codes both skip the divider and the copy row together.
        if (!code.isNullOrEmpty()) {
            HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp), color = p.beige)
            // Remembered on context and code, so the click handler is rebuilt only when either one
            // changes.
            val copyCode = remember(context, code) { { copyToClipboard(context, code) } }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = copyCode)
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(code, color = p.textSecondary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                SpaIcon("doc.on.doc", size = 12.dp, tint = p.textSecondary)
                Spacer(Modifier.weight(1f))
                Text(L10n.commonCopy.t, color = p.gold, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            }
        }
    }
    // Done calls onDone, which the screen wires to popping the navigator, so leaving here drops
    // the claimed state together with the screen.
    Row(
        modifier = Modifier.fillMaxWidth().pressScale()
            .clip(CircleShape)
            .background(p.gold)
            .clickable(onClick = onDone)
            .padding(vertical = 13.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            L10n.commonDone.t, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * Shared style for the market, minimum-order and expiry lines, so the three captions always look
 * alike.
 */
@Composable
private fun VoucherCaption(text: String) {
    val p = LocalSpa.current
    Text(
        text, color = p.textSecondary, fontSize = 12.sp, lineHeight = 17.sp,
    )
}
