/*
 * Shows the user's vouchers from ReferralStore and handles refreshing, redeem entry and voucher
 * transfer. On entry a one-shot effect probes and refreshes the store, and the body picks one of
 * four views from the store's vouchers, loading flag and error: a spinner, an error banner, an
 * empty prompt, or the card list. Tapping a card's transfer button stores that voucher in
 * pendingConfirm, which opens a confirm dialog. Confirming passes this screen's own state holders
 * to transferVoucherAction, so its writes to them re-render the in-flight card, the dialog and the
 * error alert here. Helper functions turn raw status, market, amount and date fields into display
 * text.
 */
package com.norberex.massage.ui.referral

import android.os.SystemClock
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.i18n.format
import com.norberex.massage.core.store.ReferralStore
import com.norberex.massage.core.store.rememberHaptics
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.core.theme.money
import com.norberex.massage.model.OrderStatus
import com.norberex.massage.network.ReferralAPI
import com.norberex.massage.ui.components.SpaBackButton
import com.norberex.massage.ui.components.SpaIcon
import com.norberex.massage.ui.components.ErrorBannerView
import com.norberex.massage.ui.components.copyToClipboard
import com.norberex.massage.ui.components.listRowEntrance
import com.norberex.massage.ui.components.pressScale
import com.norberex.massage.ui.nav.AppRoute
import com.norberex.massage.ui.nav.LocalNavigator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * My Vouchers: lists the user's vouchers with pull-to-refresh, lets transferable
 * vouchers be handed on after a confirmation dialog, and links to code redemption
 * when redeeming is available.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyVouchersScreen() {
    val spa = LocalSpa.current
    val nav = LocalNavigator.current
    // Coroutines launched from this scope are cancelled when the screen leaves composition, so a
    // pull-to-refresh or retry still running at that point does not outlive the screen.
    val scope = rememberCoroutineScope()
    // The context is read here because the dialog's onClick lambda is not composable and cannot
    // read LocalContext itself; it is handed on to transferVoucherAction.
    val ctx = LocalContext.current
    // Staggered rise-in: on backward navigation the baseline lies in the past,
    // so the rows do not re-animate.
    val riseBase = remember {
        if (nav.lastNavigationWasForward) SystemClock.uptimeMillis()
        else SystemClock.uptimeMillis() - 10_000L
    }
    // Remembered once, so it stays fixed for as long as this screen stays composed; it is passed
    // with riseBase to every listRowEntrance call, so all rows share one pair of timing
    // references.
    val pageEnteredAt = remember { SystemClock.uptimeMillis() }
    // The MutableState object itself is kept, not just a delegate, so the confirm dialog can pass
    // it to transferVoucherAction. A non-null value means the confirm dialog is showing for that
    // voucher.
    val pendingConfirmState = remember { mutableStateOf<ReferralAPI.VoucherDto?>(null) }
    var pendingConfirm by pendingConfirmState
    val transferringIdState = remember { mutableStateOf<Long?>(null) }
    // Read-only here: this screen never assigns it directly, and it changes through the holder
    // passed to transferVoucherAction. Each card compares it with its own id to dim and disable
    // its transfer button.
    val transferringId by transferringIdState

    // Used only for the threshold feedback when a pull-to-refresh is triggered.
    val haptics = rememberHaptics()
    // Set only by the onRefresh coroutine; the initial load and the retry button leave it false,
    // so they never show the pull indicator.
    var refreshing by remember { mutableStateOf(false) }
    // Same pattern as pendingConfirmState: the holder goes to transferVoucherAction, and any
    // non-null value raises the error alert below.
    val errorMsgState = remember { mutableStateOf<String?>(null) }
    var errorMsg by errorMsgState
    // First open with an empty cache: cover the loading-failure/empty flash by
    // showing a spinner first. Background pull-to-refresh with cached data does not.
    var isInitialLoading by remember { mutableStateOf(true) }
    // Render immediately from cache; refresh in background.
    LaunchedEffect(Unit) {
        // The Unit key never changes, so this runs once per entry into composition. The two store
        // calls run in order, and isInitialLoading drops only after both return, so the spinner
        // stays up through the first fetch when the cache is empty.
        ReferralStore.probeIfNeeded()
        ReferralStore.refreshVouchers()
        isInitialLoading = false
    }

    // Dismissing the alert or tapping its button sets the message back to null, which removes the
    // dialog on the next recomposition.
    errorMsg?.let { msg ->
        AlertDialog(
            onDismissRequest = { errorMsg = null },
            confirmButton = { TextButton(onClick = { errorMsg = null }) { MyVouchersScreenMyVouchersScreenClosure2x2x2(spa)(this) } },
            title = { Text("Error") },
            text = { Text(msg) },
        )
    }

    // Second-confirm dialog before transfer.
    pendingConfirm?.let { voucher ->
        AlertDialog(
            onDismissRequest = { pendingConfirm = null },
            confirmButton = {
                TextButton(
                    onClick = {
                        transferVoucherAction(
                            voucher = voucher, scope = scope, context = ctx,
                            confirmingTransfer = pendingConfirmState,
                            transferringId = transferringIdState,
                            errorText = errorMsgState, spa = spa,
                        )
                    },
                    colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error),
                ) { Text(L10n.voucherTransfer.t) }
            },
            dismissButton = { TextButton(onClick = { pendingConfirm = null }) { Text("Cancel") } },
            title = { Text(L10n.voucherTransfer.t) },
            text = { Text("Transfer this voucher?") },
        )
    }

    Column(Modifier.fillMaxSize().background(spa.beigeLight).statusBarsPadding()) {
        // Back button + centered title.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SpaBackButton(onClick = { nav.pop() })
            Spacer(Modifier.weight(1f))
            Text(L10n.profMyVouchers.t, color = spa.text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.weight(1f))
            // counter-balance the back button so the center title stays centered
            Spacer(Modifier.size(36.dp))
        }
        val vouchers = ReferralStore.vouchers
        // Every content state sits inside the refresh box, so pulling also works on the error and
        // empty views. Those branches, like the list, scroll vertically, which gives the pull
        // gesture a scrollable child to act on.
        PullToRefreshBox(
            isRefreshing = refreshing,
            onRefresh = {
                haptics.threshold()
                scope.launch {
                    // refreshing is raised inside the coroutine and lowered only after
                    // refreshVouchers returns, so the indicator stays up for the whole fetch.
                    refreshing = true
                    ReferralStore.refreshVouchers()
                    refreshing = false
                }
            },
            modifier = Modifier.fillMaxSize(),
        ) {
            // Branches are checked in order. Example: with three cached vouchers and vouchersError
            // set, the first two conditions fail on isEmpty, the third fails too, and the list is
            // shown without the banner. With an empty list, an error and isLoadingVouchers true,
            // the spinner wins.
            when {
                // Spinner only while loading with nothing to show yet.
                (isInitialLoading || ReferralStore.isLoadingVouchers) && vouchers.isEmpty() ->
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = spa.gold)
                    }
                ReferralStore.vouchersError != null && vouchers.isEmpty() ->
                    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(20.dp)) {
                        // The elvis is needed because the compiler cannot smart-cast a property
                        // read from another object, even after the null check in the branch
                        // condition.
                        ErrorBannerView(
                            message = ReferralStore.vouchersError ?: "",
                            onRetry = { scope.launch { ReferralStore.refreshVouchers() } },
                        )
                    }
                // Reached only when nothing is loading and there is no error, so this is a true
                // empty result rather than a fetch in progress.
                vouchers.isEmpty() -> Column(
                    Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(40.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterVertically),
                ) {
                    SpaIcon("gift", tint = spa.textSecondary.copy(alpha = 0.5f), size = 34.dp)
                    Text(L10n.vouchersEmptyTitle.t, color = spa.text, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                    Text(L10n.vouchersEmptyBody.t, color = spa.textSecondary, fontSize = 13.sp, textAlign = TextAlign.Center, lineHeight = 19.sp)
                    // The empty state also carries the "Code redemption" entry.
                    if (ReferralStore.canRedeem) {
                        Spacer(Modifier.size(6.dp))
                        // Opens the same RedeemVoucher route as the row under a non-empty list, so
                        // users can redeem a code whether or not they already hold vouchers.
                        RedeemEntryButton(onClick = { nav.push(AppRoute.RedeemVoucher) })
                    }
                }
                else -> Column(
                    Modifier.fillMaxSize().verticalScroll(rememberScrollState())
                        .padding(start = 20.dp, end = 20.dp, top = 8.dp, bottom = 40.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                ) {
                    // Cards keep the store's order. The index feeds the entrance stagger, and
                    // transferring is true for each card whose id equals transferringId.
                    vouchers.forEachIndexed { index, v ->
                        VoucherCard(
                            v = v,
                            transferring = transferringId == v.id,
                            onTransfer = { pendingConfirm = v },
                            modifier = Modifier.listRowEntrance(index, riseBase, pageEnteredAt),
                        )
                    }
                    // Redeem path after vouchers; gated by canRedeem.
                    if (ReferralStore.canRedeem) {
                        // Passing vouchers.size gives this row the index after the last card, so
                        // it enters as the next row in the stagger.
                        RedeemEntryRow(
                            onClick = { nav.push(AppRoute.RedeemVoucher) },
                            modifier = Modifier.listRowEntrance(vouchers.size, riseBase, pageEnteredAt),
                        )
                    }
                }
            }
        }
    }
}

/** Empty state standalone entry for redeem; rendered when `vouchers.isEmpty`. */
@Composable
private fun RedeemEntryButton(onClick: () -> Unit) {
    // Modifier order matters: clip and border come before clickable so the ripple stays inside the
    // pill, and padding comes after clickable so the padded area is also tappable.
    val spa = LocalSpa.current
    // Pill border + gift icon text.
    Row(
        modifier = Modifier
            .pressScale()
            .clip(CircleShape)
            .border(1.dp, spa.gold, CircleShape)
            .clickable(onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SpaIcon("gift", tint = spa.gold, size = 14.dp)
        Text(L10n.redeemEmptyCta.t, color = spa.gold, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** Redeem path below the non-empty list as a secondary-weight row. */
@Composable
private fun RedeemEntryRow(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The caller's modifier is applied first, so the entrance effect covers the whole row,
    // including its background and touch area.
    val spa = LocalSpa.current
    // Card + "gift" + label + chevron.right.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .pressScale(pressedScale = 0.98f)
            .clip(RoundedCornerShape(16.dp))
            .background(spa.card)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SpaIcon("gift", tint = spa.gold, size = 16.dp)
        Text(
            L10n.redeemListEntry.t,
            modifier = Modifier.weight(1f),
            color = spa.text, fontSize = 14.sp, fontWeight = FontWeight.Medium,
        )
        SpaIcon("chevron.right", tint = spa.textSecondary, size = 14.dp)
    }
}

/** Map voucher status to localized text; unknown status is shown as-is. */
private fun statusLabel(raw: String?): String = when (raw?.lowercase()) {
    "active" -> L10n.voucherStatusReady.t
    "used" -> L10n.voucherStatusUsed.t
    "void" -> L10n.voucherStatusVoid.t
    "expired" -> L10n.osExpired.t   // same word as "Expired" in order list
    else -> raw.orEmpty()
}

/** Market code → localized name; unknown code is shown as-is, null/empty is not rendered. */
private fun marketName(raw: String?): String? = when (raw?.uppercase()) {
    "TH" -> L10n.marketThailand.t
    "ID" -> L10n.marketIndonesia.t
    else -> raw?.takeIf { it.isNotEmpty() }
}

/**
 * Grouped voucher card.
 *
 *   1. Header: source tag (capsule) + status (right-aligned, usable = gold; other = cancelled-status color)
 *   2. Body: percentage off (discountPct) as the biggest number + textSecondary cap amount,
 *      then market caption + minimum spend + expiry date, each only when present
 *   3. Coupon stub: code + copy + transfer; not rendered for non-usable vouchers or when there is
 *      neither a code nor a transfer option
 *
 * Non-usable vouchers are dimmed as a whole.
 */
@Composable
private fun VoucherCard(
    v: ReferralAPI.VoucherDto,
    transferring: Boolean,
    onTransfer: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val spa = LocalSpa.current
    val ctx = LocalContext.current
    // Computed once and used three times: the card's dimming, the status colour, and whether the
    // coupon stub appears at all.
    val usable = v.isUsable()
    val currency = v.currency
    // Non-usable cards are drawn at 0.55 alpha over their whole content, stub excluded only
    // because it is not rendered for them.
    Column(
        modifier.fillMaxWidth().alpha(if (usable) 1f else 0.55f)
            .clip(RoundedCornerShape(16.dp))
            .background(spa.card),
    ) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // 1. Header: source (capsule) + status (right, usable = gold, other = cancelled-status color)
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The comparison ignores case, and the nullable equals extension returns false for
                // a null source, so a null or unrecognised source falls through to the gift label.
                val src = when {
                    v.source.equals("PARTNER", true) -> L10n.voucherSourcePartner.t
                    v.source.equals("REWARD", true) -> L10n.voucherSourceReward.t
                    else -> L10n.voucherSourceGift.t
                }
                Text(
                    src,
                    modifier = Modifier.clip(CircleShape)
                        .background(spa.gold.copy(alpha = 0.1f))
                        .padding(horizontal = 9.dp, vertical = 3.dp),
                    color = spa.gold, fontSize = 11.sp, fontWeight = FontWeight.SemiBold,
                )
                Spacer(Modifier.weight(1f))
                // statusLabel lowercases with the invariant locale before matching, so "ACTIVE"
                // maps to the ready label. An unknown value such as "pending" is shown unchanged,
                // and a null status gives an empty string.
                Text(
                    statusLabel(v.status),
                    color = if (usable) spa.gold else OrderStatus.Cancelled.color,
                    fontSize = 12.sp, fontWeight = FontWeight.SemiBold,
                )
            }
            // 2. Body: the largest number = discount percentage, then the cap amount
            Row(verticalAlignment = Alignment.Bottom, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // A whole percentage printed as 15.0 becomes "15%", while 12.5 stays "12.5%". If
                // discountPct is null, nothing is drawn and the cap text sits alone.
                v.discountPct?.let {
                    Text(
                        L10n.voucherOffPct.format("${it.toString().removeSuffix(".0")}%"),
                        color = spa.text, fontSize = 22.sp, fontWeight = FontWeight.Bold,
                    )
                }
                // roundToInt rounds half up, so a cap of 199.5 is passed to money as 200; the
                // voucher's own currency is used for both amounts on the card.
                v.capAmount?.let {
                    Text(
                        L10n.voucherUpTo.format(money(it.roundToInt(), currency)),
                        modifier = Modifier.padding(bottom = 2.dp),
                        color = spa.textSecondary, fontSize = 13.sp,
                    )
                }
            }
            // Market / minimum spend / expiry, stacked by line.
            Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                // marketName uppercases first, so "th" and "TH" both give the localized Thailand
                // name. An unknown code such as "VN" is shown as-is, and a null or empty market
                // returns null, so no line is drawn.
                marketName(v.market)?.let { CaptionLine(L10n.voucherMarketLabel.format(it)) }
                // A minimum of zero or below is treated as no minimum and hides the line.
                v.minOrder?.takeIf { it > 0 }?.let {
                    CaptionLine(L10n.voucherMinOrder.format(money(it.roundToInt(), currency)))
                }
                // dateText formats with SimpleDateFormat, which uses the device's default time
                // zone, so the printed day can differ by one across zones. Locale.US keeps the
                // digits ASCII whatever the device language.
                v.expiresAt?.let { CaptionLine(L10n.voucherValidUntil.format(dateText(it))) }
            }
        }
        // 3. Coupon stub: code + copy + transfer, separated from body by a divider
        if (usable && (v.transferable == true || !v.code.isNullOrEmpty())) {
            // Reached only for usable vouchers that have a non-empty code or transferable == true;
            // a null transferable counts as false.
            HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = spa.beige)
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The code chip is tappable as a whole and copies the raw code through the context
                // read at the top of the card.
                v.code?.takeIf { it.isNotEmpty() }?.let { code ->
                    Row(
                        Modifier.clip(RoundedCornerShape(8.dp))
                            .clickable { ctx.copyToClipboard(code) }
                            .padding(horizontal = 2.dp, vertical = 4.dp),
                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(code, color = spa.textSecondary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                        SpaIcon("doc.on.doc", tint = spa.textSecondary, size = 12.dp)
                    }
                }
                // The weighted spacer pushes the transfer button to the right edge, even when
                // there is no code chip to its left.
                Spacer(Modifier.weight(1f))
                if (v.transferable == true) {
                    // While this card's transfer is in flight, the button is half-transparent and
                    // its clickable is disabled, so taps cannot open a second confirm dialog for
                    // the same voucher.
                    Row(
                        Modifier.alpha(if (transferring) 0.5f else 1f).pressScale(!transferring)
                            .clip(CircleShape)
                            .border(1.dp, spa.gold, CircleShape)
                            .clickable(enabled = !transferring, onClick = onTransfer)
                            .padding(horizontal = 14.dp, vertical = 7.dp),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        SpaIcon("gift", tint = spa.gold, size = 12.dp)
                        Text(L10n.voucherTransfer.t, color = spa.gold, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                    }
                }
            }
        }
    }
}

/** Caption line (minimum spend / expiry) — textSecondary 12sp, stacked by line. */
@Composable
private fun CaptionLine(text: String) {
    // Shared by the market, minimum-spend and expiry lines, so all three keep one size, colour and
    // line height.
    val spa = LocalSpa.current
    Text(text, color = spa.textSecondary, fontSize = 12.sp, lineHeight = 17.sp)
}

/** ISO-8601 calendar date (yyyy-MM-dd). */
private fun dateText(epochMillis: Long): String =
    SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(epochMillis))
