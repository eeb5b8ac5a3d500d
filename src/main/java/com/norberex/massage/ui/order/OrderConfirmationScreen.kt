/*
 * Shows the last booking step from the shared booking draft. It asks the server for a bill preview
 * whenever the draft's product, worker, payment, address or promo code changes, and places the
 * order when the user asks. Cash goes through a confirm dialog and then a success dialog that
 * pushes the cash-success route. Other methods place the order at once, and a pending session
 * hands over to the payment web view, whose result can switch to the payment success screen. Local
 * flags decide the bottom bar's title and whether it is enabled, and the full-screen payment views
 * return early so the form is not composed beneath them.
 */
package com.norberex.massage.ui.order

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.auth.AuthStore
import com.norberex.massage.core.booking.BookingDraft
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.i18n.format
import com.norberex.massage.core.store.AddressStore
import com.norberex.massage.core.store.PendingCheckoutStore
import com.norberex.massage.core.store.UsdtQuoteStore
import com.norberex.massage.core.store.rememberHaptics
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.core.theme.localSpa
import com.norberex.massage.core.theme.SpaPalette
import com.norberex.massage.core.theme.money
import com.norberex.massage.core.ui.GlassLayer
import com.norberex.massage.core.ui.glassBackdrop
import com.norberex.massage.model.CheckoutExit
import com.norberex.massage.model.Order
import com.norberex.massage.model.OrderFilter
import com.norberex.massage.model.OrderMapping
import com.norberex.massage.model.PaymentConfirmation
import com.norberex.massage.model.PaymentMethod
import com.norberex.massage.model.PaymentPayload
import com.norberex.massage.model.PaymentSession
import com.norberex.massage.model.ThaiBankPaymentInfo
import com.norberex.massage.model.UsdtPaymentInfo
import com.norberex.massage.network.APIError
import com.norberex.massage.network.ChatAPI
import com.norberex.massage.network.OrderBillPreview
import com.norberex.massage.network.OrderDetailDto
import com.norberex.massage.network.OrdersAPI
import com.norberex.massage.network.TaxiFareQuote
import com.norberex.massage.ui.components.BookingBar
import com.norberex.massage.ui.components.CollapsingBottomBar
import com.norberex.massage.ui.components.PaymentMethodRow
import com.norberex.massage.ui.components.SpaBackButton
import com.norberex.massage.ui.components.SpaIcon
import com.norberex.massage.ui.components.rememberBottomBarVisible
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute
import com.norberex.massage.ui.nav.LocalBookingDraft
import com.norberex.massage.ui.nav.LocalNavigator
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun OrderConfirmationScreen() {
    val spa = LocalSpa.current
    val nav = LocalNavigator.current
    val draft = LocalBookingDraft.current
    val scope = rememberCoroutineScope()
    // True only while a checkout call is in flight; the bottom bar receives it to reflect the
    // pending submission.
    val isSubmittingState = remember { mutableStateOf(false) }
    var isSubmitting by isSubmittingState
    // Turns true on any successful checkout and is never reset here, so the confirm haptic below
    // fires once per screen instance.
    val hasPlacedState = remember { mutableStateOf(false) }
    var hasPlaced by hasPlacedState
    // Inline message handed to the bottom bar; only the cash path writes it, while the non-cash
    // path reports through errorAlert instead.
    val errorState = remember { mutableStateOf<String?>(null) }
    var error by errorState
    // 错误弹窗：`(message, retryAction?)`。retryAction 非空 → 弹窗含"重试"。
    val errorAlertState = remember { mutableStateOf<Pair<String, (() -> Unit)?>?>(null) }
    var errorAlert by errorAlertState
    val haptics = rememberHaptics()
    // Keyed on hasPlaced, so the effect restarts only when the flag changes; the haptic plays on
    // the false-to-true transition only.
    LaunchedEffect(hasPlaced) { if (hasPlaced) haptics.confirm() }
    // Each new Pair is a new key, so every fresh alert restarts the effect and plays the reject
    // haptic; clearing to null restarts it but does nothing.
    LaunchedEffect(errorAlert) { if (errorAlert != null) haptics.reject() }
    // A non-null session replaces the whole screen with the payment web view further down.
    val sessionState = remember { mutableStateOf<PaymentSession?>(null) }
    var session by sessionState
    // Written only by handleCheckoutExit while it confirms a payment; while true the primary button
    // is disabled.
    val payProcessingState = remember { mutableStateOf(false) }
    var payProcessing by payProcessingState
    // Checked before session, so once set it wins even if a session is still held.
    val confirmedOrderState = remember { mutableStateOf<Order?>(null) }
    var confirmedOrder by confirmedOrderState
    // Only the cash branch of the primary action opens this dialog.
    val preOrderConfirmShownState = remember { mutableStateOf(false) }
    var preOrderConfirmShown by preOrderConfirmShownState
    // 现金下单成功后的提示信息：null = 未发生，非 null 时弹窗。
    val cashSuccessState = remember { mutableStateOf<CashSuccessInfo?>(null) }
    var cashSuccess by cashSuccessState
    // 服务端试算 / 优惠码复核：本地仅守卫必填字段，金额以服务端试算为准，失败时为 null。
    val serverBillState = remember { mutableStateOf<OrderBillPreview?>(null) }
    var serverBill by serverBillState
    val billLoadingState = remember { mutableStateOf(false) }
    var billLoading by billLoadingState
    // A key of the preview effect below, so any change to this counter re-runs the preview for an
    // unchanged draft.
    val billRetryNonceState = remember { mutableStateOf(0) }
    var billRetryNonce by billRetryNonceState
    // While true the primary button is disabled and titled as create-order; only a successful
    // preview clears it.
    val promoNeedsRecheckState = remember { mutableStateOf(false) }
    var promoNeedsRecheck by promoNeedsRecheckState
    // Any key change cancels the running preview and starts a new one, so the last draft state
    // decides serverBill.
    LaunchedEffect(
        draft.productId,
        draft.workerId,
        draft.payment,
        draft.selectedAddressId,
        draft.promoCode,
        billRetryNonce,
    ) {
        // With no payment method chosen no request is made and serverBill keeps whatever it held
        // before.
        val payment = draft.payment ?: return@LaunchedEffect
        // Required-field guard: productId 0 or an empty workerId skips the request, leaving
        // billLoading untouched.
        if (draft.productId <= 0 || draft.workerId.isEmpty()) return@LaunchedEffect
        billLoading = true
        // runCatching turns any thrown error into null, so a failed preview is seen only as
        // serverBill == null.
        val bill = runCatching {
            com.norberex.massage.network.OrdersAPI.billPreview(
                productId = draft.productId,
                workerId = draft.workerId,
                payType = payment.payTypeCode,
                addressId = draft.selectedAddressId,
                latitude = draft.latitude,
                longitude = draft.longitude,
                promoCode = draft.promoCode,
            )
        }.getOrNull()
        // Overwritten even with null, so a failed retry clears an earlier successful preview and
        // the bar falls back to draft values.
        serverBill = bill
        // Only a successful preview clears the recheck flag; a failure leaves it as it was.
        if (bill != null) promoNeedsRecheck = false
        billLoading = false
    }
    // Server currency wins; the draft currency is used only while no preview is held.
    val currency = serverBill?.currency ?: draft.currency ?: ""

    // 错误弹窗
    errorAlert?.let { (msg, retry) ->
        AlertDialog(
            onDismissRequest = { errorAlert = null },
            confirmButton = {
                TextButton(onClick = {
                    errorAlert = null
                    retry?.invoke()
                }) {
                    // The confirm button clears the alert before invoking retry, so a retry that
                    // fails again can post a fresh alert; its label follows whether a retry
                    // exists.
                    Text(if (retry != null) L10n.retry.t else L10n.commonOK.t)
                }
            },
            dismissButton = if (retry != null) {
                { TextButton(onClick = { errorAlert = null }) { Text(L10n.commonCancel.t) } }
            } else {
                // Without a retry action the dialog has a single OK button.
                null
            },
            title = { Text(L10n.errorTitle.t) },
            text = { Text(msg) },
        )
    }

    // Shown only for cash orders, as the final confirmation before checkout.
    if (preOrderConfirmShown) {
        val payment = draft.payment
        AlertDialog(
            onDismissRequest = { preOrderConfirmShown = false },
            confirmButton = {
                OrderConfirmationScreenButton(
                    scope, draft, nav, preOrderConfirmShownState, billLoadingState, errorState,
                    promoNeedsRecheckState, billRetryNonceState, serverBillState, hasPlacedState,
                    isSubmittingState, errorAlertState, sessionState, cashSuccessState, spa,
                )()
            },
            dismissButton = {
                TextButton(onClick = { preOrderConfirmShown = false }) {
                    Text(L10n.cancel.t)
                }
            },
            title = {
                Text(
                    if (draft.payment?.settlesOnChain == true) L10n.usdtConfirmTitle.t
                    else L10n.cashConfirmTitle.t,
                )
            },
            text = {
                Text(
                    if (payment?.settlesOnChain == true) L10n.usdtConfirmMessage.t
                    else L10n.cashConfirmMessage.t,
                )
            },
        )
    }

    // onDismissRequest does nothing, so back or outside taps cannot close it; only OK clears the
    // state and opens the order's detail (or the orders list when the server sent no detail).
    cashSuccess?.let { info ->
        AlertDialog(
            onDismissRequest = { /* 强制走下方 OK 按钮 */ },
            confirmButton = {
                TextButton(onClick = {
                    cashSuccess = null
                    nav.push(info.detail?.let { AppRoute.OrderDetail(OrderMapping.from(it, info.orderId)) } ?: AppRoute.Orders(null))
                }) { Text(L10n.commonOK.t) }
            },
            title = { Text(L10n.orderSubmitted.t) },
            text = {
                Text(
                    if (info.notifyFailed) L10n.cashSuccessNotifyFailed.t
                    else L10n.cashSuccessMessage.t,
                )
            },
        )
    }

    // Once handleCheckoutExit sets an order, the success screen takes over, and onContinue
    // delegates navigation to navigateToOrders.
    confirmedOrder?.let { order ->
        PaymentSuccessScreen(
            order = order,
            onContinue = {
                navigateToOrders(nav, order)
            },
        )
        // Returning here keeps the form and bottom bar out of composition behind the success
        // screen.
        return
    }

    session?.let {
        // onClose hands this screen's state holders to handleCheckoutExit, which closes the session
        // and confirms the payment.
        PaymentWebViewScreen(
            session = it,
            onClose = { result ->
                handleCheckoutExit(
                    session = it,
                    scope = scope,
                    state = sessionState,
                    navigator = nav,
                    confirmedOrder = confirmedOrderState,
                    isSubmitting = payProcessingState,
                    exit = result,
                )
            },
        )
        // Returning keeps the form out of composition while the web view is shown.
        return
    }

    // 底栏随滚动自动隐藏
    val confirmScroll = rememberScrollState()

    GlassLayer(
        modifier = Modifier.fillMaxSize().background(spa.beigeLight),
    ) {
        // The 150.dp bottom padding lets the last content scroll clear of the overlaid bottom bar,
        // and confirmScroll also drives that bar's visibility.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                // 整屏水玻璃背景
                .glassBackdrop()
                .verticalScroll(confirmScroll)
                .padding(horizontal = 20.dp)
                .padding(top = 8.dp, bottom = 150.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            // 顶栏
            Row(verticalAlignment = Alignment.CenterVertically) {
                SpaBackButton(onClick = { nav.pop() })
                Spacer(Modifier.weight(1f))
                Text(
                    text = L10n.orderConfirmTitle.t,
                    color = spa.text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold,
                )
                Spacer(Modifier.weight(1f))
                // 占位让标题居中（与返回按钮对称）
                Spacer(Modifier.size(36.dp))
            }

            // Both summary cards render straight from the draft, so they match the values the
            // preview and checkout send.
            Card(content = { ConfirmCardOne(draft = draft, spa = spa) })

            Card(content = { DetailsRowsContent(draft = draft, spa = spa) })

            // The payment section appears only once a method is chosen.
            draft.payment?.let { payment ->
                Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
                    Text(
                        text = L10n.labelPaymentMethod.t,
                        color = spa.text, fontSize = 18.sp, fontWeight = FontWeight.SemiBold,
                    )
                    // Marked selected with a no-op click, since the method cannot be changed on
                    // this screen.
                    PaymentMethodRow(method = payment, selected = true,
                        onClick = {} /* 已选，不可在确认页换 */)
                }
            }

            // 优惠码回显：[修改] 返回上一页复核。
            if (draft.promoCode.isNotBlank()) {
                // Shown only for a non-blank code; it gets the possibly null preview and loading
                // flag, and modify pops back to edit the code.
                PromoCodeSummary(
                    draft = draft,
                    preview = serverBill,
                    isChecking = billLoading,
                    onChange = { nav.pop() },
                )
            }

            Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
                Text(
                    text = L10n.secPriceSummary.t,
                    color = spa.text, fontSize = 18.sp, fontWeight = FontWeight.SemiBold,
                )
                // BillRowsContent reads serverBill, which is null while loading or after a failed
                // preview.
                Card(content = { BillRowsContent(draft = draft, billCurrency = currency, spa = spa, serverBillState = serverBillState) })

                // 付款须知
                draft.payment?.let { method ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(14.dp))
                            .background(spa.gold.copy(alpha = 0.06f))
                            .border(1.dp, spa.gold.copy(alpha = 0.25f), RoundedCornerShape(14.dp))
                            .padding(14.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        SpaIcon(name = "info.circle", size = 14.dp, tint = spa.gold)
                        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            Text(
                                text = L10n.payNoteTitle.t,
                                color = spa.text, fontSize = 13.sp, fontWeight = FontWeight.SemiBold,
                            )
                            // Precedence is on-chain, then no-deposit, then deposit, so a method
                            // that both settles on chain and takes no deposit shows the USDT note.
                            val noteBody = when {
                                method.settlesOnChain -> L10n.payNoteUsdt.t
                                method.takesNoDeposit -> L10n.payNoteCash.t
                                else -> L10n.payNoteDeposit.t
                            }
                            Text(
                                text = noteBody,
                                color = spa.textSecondary, fontSize = 12.sp, lineHeight = 18.sp,
                            )
                        }
                    }
                }
            }
        }

        // 自动隐藏底栏
        val isCash = draft.payment?.takesNoDeposit == true
        // isCash is false when no payment is set. The button is disabled for a non-cash order
        // whose preview finished without a bill, while payment is processing, or while the promo
        // needs rechecking. For example, a failed card preview gives serverBill null and
        // billLoading false, which disables it, whereas cash stays enabled without a bill.
        CollapsingBottomBar(
            visible = rememberBottomBarVisible(confirmScroll),
            modifier = Modifier.align(Alignment.BottomCenter),
        ) {
            // 现金先弹确认框；其他方式直接下单并打开支付页。
            OrderConfirmationBarContent(
                isCash, draft, currency, scope, nav, payProcessingState, billLoadingState,
                isSubmittingState, serverBillState, errorState, hasPlacedState, preOrderConfirmShownState,
                promoNeedsRecheckState, billRetryNonceState, errorAlertState, sessionState, cashSuccessState,
            )()
        }
    }
}

/*
 * Confirms payment for a single order after checkout and chooses where the screen goes next,
 * raising a shared placing flag for the whole poll so callers can show progress.
 */
private const val ORDER_TAG = "Order"

// Polls the payment result; a paid order replaces the shown order, otherwise navigates on.
private suspend fun confirmPayment(
    navigator: AppNavigator,
    placing: MutableState<Boolean>,
    orderState: MutableState<Order?>,
    orderId: Long,
    exit: CheckoutExit
) {
    placing.value = true
    try {
        val detail = PaymentConfirmation.poll(orderId, exit)
        Log.d(ORDER_TAG, "payment confirm orderId=$orderId exit=$exit status=${detail?.orderStatus}")
        if (detail != null) {
            val mapped = OrderMapping.from(detail, orderId)
            // A paid order stays on this screen with the refreshed mapping; an unpaid one opens
            // its detail route instead.
            if (PaymentConfirmation.isPaid(detail)) {
                orderState.value = mapped
            } else {
                navigator.push(AppRoute.OrderDetail(mapped))
            }
        } else {
            // With no detail returned there is no order to show, so it falls back to the orders
            // list.
            navigator.push(AppRoute.Orders(null))
        }
    } finally {
        // Runs even when polling or navigation throws, so placing never stays true.
        placing.value = false
    }
}

/*
 * Submits a booking as an order from the confirmation screen. One suspend function checks that no
 * submit is in flight and the promo bill preview has settled, optionally saves the address, sends
 * the order, opens a chat session, then branches on the payment method. It reports back to the
 * screen only through the passed MutableState holders: gate blocks overlapping submits during one
 * call, payingLatch stays set once an order exists, and errorText, errorAction, paymentSession and
 * cashSuccess carry the outcome. Failures offer a retry closure that relaunches the same call with
 * the same state in the given scope.
 */
// Places the order: saves a new address when asked, creates the order and the
// chat session, then routes to the matching payment or result screen.
private suspend fun placeOrder(
    draft: BookingDraft,
    navigator: AppNavigator,
    isBusy: MutableState<Boolean>,
    errorText: MutableState<String?>,
    promoBusy: MutableState<Boolean>,
    retryCount: MutableState<Int>,
    billPreview: MutableState<OrderBillPreview?>,
    payingLatch: MutableState<Boolean>,
    gate: MutableState<Boolean>,
    errorAction: MutableState<Pair<String, (() -> Unit)?>?>,
    scope: CoroutineScope,
    paymentSession: MutableState<PaymentSession?>,
    cashSuccess: MutableState<CashSuccessInfo?>,
) {
    // Guard against submitting while the promo is still being verified.
    if (isBusy.value) {
        errorText.value = L10n.promoChecking.t; return
    }
    // Gate create on the verified bill preview: never while `promoBusy`, and a
    // typed code must have been APPLIED or REJECTED by the server.
    if (promoBusy.value) {
        errorText.value = L10n.promoChecking.t
        // retryCount is only incremented in this function, so anything observing it sees a change
        // on every blocked attempt.
        retryCount.value++
        return
    }
    val preview = billPreview.value
    // Uppercasing makes the check case-insensitive, so "applied" counts as APPLIED; a null preview
    // gives a null status.
    val validationStatus = preview?.submittedCodeStatus?.uppercase()
    // Example: code "SAVE10" with status PENDING is unsettled and blocks. A blank code is settled
    // even with no preview, and an empty promo is then sent.
    val promoSettled = draft.promoCode.isBlank() || validationStatus in listOf("APPLIED", "REJECTED")
    if (!promoSettled) {
        errorText.value = L10n.promoErrGeneric.t
        retryCount.value++
        return
    }
    // gate is true only while a call is running and is cleared in finally, so a second tap returns
    // silently. Once payingLatch is set after a created order, every later call stops here,
    // because this function never clears it.
    if (payingLatch.value || gate.value) return

    // This check runs before gate is raised, so a missing payment method leaves gate untouched.
    val payment = draft.payment ?: run { errorText.value = L10n.errSelectPayment.t; return }

    gate.value = true
    try {
        // Save a brand-new address only when the user opted to keep it.
        // A save failure must NOT block the order — fall back to a temp address.
        if (draft.saveAddressForNextUse && draft.selectedAddressId == 0 && draft.addressComplete) {
            try {
                val saved = AddressStore.create(draft.makeAddressInput())
                // Writing the new id back into the draft lets makeOrderParam use it, and a retry
                // will not save the address a second time.
                draft.selectedAddressId = saved.id
            } catch (e: Throwable) {
                Log.w("Order", "save-address failed (continuing with temp address): $e")
            }
        }

        val param = draft.makeOrderParam()
        if (param == null) {
            errorText.value = when {
                // A missing worker, product or merchant is reported before a missing date, so the
                // first matching cause wins.
                draft.workerId.isEmpty() || draft.productId == 0 || draft.merchantId == 0 -> L10n.errCannotOrder.t
                draft.reservationDate == null -> L10n.errSelectTime.t
                else -> L10n.errRequestFailed.t
            }
            Log.w("Order", "makeOrderParam null → ${errorText.value}")
            return   // finally resets gate
        }
        // Only send the promo code when the server applied it; otherwise send it empty.
        val sendable = param.copy(
            promoCode = if (validationStatus == "APPLIED") draft.promoCode.trim() else "",
        )
        errorText.value = null
        val resp = try {
            OrdersAPI.createBuyNowOrder(sendable)
        } catch (e: OrdersAPI.PromotionChanged) {
            // The promotion changed since the quote: drop the bill so it is
            // fetched again and show the error.
            promoBusy.value = true
            // With promoBusy set, the next submit stops at the promoBusy guard until promoBusy is
            // cleared and a fresh preview arrives.
            billPreview.value = null
            retryCount.value++
            errorAction.value = L10n.promoErrGeneric.t to null
            Log.w("Order", "create rejected: PROMOTION_CHANGED; refreshing bill")
            return   // finally resets gate
        } catch (e: Throwable) {
            val msg = (e as? APIError)?.message ?: e.toString()
            // The retry closure captures this draft and these state holders. Because finally
            // clears gate on this return, the relaunched call can pass the gate check.
            errorAction.value = msg to { scope.launch { placeOrder(draft, navigator, isBusy, errorText, promoBusy, retryCount, billPreview, payingLatch, gate, errorAction, scope, paymentSession, cashSuccess) } }
            Log.w("Order", "create FAILED: $e")
            return
        }
        val orderId = resp.orderId; val orderNo = resp.orderNumber ?: "-"
        Log.d("Order", "created orderId=$orderId orderNo=$orderNo")
        // Only a real order id latches payment. Without one, later branches fall through to the
        // retry prompt or the Orders list.
        if (orderId != null) payingLatch.value = true

        val myId = AuthStore.userId?.toLongOrNull()
        if (orderId != null && myId != null) {
            // This needs both an order id and a numeric user id, so a non-numeric userId skips it.
            // A failure is only logged and never stops checkout.
            runCatching { ChatAPI.createSession(orderId, myId, draft.workerId) }
                .exceptionOrNull()?.let { Log.w("Order", "chat session create failed: $it") }
        }

        // 1) Online redirect-pay.
        if (!payment.isOffline) {
            // PayPal reads its URL field and card the payment link (as on repay); an empty string
            // counts as absent. Any other online method yields no payload.
            val payload = when (payment) {
                PaymentMethod.Alipay ->
                    resp.aliPayHtml?.takeIf { it.isNotEmpty() }?.let { PaymentPayload.Html(it) }
                PaymentMethod.PayPal ->
                    resp.payPalUrl?.takeIf { it.isNotEmpty() }?.let { PaymentPayload.Url(it) }
                PaymentMethod.Card ->
                    resp.linkUrl?.takeIf { it.isNotEmpty() }?.let { PaymentPayload.Url(it) }
                else -> null
            }
            if (orderId != null && payload != null) {
                // The payload, order id and pay type are stored before paymentSession is set, so
                // the pending checkout is recorded before the screen reacts.
                PendingCheckoutStore.remember(orderId, payload, payment.payTypeCode)
                paymentSession.value = PaymentSession(payload, orderId)
            } else {
                if (orderId != null) {
                    Log.w("Order", "checkout payload missing method=${payment.raw} orderId=$orderId")
                    // When an order exists but has no payload, the user goes to its detail if it
                    // loads, else to the Orders list. The retry prompt below is only for when no
                    // order id came back.
                    val dto = runCatching { OrdersAPI.detail(orderId) }.getOrNull()
                    if (dto != null) navigator.push(AppRoute.OrderDetail(OrderMapping.from(dto, orderId)))
                    else navigator.push(AppRoute.Orders(null))
                    return
                }
                errorAction.value = L10n.payCouldNotStart.t to { scope.launch { placeOrder(draft, navigator, isBusy, errorText, promoBusy, retryCount, billPreview, payingLatch, gate, errorAction, scope, paymentSession, cashSuccess) } }
            }
            return
        }
        // 2) On-chain USDT.
        if (payment.settlesOnChain && orderId != null) {
            val info = UsdtPaymentInfo.from(orderId, resp.orderNumber, resp, draft.currency)
            // A null info falls through to the same detail-or-list fallback as a missing online
            // payload.
            if (info != null) { UsdtQuoteStore.remember(info); navigator.push(AppRoute.UsdtPayment(info)); return }
            Log.w("Order", "USDT quote missing orderId=$orderId")
            val dto = runCatching { OrdersAPI.detail(orderId) }.getOrNull()
            if (dto != null) navigator.push(AppRoute.OrderDetail(OrderMapping.from(dto, orderId)))
            else navigator.push(AppRoute.Orders(null))
            return
        }
        // 2b) Cash: notify support, then show the cash success screen.
        if (payment.settlesViaSupport && orderId != null) {
            val notified = notifyServiceForCashOrder(orderId, resp.orderNumber)
            val dto = runCatching { OrdersAPI.detail(orderId) }.getOrNull()
            // The last argument is true when notifying support failed. dto is null if the detail
            // fetch threw.
            cashSuccess.value = CashSuccessInfo(orderId, dto, resp.orderNumber, !notified)
            return
        }
        // 3) Thai bank transfer screen, fed from the create response.
        if (payment == PaymentMethod.ThaiBank && orderId != null) {
            // toInt truncates, so 1499.9 becomes 1499. A null amount, or one below 1, gives 0, and
            // the draft deposit is used instead.
            val payTotal = (resp.payAmount ?: 0.0).toInt()
            val info = ThaiBankPaymentInfo(
                orderId = orderId, orderNumber = resp.orderNumber ?: "",
                amount = if (payTotal > 0) payTotal else draft.deposit,
                qrCodeUrl = resp.thaiBankQrCodeUrl, bankName = resp.thaiBankName ?: "",
                accountNo = resp.thaiBankAccountNo ?: "", accountName = resp.thaiBankAccountName ?: "",
            )
            navigator.push(AppRoute.ThaiBankPayment(info)); return
        }
        // 4) Otherwise open the order detail; else Orders list.
        val dto = if (orderId != null) runCatching { OrdersAPI.detail(orderId) }.getOrNull() else null
        if (orderId != null && dto != null) navigator.push(AppRoute.OrderDetail(OrderMapping.from(dto, orderId)))
        else navigator.push(AppRoute.Orders(null))
    } finally { gate.value = false }
}

/*
 * Validates a booking draft, starts order placement in the screen's coroutine scope, reacts when
 * the checkout host closes, and notifies customer service about cash orders with retries. All
 * screen state is passed in as MutableState holders, which are handed on to placeOrder and
 * confirmCheckoutExit. Those two functions do the actual work; the functions here only decide
 * whether and when to launch them. Submission is gated on isSubmitting and hasPlaced. After an
 * order is placed, navigation resets the back stack to the root and opens the Orders list filtered
 * to that order's status.
 */
// Retry action: places the order again in the screen's scope.
private fun retryPlaceOrder(
    scope: CoroutineScope,
    draft: BookingDraft,
    navigator: AppNavigator,
    isBillLoading: MutableState<Boolean>,
    errorText: MutableState<String?>,
    requiresPromotionReconfirmation: MutableState<Boolean>,
    billRefreshNonce: MutableState<Int>,
    serverBill: MutableState<OrderBillPreview?>,
    hasPlaced: MutableState<Boolean>,
    isSubmitting: MutableState<Boolean>,
    errorAlert: MutableState<Pair<String, (() -> Unit)?>?>,
    paymentSession: MutableState<PaymentSession?>,
    cashSuccess: MutableState<CashSuccessInfo?>,
) {
    // Unlike submit, this path skips validation and the in-flight check and goes straight to
    // placeOrder with the same state holders. The scope is also passed along so placeOrder can
    // launch further work.
    scope.launch {
        placeOrder(
            draft, navigator, isBillLoading, errorText, requiresPromotionReconfirmation, billRefreshNonce,
            serverBill, hasPlaced, isSubmitting, errorAlert, scope, paymentSession, cashSuccess,
        )
    }
}

// Alert action: places the order again in the screen's scope.
private fun placeOrderAgain(
    scope: CoroutineScope,
    draft: BookingDraft,
    navigator: AppNavigator,
    isBillLoading: MutableState<Boolean>,
    errorText: MutableState<String?>,
    requiresPromotionReconfirmation: MutableState<Boolean>,
    billRefreshNonce: MutableState<Int>,
    serverBill: MutableState<OrderBillPreview?>,
    hasPlaced: MutableState<Boolean>,
    isSubmitting: MutableState<Boolean>,
    errorAlert: MutableState<Pair<String, (() -> Unit)?>?>,
    paymentSession: MutableState<PaymentSession?>,
    cashSuccess: MutableState<CashSuccessInfo?>,
) {
    // The body is identical to retryPlaceOrder; this one is the action attached to the error
    // alert.
    scope.launch {
        placeOrder(
            draft, navigator, isBillLoading, errorText, requiresPromotionReconfirmation, billRefreshNonce,
            serverBill, hasPlaced, isSubmitting, errorAlert, scope, paymentSession, cashSuccess,
        )
    }
}

// Validates the booking, then either asks for pre-order confirmation or places the order.
private fun submit(
    draft: BookingDraft,
    scope: CoroutineScope,
    isSubmitting: MutableState<Boolean>,
    hasPlaced: MutableState<Boolean>,
    errorText: MutableState<String?>,
    serverBill: MutableState<OrderBillPreview?>,
    showPreOrderConfirm: MutableState<Boolean>,
    navigator: AppNavigator,
    isBillLoading: MutableState<Boolean>,
    requiresPromotionReconfirmation: MutableState<Boolean>,
    billRefreshNonce: MutableState<Int>,
    errorAlert: MutableState<Pair<String, (() -> Unit)?>?>,
    paymentSession: MutableState<PaymentSession?>,
    cashSuccess: MutableState<CashSuccessInfo?>,
) {
    // Returns early while a placement is running or once an order exists, so repeated taps never
    // start a second placeOrder.
    if (isSubmitting.value || hasPlaced.value) return
    val payment = draft.payment
    if (payment == null) {
        errorText.value = L10n.errSelectPayment.t
        return
    }
    // A bill preview marked blocking stops submission with the not-serviceable message. While no
    // preview has loaded yet (null), this check passes.
    if (serverBill.value?.blocking == true) {
        errorText.value = L10n.taxiNotServiceable.t
        return
    }
    if (!draft.addressComplete) {
        errorText.value = L10n.errFillAddress.t
        return
    }
    // The earlier error is cleared only after every check has passed, so a failing check leaves
    // its own message on screen.
    errorText.value = null
    // For payments that need confirmation first, this path only raises the dialog flag and does
    // not call placeOrder. Placement must be started from the dialog's confirm action.
    if (payment.needsPreOrderConfirm) {
        showPreOrderConfirm.value = true
        return
    }
    scope.launch {
        placeOrder(
            draft, navigator, isBillLoading, errorText, requiresPromotionReconfirmation, billRefreshNonce,
            serverBill, hasPlaced, isSubmitting, errorAlert, scope, paymentSession, cashSuccess,
        )
    }
}

private fun navigateToOrders(navigator: AppNavigator, order: Order) {
    // Drop the booking flow back to the root and open the Orders list
    // filtered to the placed order's status.
    resetStack(navigator, AppRoute.Orders(OrderFilter.Status(order.status)))
}

// Called when the checkout host closes: clears the payment session and, for a
// real order, handles the exit in the background.
private fun handleCheckoutExit(
    session: PaymentSession,
    scope: kotlinx.coroutines.CoroutineScope,
    state: MutableState<com.norberex.massage.model.PaymentSession?>,
    navigator: AppNavigator,
    confirmedOrder: MutableState<Order?>,
    isSubmitting: MutableState<Boolean>,
    exit: CheckoutExit,
) {
    // The session is cleared before the sentinel check, so the checkout host is dismissed even
    // when there is no order to confirm.
    state.value = null
    // A sentinel orderId of -1 means there is no order to confirm.
    if (session.orderId == -1L) return
    scope.launch {
        confirmCheckoutExit(session, exit, navigator, confirmedOrder, isSubmitting)
    }
}

/** How many times the CS notification is attempted before giving up. */
private const val CASH_CS_NOTIFY_ATTEMPTS = 3
private const val CASH_CS_NOTIFY_RETRY_DELAY_MS = 1500L

/**
 * Notifies customer service about a new cash order, retrying with a short
 * pause between attempts.
 *
 * Returns true once an attempt succeeds, false if every attempt failed.
 */
private suspend fun notifyServiceForCashOrder(orderId: Long, orderNumber: String?): Boolean {
    val text = csNotifyText(orderNumber)
    // With 3 attempts and a 1500 ms delay, a run where every attempt fails pauses twice (3000 ms
    // in total, plus call time) before returning false. The return true inside the inline repeat
    // lambda exits the whole function.
    repeat(CASH_CS_NOTIFY_ATTEMPTS) { attempt ->
        try {
            ChatAPI.sendToService(orderId, text)
            Log.d("Order", "cash CS-notify sent for order $orderId (attempt ${attempt + 1})")
            return true
        } catch (e: Throwable) {
            Log.w("Order", "cash CS-notify failed for order $orderId (attempt ${attempt + 1})")
            // There is no pause after the final attempt; for example, attempt index 2 is not below
            // 2.
            if (attempt < CASH_CS_NOTIFY_ATTEMPTS - 1) {
                delay(CASH_CS_NOTIFY_RETRY_DELAY_MS)
            }
        }
    }
    return false
}

/** Service notice text, with the order number appended when there is one. */
private fun csNotifyText(orderNumber: String?): String {
    val base = L10n.cashOrderNotifyCS.t
    // For example, order number "A12" yields the base text followed by " #A12", while null or ""
    // yields the base text alone.
    return if (orderNumber.isNullOrEmpty()) base else "$base #$orderNumber"
}

/**
 * Pop back to the root and push the destination on top of it.
 */
private fun resetStack(nav: AppNavigator, route: AppRoute) {
    // Popping first means the pushed route sits directly above the root, so going back from it
    // returns to the root.
    nav.popToRoot()
    nav.push(route)
}

/*
 * Supplies private layout pieces for the order confirmation screen: a rounded card container and
 * an icon-label-value row, both coloured from the LocalSpa palette.
 */
// Rounded card that frames order content.
@Composable
private fun Card(content: @Composable () -> Unit) {
    // Colours come from whichever LocalSpa palette the caller provides.
    val p = localSpa.current
    Box(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(p.card),
    ) { content() }
}

// Labelled row with an icon, a label and a right-aligned value.
@Composable
private fun InfoRow(icon: String, label: String, value: String?) {
    val p = localSpa.current
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        SpaIcon(icon, tint = p.gold, size = 14.dp)
        Text(label, fontSize = 14.sp, color = p.textSecondary)
        // The icon and label take their natural width first, and the rest is split by weight: with
        // 300dp left, this spacer gets 100dp and the value 200dp.
        Spacer(Modifier.weight(1f))
        // A null value shows as empty text, so the icon and label still render. Long values wrap
        // right-aligned within their weighted width.
        Text(value ?: "", fontSize = 14.sp, color = p.text, modifier = Modifier.weight(2f), textAlign = TextAlign.End)
    }
}

/*
 * Renders the promo code part of the order confirmation screen from a booking draft and an
 * optional server bill preview. The preview's submitted code status decides whether the code is
 * shown as applied, rejected with a reason, or failed with a generic error. A checking flag
 * replaces any error with a progress line and disables both actions. Changing the code is handed
 * to the caller through onChange, while removing it writes straight into the draft's promoCode.
 */
// Promo code section: shows the entered or applied code, the server's verdict,
// and actions to change or remove the code.
@Composable
private fun PromoCodeSummary(
    draft: BookingDraft,
    preview: OrderBillPreview?,
    isChecking: Boolean,
    onChange: () -> Unit,
) {
    val palette = LocalSpa.current
    // Uppercasing with Locale.ROOT lets "applied" or "Applied" match too, independent of the
    // device locale; a null preview or status leaves verdict null, which counts as not applied.
    val verdict = preview?.submittedCodeStatus?.uppercase(Locale.ROOT)
    val applied = verdict == "APPLIED"

    Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
        Text(L10n.promoSectionTitle.t, color = palette.text, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        Card {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                    SpaIcon("tag", tint = palette.gold, size = 15.dp)
                    Text(
                        if (applied) {
                            // Prefer the code the server applied; fall back to the one the user typed.
                            L10n.promoApplied.format(
                                preview?.appliedPromotionCode?.takeIf { it.isNotEmpty() } ?: draft.promoCode,
                            )
                        } else {
                            // When not applied, the raw typed code is shown without the applied
                            // template.
                            draft.promoCode
                        },
                        modifier = Modifier.weight(1f),
                        color = palette.text,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
                // Checking takes priority over the verdict, so a stale rejection from an earlier
                // preview is hidden while a new check runs.
                if (isChecking) {
                    Text(L10n.promoChecking.t, color = palette.textSecondary, fontSize = 12.sp)
                } else if (!applied) {
                    // Only an explicit REJECTED verdict passes the server's reason to
                    // promoRejectText; any other non-applied state, such as a missing preview or
                    // an unrecognised status like "EXPIRED", shows the generic error.
                    Text(
                        if (verdict == "REJECTED") promoRejectText(preview?.submittedCodeReason) else L10n.promoErrGeneric.t,
                        color = Color(0.8f, 0.25f, 0.2f),
                        fontSize = 12.sp,
                    )
                }
                // Both actions use enabled = !isChecking, so neither can be triggered while a
                // check is in flight.
                Row(horizontalArrangement = Arrangement.spacedBy(18.dp)) {
                    Text(
                        L10n.promoChange.t,
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .clickable(enabled = !isChecking, onClick = onChange)
                            .padding(6.dp),
                        color = palette.gold,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // remember(draft) keeps the same clear-code lambda across recompositions until
                    // a different draft object is passed in.
                    Text(
                        L10n.promoRemove.t,
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .clickable(enabled = !isChecking, onClick = remember(draft) { { draft.promoCode = "" } })
                            .padding(6.dp),
                        color = palette.textSecondary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
        }
    }
}

/*
 * Draws the price lines of an order confirmation and maps promo rejection codes to localized
 * messages. Both row composables read colors from the localSpa theme tokens and format amounts
 * with money. They share the same padding and layout, so stacked rows line up, with the label on
 * the left and the amount pushed to the right edge.
 */
// Maps a promo rejection reason code to its localized message.
private fun promoRejectText(reason: String?): String = when (reason?.uppercase()) {
    "NOT_NEW_USER" -> L10n.promoErrNotNew.t
    "ALREADY_USED", "ALREADY_CLAIMED" -> L10n.promoErrUsed.t
    "MIN_ORDER_NOT_MET" -> L10n.promoErrMinOrder.t
    "MARKET_MISMATCH" -> L10n.promoErrMarket.t
    "EXPIRED" -> L10n.promoErrExpired.t
    "PAUSED" -> L10n.promoErrPaused.t
    "INVALID" -> L10n.promoErrInvalid.t
    else -> L10n.promoErrGeneric.t
}

/**
 * Shows a discount by putting a minus sign before the text money returns, so an amount of 500
 * appears as "-" followed by money(500, currency), in gold.
 */
@Composable
private fun DiscountRow(amount: Int, currency: String) {
    val tokens = localSpa.current
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(L10n.promoDiscountRow.t, color = tokens.textSecondary, fontSize = 14.sp)
        // weight(1f) takes all the leftover width in the Row, which pushes the amount to the right
        // edge whatever the label's length.
        Spacer(Modifier.weight(1f))
        Text(
            "-" + money(amount, currency),
            color = tokens.gold,
            fontWeight = FontWeight.SemiBold,
            fontSize = 14.sp,
        )
    }
}

/**
 * With highlight set, the amount is drawn in gold, bold and 16 sp; otherwise it uses the normal
 * text color, medium weight and 14 sp, like the label size.
 */
@Composable
private fun PriceRow(label: String, amount: Int, currency: String, highlight: Boolean = false) {
    val tokens = localSpa.current
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, color = tokens.textSecondary, fontSize = 14.sp)
        Spacer(Modifier.weight(1f))
        Text(
            money(amount, currency),
            color = if (highlight) tokens.gold else tokens.text,
            fontWeight = if (highlight) FontWeight.Bold else FontWeight.Medium,
            fontSize = if (highlight) 16.sp else 14.sp,
        )
    }
}

/*
 * Shows the taxi fare line on the order confirmation screen, from either the server's bill preview
 * or a locally computed fare quote. Both rows turn a fare status into one text: a priced amount, a
 * free label, or a confirm-on-site fallback. They then lay out the label and that text in a
 * full-width row with the same styling.
 */
/** Taxi fare row built from the server's bill preview. */
@Composable
private fun ServerTaxiRow(preview: OrderBillPreview, currency: String) {
    val p = localSpa.current
    // The status is uppercased, so it matches in any case. A null or unknown status shows the
    // confirm-on-site text, and so does PRICED with a null amount. The amount is rounded to a
    // whole number before formatting, so 12.5 becomes 13.
    val amountText = when (preview.taxiFeeStatus?.uppercase()) {
        "PRICED" -> preview.taxiFeeAmount?.let { money(it.roundToInt(), currency) }
            ?: L10n.taxiFareConfirmOnSite.t
        "FREE" -> L10n.taxiFareFree.t
        else -> L10n.taxiFareConfirmOnSite.t
    }
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(L10n.taxiFareLabel.t, color = p.textSecondary, fontSize = 14.sp)
        // The weighted spacer takes the leftover width, which pushes the amount to the row's end.
        Spacer(Modifier.weight(1f))
        Text(amountText, color = p.text, fontSize = 14.sp, fontWeight = FontWeight.Medium)
    }
}

/** Taxi fare row built from a locally computed fare quote. */
@Composable
private fun LocalTaxiRow(quote: TaxiFareQuote) {
    val p = localSpa.current
    // The amount arrives already formatted, so no rounding or currency is applied here. A Priced
    // quote with a null formattedAmount falls back to confirm-on-site.
    val amountText = when (quote.status) {
        TaxiFareQuote.Status.Priced -> quote.formattedAmount ?: L10n.taxiFareConfirmOnSite.t
        TaxiFareQuote.Status.Free -> L10n.taxiFareFree.t
        else -> L10n.taxiFareConfirmOnSite.t
    }
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(L10n.taxiFareLabel.t, color = p.textSecondary, fontSize = 14.sp)
        // As in ServerTaxiRow, this spacer keeps the amount at the end.
        Spacer(Modifier.weight(1f))
        Text(amountText, color = p.text, fontSize = 14.sp, fontWeight = FontWeight.Medium)
    }
}

/*
 * Shows the booking's remaining total due as a labelled row, along with small helpers that assign
 * a value to a Compose MutableState. TotalDueRow takes its amount from the server bill preview
 * when the preview carries a remaining due. Otherwise it derives the amount from the draft's
 * price, payment method and taxi quote. The flag that records whether a taxi fare could be folded
 * into the amount also picks which caption appears under the label.
 */
/**
 * Each of these setters only assigns the given value to its state, and passing null clears the
 * nullable ones.
 */
private fun setText(state: MutableState<String>, s: String) {
    state.value = s
}

private fun setPendingAction(state: MutableState<Pair<String, () -> Unit>?>, pair: Pair<String, () -> Unit>?) {
    state.value = pair
}

private fun setPaymentSession(state: MutableState<PaymentSession?>, session: PaymentSession?) {
    state.value = session
}

private fun setOrder(state: MutableState<Order?>, order: Order?) {
    state.value = order
}

internal fun setCashSuccessInfo(state: MutableState<CashSuccessInfo?>, info: CashSuccessInfo?) {
    state.value = info
}

private fun setBillPreview(state: MutableState<OrderBillPreview?>, preview: OrderBillPreview?) {
    state.value = preview
}

@Composable
internal fun TotalDueRow(draft: BookingDraft, preview: OrderBillPreview?, displayCurrency: String) {
    val p = localSpa.current
    // The server preview's remaining due wins when present; otherwise it is derived from the draft.
    val remainingDue = preview?.remainingDue
    var dueText: String
    val caption: String
    val taxiPlusCaption: Boolean
    if (preview != null && remainingDue != null) {
        // The remaining due is rounded to the nearest whole unit before formatting, so 49.6 is
        // shown as 50.
        dueText = money(remainingDue.roundToInt(), displayCurrency)
        // A null flag counts as false, so the plain caption is used.
        taxiPlusCaption = preview.taxiFeeExcludedFromRemaining == true
        caption = if (taxiPlusCaption) L10n.remainingDueCaptionPlusTaxi.t
            else L10n.remainingDueCaption.t
    } else {
        // Methods without a deposit owe the full service price; the rest owe the remaining amount.
        val ccySymbol = draft.currency
        // A null payment or a null takesNoDeposit flag falls through to draft.remaining.
        val base = if (draft.payment?.takesNoDeposit == true) draft.servicePrice
            else draft.remaining
        dueText = money(base, ccySymbol)
        val breakdown = draft.taxiQuote
        // A priced taxi fare is added only in the same currency and when the sum is a whole amount;
        // otherwise the caption says the taxi is charged on top.
        taxiPlusCaption = if (breakdown == null) {
            false
        } else {
            when (breakdown.status) {
                TaxiFareQuote.Status.Priced -> {
                    val taxiMinor = breakdown.amountMinor
                    val taxiCurrency = breakdown.currency
                    if (taxiMinor != null && taxiCurrency != null && ccySymbol != null &&
                        taxiCurrency.equals(ccySymbol, ignoreCase = true)
                    ) {
                        // minorUnits defaults to 2 when absent. For example, base 50 gives factor
                        // 100, and taxiMinor 1500 gives 6500. That total divides evenly, so 65 is
                        // shown. With taxiMinor 1550 the total is 6550, which leaves a remainder,
                        // so the text stays at 50 and the taxi caption is used.
                        val factor = Math.pow(10.0, (breakdown.minorUnits ?: 2).toDouble()).toInt().toLong()
                        val totalMinor = base * factor + taxiMinor
                        if (totalMinor % factor == 0L) {
                            dueText = money(totalMinor / factor, ccySymbol)
                            false
                        } else {
                            true
                        }
                    } else {
                        true
                    }
                }
                // A free taxi adds nothing and keeps the plain caption. Any other status keeps the
                // base amount and switches to the taxi caption.
                TaxiFareQuote.Status.Free -> false
                else -> true
            }
        }
        caption = if (taxiPlusCaption) L10n.remainingDueCaptionPlusTaxi.t else L10n.remainingDueCaption.t
    }
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
            Text(
                L10n.remainingTotalDue.t,
                color = p.text,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Text(
                caption,
                color = p.textSecondary,
                fontSize = 11.sp,
            )
        }
        // The weighted spacer pushes the amount to the right edge while the label column stays at
        // the left.
        Spacer(Modifier.weight(1f))
        Text(
            dueText,
            color = p.gold,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

/*
 * Renders the bottom booking bar of the order confirmation screen from the screen's shared Compose
 * state holders. invoke reads those holders during composition, so a change to any flag or to the
 * server bill recomposes the bar with a new label, note amount and enabled state. Tapping the
 * primary button hands the same holders, unchanged, to orderConfirmationScreenSubmit.
 */
/**
 * Every MutableState belongs to the caller; this class reads them in invoke and passes the same
 * instances on to the submit handler.
 */
private class OrderConfirmationBarContent(
    private val settlesWithCs: Boolean,
    private val draft: BookingDraft,
    private val billCurrency: String,
    private val scope: CoroutineScope,
    private val nav: AppNavigator,
    private val isConfirmingPayment: MutableState<Boolean>,
    private val isBillLoading: MutableState<Boolean>,
    private val isSubmitting: MutableState<Boolean>,
    private val serverBill: MutableState<OrderBillPreview?>,
    private val errorText: MutableState<String?>,
    private val hasPlaced: MutableState<Boolean>,
    private val showPreOrderConfirm: MutableState<Boolean>,
    private val requiresPromotionReconfirmation: MutableState<Boolean>,
    private val billRefreshNonce: MutableState<Int>,
    private val errorAlert: MutableState<Pair<String, (() -> Unit)?>?>,
    private val paymentSession: MutableState<PaymentSession?>,
    private val cashSuccess: MutableState<CashSuccessInfo?>,
) {

    @Suppress("ComposableLambdaParameterNaming")
    @Composable
    operator fun invoke() {
        // The branches are checked top to bottom, so confirming payment outranks bill loading,
        // which outranks submitting; with both isBillLoading and isSubmitting true the label is
        // promoChecking.
        val primaryLabel: String = when {
            isConfirmingPayment.value -> L10n.payConfirming.t
            isBillLoading.value -> L10n.promoChecking.t
            isSubmitting.value -> L10n.submitBooking.t
            settlesWithCs -> L10n.submitBooking.t
            else -> L10n.payNow.t
        }
        val primaryIcon: String = if (settlesWithCs) "checkmark.circle" else "creditcard"
        val noteText: String? = if (settlesWithCs) L10n.payOnArrival.t else L10n.depositRequired.t
        // Pay-on-arrival shows the (discounted) service total; otherwise the deposit due now.
        val noteValue: Int = if (settlesWithCs) {
            // The fallback runs in order: a discountedServiceTotal of 79.6 shows 80; if that is
            // null, a serviceTotal of 100.4 shows 100; with no bill at all, draft.servicePrice is
            // used without rounding.
            serverBill.value?.discountedServiceTotal?.roundToInt()
                ?: serverBill.value?.serviceTotal?.roundToInt()
                ?: draft.servicePrice
        } else {
            // Before the server bill arrives, or when it has no depositDueNow, the draft's own
            // deposit figure is shown.
            serverBill.value?.depositDueNow?.roundToInt() ?: draft.deposit
        }
        val noteAmountText: String = noteValue.money(billCurrency)
        val hintText: String? = errorText.value

        // Any busy flag, or an order already placed, disables the button; BookingBar receives this
        // condition as disabled.
        val buttonEnabled: Boolean =
            !isSubmitting.value && !isConfirmingPayment.value && !isBillLoading.value && !hasPlaced.value
        BookingBar(
            actionTitle = primaryLabel,
            subtitle = noteText,
            price = noteAmountText,
            icon = primaryIcon,
            badge = hintText,
            disabled = !buttonEnabled,
            onTap = remember(draft, scope, nav) {
                {
                    submit(
                        draft = draft,
                        scope = scope,
                        isSubmitting = isSubmitting,
                        hasPlaced = hasPlaced,
                        errorText = errorText,
                        serverBill = serverBill,
                        showPreOrderConfirm = showPreOrderConfirm,
                        navigator = nav,
                        isBillLoading = isBillLoading,
                        requiresPromotionReconfirmation = requiresPromotionReconfirmation,
                        billRefreshNonce = billRefreshNonce,
                        errorAlert = errorAlert,
                        paymentSession = paymentSession,
                        cashSuccess = cashSuccess
                    )
                }
            }
        )
    }
}

/*
 * Renders the bill card rows in order: service total, optional discount, taxi fee, optional
 * deposit, then total due. Each figure comes from the server bill preview when it has one and
 * otherwise falls back to the local BookingDraft. Server amounts are fractional and rounded to
 * whole numbers for display.
 */
// ── Bill rows ──

@Composable
private fun BillRowsContent(
    draft: BookingDraft,
    billCurrency: String,
    spa: SpaPalette,
    serverBillState: MutableState<OrderBillPreview?>,
) {
    // Reading the state through a delegate inside composition makes every row recompose when a new
    // server preview is stored.
    val serverBill by serverBillState
    Column {
        // A server total of 1249.5 rounds to 1250; with no preview or no serviceTotal,
        // draft.servicePrice is used.
        PriceRow(
            label = L10n.serviceTotal.t,
            amount = serverBill?.serviceTotal?.roundToInt() ?: draft.servicePrice,
            currency = billCurrency,
        )

        // Discount row (only when there's a promotion benefit)
        serverBill?.promotionAmount
            ?.takeIf { it > 0 }
            ?.let { promoAmount ->
                HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = spa.beige)
                // Both the divider and this row appear only when promotionAmount is non-null and
                // above zero.
                DiscountRow(
                    amount = promoAmount.roundToInt(),
                    currency = billCurrency,
                )
            }

        // Taxi/service-fee section: the server bill drives the row when it has a taxi fee status;
        // otherwise falls back to the local draft quote.
        val sb = serverBill
        // The local copy sb lets the compiler smart-cast, which the delegated serverBill does not
        // allow.
        if (sb?.taxiFeeStatus != null) {
            HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = spa.beige)
            ServerTaxiRow(preview = sb, currency = billCurrency)
        } else {
            draft.taxiQuote?.let { quote ->
                HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = spa.beige)
                LocalTaxiRow(quote = quote)
            }
        }

        // The deposit row is hidden only when a payment exists and says it takes no deposit; a
        // null payment still shows it.
        if (draft.payment?.takesNoDeposit != true) {
            HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = spa.beige)
            PriceRow(
                label = L10n.depositRequired.t,
                amount = serverBill?.depositDueNow?.roundToInt() ?: draft.deposit,
                currency = billCurrency,
                highlight = true,
            )
        }
        // This divider is always drawn, so the total row is separated whatever rows precede it.
        HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = spa.beige)

        // Total due row
        TotalDueRow(draft = draft, preview = serverBill, displayCurrency = billCurrency)
    }
}

/*
 * Renders the booking info card as four labelled rows (date and time, address, guest name, phone)
 * taken straight from the BookingDraft, with inset beige dividers between them.
 */
// ── Info card rows ──

@Composable
private fun DetailsRowsContent(draft: BookingDraft, spa: SpaPalette) {
    Column {
        InfoRow("calendar", L10n.secDateTime.t, draft.reservationText)
        HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = spa.beige)
        // Address parts that are empty are dropped and exact repeats merged before joining, so
        // place "Spa Inn", address "Spa Inn" and an empty room number show just "Spa Inn".
        InfoRow(
            "mappin.and.ellipse",
            L10n.secAddress.t,
            listOf(draft.placeName, draft.serviceAddress, draft.roomNumber)
                .filter { it.isNotEmpty() }
                .distinct()
                .joinToString(", "),
        )
        HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = spa.beige)
        InfoRow("person", L10n.fieldGuestName.t, draft.guestName)
        HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = spa.beige)
        InfoRow("phone", L10n.phoneNumber.t, draft.phoneNumber)
    }
}

/*
 * Bundles the order screen's state holders with the draft, navigator and coroutine scope, so that
 * placing an order becomes a single suspend call. placeOrder forwards every captured holder
 * unchanged to orderConfirmationScreenPlaceOrder, which therefore reads and writes the same state
 * the screen composes from. Because placeOrder suspends, it has to be called from a coroutine, and
 * the captured scope is passed along as well.
 */
private class PlaceOrderAction(
    private val draft: BookingDraft,
    private val navigator: AppNavigator,
    private val isBillLoading: MutableState<Boolean>,
    private val errorText: MutableState<String?>,
    private val requiresPromotionReconfirmation: MutableState<Boolean>,
    private val billRefreshNonce: MutableState<Int>,
    private val serverBill: MutableState<OrderBillPreview?>,
    private val hasPlaced: MutableState<Boolean>,
    private val isSubmitting: MutableState<Boolean>,
    private val errorAlert: MutableState<Pair<String, (() -> Unit)?>?>,
    private val scope: CoroutineScope,
    private val paymentSession: MutableState<PaymentSession?>,
    private val cashSuccess: MutableState<CashSuccessInfo?>,
) {
    /**
     * This returns only when orderConfirmationScreenPlaceOrder returns, and any exception that
     * function throws propagates to the caller.
     */
    suspend fun placeOrder() {
        orderConfirmationScreenPlaceOrder(
            draft = draft,
            navigator = navigator,
            isBillLoading = isBillLoading,
            errorText = errorText,
            requiresPromotionReconfirmation = requiresPromotionReconfirmation,
            billRefreshNonce = billRefreshNonce,
            serverBill = serverBill,
            hasPlaced = hasPlaced,
            isSubmitting = isSubmitting,
            errorAlert = errorAlert,
            scope = scope,
            paymentSession = paymentSession,
            cashSuccess = cashSuccess,
        )
    }
}

/*
 * Binds the draft, navigator, scope and the screen's state holders once. A caller can then run
 * placeOrder as a single suspend call with no arguments.
 */
/**
 * Every parameter is passed through unchanged, and the class keeps nothing else.
 */
internal class PlaceOrderBlock(
    private val draft: BookingDraft,
    private val navigator: AppNavigator,
    private val isBillLoading: MutableState<Boolean>,
    private val errorText: MutableState<String?>,
    private val requiresPromotionReconfirmation: MutableState<Boolean>,
    private val billRefreshNonce: MutableState<Int>,
    private val serverBill: MutableState<OrderBillPreview?>,
    private val hasPlaced: MutableState<Boolean>,
    private val isSubmitting: MutableState<Boolean>,
    private val errorAlert: MutableState<Pair<String, (() -> Unit)?>?>,
    private val scope: CoroutineScope,
    private val paymentSession: MutableState<PaymentSession?>,
    private val cashSuccess: MutableState<CashSuccessInfo?>,
) {
    /**
     * This runs in the caller's coroutine rather than launching one. It returns only when
     * placeOrder does.
     */
    suspend operator fun invoke() {
        // The arguments keep constructor order, which is also the positional order placeOrder
        // takes.
        placeOrder(
            draft, navigator, isBillLoading, errorText,
            requiresPromotionReconfirmation,
            billRefreshNonce,
            serverBill, hasPlaced,
            isSubmitting, errorAlert,
            scope, paymentSession, cashSuccess,
        )
    }
}

/*
 * Captures one booking draft, the navigator, a coroutine scope and the shared screen state. It
 * then exposes placeOrder as a parameterless suspend invoke.
 */
/**
 * Results written by placeOrder land in holders the caller still owns and observes.
 */
internal class PlaceOrderResultBlock(
    private val draft: BookingDraft,
    private val navigator: AppNavigator,
    private val isBillLoading: MutableState<Boolean>,
    private val errorText: MutableState<String?>,
    private val requiresPromotionReconfirmation: MutableState<Boolean>,
    private val billRefreshNonce: MutableState<Int>,
    private val serverBill: MutableState<OrderBillPreview?>,
    private val hasPlaced: MutableState<Boolean>,
    private val isSubmitting: MutableState<Boolean>,
    private val errorAlert: MutableState<Pair<String, (() -> Unit)?>?>,
    private val scope: CoroutineScope,
    private val paymentSession: MutableState<PaymentSession?>,
    private val cashSuccess: MutableState<CashSuccessInfo?>,
) {
    /**
     * This must be called from a coroutine, and it finishes only after placeOrder finishes.
     */
    suspend operator fun invoke() {
        // Arguments follow constructor order, with scope passed along so placeOrder also receives
        // it.
        placeOrder(
            draft, navigator, isBillLoading, errorText,
            requiresPromotionReconfirmation,
            billRefreshNonce, serverBill,
            hasPlaced, isSubmitting,
            errorAlert, scope,
            paymentSession, cashSuccess,
        )
    }
}

/*
 * Draws the pre-order dialog's confirm button. A click hides the dialog and then starts placeOrder
 * on the given scope, passing it every state holder this class was built with. These holders are
 * shared MutableState objects, so whatever placeOrder writes to them reaches the screen on its
 * next recomposition.
 */
/**
 * This class stores references only and owns no state. Each holder must be the same instance the
 * screen reads.
 */
internal class OrderConfirmationScreenButton(
    private val scope: CoroutineScope,
    private val draft: BookingDraft,
    private val navigator: AppNavigator,
    private val showPreOrderConfirm: MutableState<Boolean>,
    private val isBillLoading: MutableState<Boolean>,
    private val errorText: MutableState<String?>,
    private val requiresPromotionReconfirmation: MutableState<Boolean>,
    private val billRefreshNonce: MutableState<Int>,
    private val serverBill: MutableState<OrderBillPreview?>,
    private val hasPlaced: MutableState<Boolean>,
    private val isSubmitting: MutableState<Boolean>,
    private val errorAlert: MutableState<Pair<String, (() -> Unit)?>?>,
    private val paymentSession: MutableState<PaymentSession?>,
    private val cashSuccess: MutableState<CashSuccessInfo?>,
    private val palette: SpaPalette,
) {
    /**
     * Calling the instance inside a composable emits the button. Its label comes from
     * ConfirmButtonLabel with palette.
     */
    @Composable
    operator fun invoke() {
        // The handler never waits. It clears the flag, launches, and returns.
        TextButton(onClick = {
            // Close the pre-order confirmation before submitting the order.
            showPreOrderConfirm.value = false
            scope.launch {
                // The arguments are positional, so scope goes after errorAlert here, which is not
                // the constructor's order.
                placeOrder(
                    draft, navigator, isBillLoading, errorText,
                    requiresPromotionReconfirmation, billRefreshNonce, serverBill,
                    hasPlaced, isSubmitting, errorAlert, scope, paymentSession, cashSuccess,
                )
            }
        }) { com.norberex.massage.ui.order.ConfirmButtonLabel(palette) }
    }
}

/**
 * Private holder; detail and orderNumber may each be null independently.
 */
internal data class CashSuccessInfo(
    val orderId: Long,
    val detail: OrderDetailDto?,
    val orderNumber: String?,
    val notifyFailed: Boolean
)

/*
 * Draws a fixed button label, the localized cashConfirmProceed text in the palette's gold, as
 * RowScope content so it can sit inside a button's row.
 */
private class CashProceedButtonLabel(
    private val spa: SpaPalette,
) {

    @Suppress("ComposableLambdaParameterNaming")
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = L10n.cashConfirmProceed.t,
            color = spa.gold
        )
    }
}

/*
 * Draws the label for an error alert's button: commonRetry when a retry action is present,
 * otherwise commonOK, in the palette's gold.
 */
private class RetryButtonLabel(
    private val retry: (() -> Unit)?,
    private val spa: SpaPalette,
) {

    @Suppress("ComposableLambdaParameterNaming")
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = (if (retry != null) L10n.commonRetry.t else L10n.commonOK.t),
            color = spa.gold
        )
    }
}

// Checks the order once the checkout page closes: a paid order is shown on the success screen.
private suspend fun confirmCheckoutExit(
    session: PaymentSession,
    exit: CheckoutExit,
    navigator: AppNavigator,
    confirmedOrder: MutableState<Order?>,
    isSubmitting: MutableState<Boolean>,
) = confirmPayment(navigator, isSubmitting, confirmedOrder, session.orderId, exit)

// PlaceOrderAction's names for placeOrder's holders.
private suspend fun orderConfirmationScreenPlaceOrder(
    draft: BookingDraft,
    navigator: AppNavigator,
    isBillLoading: MutableState<Boolean>,
    errorText: MutableState<String?>,
    requiresPromotionReconfirmation: MutableState<Boolean>,
    billRefreshNonce: MutableState<Int>,
    serverBill: MutableState<OrderBillPreview?>,
    hasPlaced: MutableState<Boolean>,
    isSubmitting: MutableState<Boolean>,
    errorAlert: MutableState<Pair<String, (() -> Unit)?>?>,
    scope: CoroutineScope,
    paymentSession: MutableState<PaymentSession?>,
    cashSuccess: MutableState<CashSuccessInfo?>,
) = placeOrder(
    draft, navigator, isBillLoading, errorText, requiresPromotionReconfirmation, billRefreshNonce,
    serverBill, hasPlaced, isSubmitting, errorAlert, scope, paymentSession, cashSuccess,
)

// The pre-order dialog's confirm label.
@Composable
private fun ConfirmButtonLabel(spa: SpaPalette) = Row { CashProceedButtonLabel(spa).run { invoke() } }

// Therapist and service summary card.
@Composable
private fun ConfirmCardOne(draft: BookingDraft, spa: SpaPalette) {
    Column {
        InfoRow("person.crop.circle", L10n.secYourTherapist.t, draft.therapistName)
        HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = spa.beige)
        InfoRow("sparkles", L10n.secService.t, draft.serviceName)
    }
}
