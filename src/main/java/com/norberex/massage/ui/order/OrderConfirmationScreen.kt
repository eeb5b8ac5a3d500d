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

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.rememberHaptics
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.core.ui.GlassLayer
import com.norberex.massage.core.ui.glassBackdrop
import com.norberex.massage.model.CheckoutPayment
import com.norberex.massage.model.Order
import com.norberex.massage.model.PaymentSession
import com.norberex.massage.network.OrderBillPreview
import com.norberex.massage.network.OrdersAPI
import com.norberex.massage.network.OrdersResult
import com.norberex.massage.ui.components.CollapsingBottomBar
import com.norberex.massage.ui.components.PaymentMethodRow
import com.norberex.massage.ui.components.SpaBackButton
import com.norberex.massage.ui.components.SpaIcon
import com.norberex.massage.ui.components.rememberBottomBarVisible
import com.norberex.massage.ui.nav.AppRoute
import com.norberex.massage.ui.nav.LocalBookingDraft
import com.norberex.massage.ui.nav.LocalNavigator
import kotlinx.coroutines.launch

@Composable
fun OrderConfirmationScreen() {
    val spa = LocalSpa.current
    val nav = LocalNavigator.current
    val draft = LocalBookingDraft.current
    val scope = rememberCoroutineScope()
    // True only while a checkout call is in flight; the bottom bar receives it to reflect the
    // pending submission.
    var isSubmitting by remember { mutableStateOf(false) }
    // Turns true on any successful checkout and is never reset here, so the confirm haptic below
    // fires once per screen instance.
    var hasPlaced by remember { mutableStateOf(false) }
    // Inline message handed to the bottom bar; only the cash path writes it, while the non-cash
    // path reports through errorAlert instead.
    var error by remember { mutableStateOf<String?>(null) }
    // 错误弹窗：`(message, retryAction?)`。retryAction 非空 → 弹窗含"重试"。
    var errorAlert by remember { mutableStateOf<Pair<String, (() -> Unit)?>?>(null) }
    val haptics = rememberHaptics()
    // Keyed on hasPlaced, so the effect restarts only when the flag changes; the haptic plays on
    // the false-to-true transition only.
    LaunchedEffect(hasPlaced) { if (hasPlaced) haptics.confirm() }
    // Each new Pair is a new key, so every fresh alert restarts the effect and plays the reject
    // haptic; clearing to null restarts it but does nothing.
    LaunchedEffect(errorAlert) { if (errorAlert != null) haptics.reject() }
    // A non-null session replaces the whole screen with the payment web view further down.
    var session by remember { mutableStateOf<PaymentSession?>(null) }
    // Written only through the setter passed to onPaymentResult; while true the primary button is
    // disabled.
    var payProcessing by remember { mutableStateOf(false) }
    // Checked before session, so once set it wins even if a session is still held.
    var confirmedOrder by remember { mutableStateOf<Order?>(null) }
    // Only the cash branch of the primary action opens this dialog.
    var preOrderConfirmShown by remember { mutableStateOf(false) }
    // 现金下单成功后的提示信息：null = 未发生，非 null 时弹窗。
    var cashSuccess by remember { mutableStateOf<CashSuccessInfo?>(null) }
    // 服务端试算 / 优惠码复核：本地仅守卫必填字段，金额以服务端试算为准，失败时为 null。
    var serverBill by remember { mutableStateOf<OrderBillPreview?>(null) }
    var billLoading by remember { mutableStateOf(false) }
    // A key of the preview effect below, so any change to this counter re-runs the preview for an
    // unchanged draft.
    var billRetryNonce by remember { mutableStateOf(0) }
    // While true the primary button is disabled and titled as create-order; only a successful
    // preview clears it.
    var promoNeedsRecheck by remember { mutableStateOf(false) }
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
                pid = draft.productId,
                workerId = draft.workerId,
                paytypeCode = payment.payTypeCode,
                addressId = draft.selectedAddressId,
                lat = draft.latitude,
                lng = draft.longitude,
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
    val currency = serverBill?.currency ?: draft.currency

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
                TextButton(onClick = {
                    preOrderConfirmShown = false
                    scope.launch {
                        isSubmitting = true
                        // A missing payment method is sent as pay type code 0.
                        when (val r = OrdersAPI.checkout(
                            pid = draft.productId,
                            workerId = draft.workerId,
                            paytypeCode = draft.payment?.payTypeCode ?: 0,
                            addressId = draft.selectedAddressId,
                            lat = draft.latitude,
                            lng = draft.longitude,
                            promoCode = draft.promoCode,
                        )) {
                            // In this cash path a login failure becomes the inline error, not a
                            // dialog.
                            OrdersResult.NeedLogin -> {
                                isSubmitting = false
                                error = L10n.errorGetOrderFailed.t
                            }
                            is OrdersResult.Failed -> {
                                isSubmitting = false
                                error = r.msg
                            }
                            is OrdersResult.Ok -> {
                                // On success, a cash payment opens the cash success dialog, and a
                                // pending payment sets session, which switches to the payment web
                                // view.
                                hasPlaced = true
                                isSubmitting = false
                                when (val checkoutPayment = r.value.payment) {
                                    is CheckoutPayment.Cash ->
                                        cashSuccess = CashSuccessInfo(
                                            orderId = r.value.orderId,
                                            notifyFailed = checkoutPayment.notifyFailed,
                                        )
                                    is CheckoutPayment.Pending -> session = checkoutPayment.session
                                }
                            }
                        }
                    }
                }) { Text(L10n.commonConfirm.t) }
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
    // state and pushes the CashSuccess route with the order id.
    cashSuccess?.let { info ->
        AlertDialog(
            onDismissRequest = { /* 强制走下方 OK 按钮 */ },
            confirmButton = {
                TextButton(onClick = {
                    cashSuccess = null
                    nav.push(AppRoute.CashSuccess(orderId = info.orderId))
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

    // Once onPaymentResult sets an order, the success screen takes over, and onDone delegates
    // navigation to onOrderPaid.
    confirmedOrder?.let { order ->
        PaymentSuccessScreen(
            order = order,
            onDone = {
                onOrderPaid(nav, order)
            },
        )
        // Returning here keeps the form and bottom bar out of composition behind the success
        // screen.
        return
    }

    session?.let {
        // onExit passes setters so onPaymentResult can change this screen's state; inside
        // setSession, it is the setter's own parameter, not the outer session.
        PaymentWebViewScreen(
            session = it,
            onExit = { result ->
                onPaymentResult(
                    session = it,
                    scope = scope,
                    setSession = { session = it },
                    nav = nav,
                    setPayProcessing = { payProcessing = it },
                    setOrder = { confirmedOrder = it },
                    result = result,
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
                SpaBackButton(onTap = { nav.pop() })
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

            Card(content = { ConfirmCardTwo(draft = draft, spa = spa) })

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
                    loading = billLoading,
                    onModify = { nav.pop() },
                )
            }

            Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
                Text(
                    text = L10n.secPriceSummary.t,
                    color = spa.text, fontSize = 18.sp, fontWeight = FontWeight.SemiBold,
                )
                // PriceCard receives serverBill, which is null while loading or after a failed
                // preview.
                Card(content = { PriceCard(draft = draft, currency = currency, spa = spa, serverBill = serverBill) })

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
            BottomBarContent(
                isCash = isCash,
                draft = draft,
                serverBill = serverBill,
                currency = currency,
                isBillLoading = billLoading,
                isSubmitting = isSubmitting,
                promoNeedsRecheck = promoNeedsRecheck,
                isHasPlaced = hasPlaced,
                errorMessage = error,
                primaryButtonTitle = if (isCash || billLoading || promoNeedsRecheck) L10n.createOrder.t else L10n.orderConfirmPaidOpenPayment.t,
                disablePrimaryButton = (!isCash && !billLoading && serverBill == null) ||
                    payProcessing || promoNeedsRecheck,
                disablePrimaryButtonMessage = L10n.orderConfirmPaidOpenPayment.t,
                primaryAction = {
                    if (isCash) {
                        // Cash checks only for a positive product id before opening the confirm
                        // dialog; otherwise it shows the inline error.
                        if (draft.productId > 0) {
                            preOrderConfirmShown = true
                        } else {
                            error = L10n.errorNoServiceSelected.t
                        }
                        // The labelled return ends the action, so cash never reaches the direct
                        // checkout below.
                        return@BottomBarContent
                    }
                    scope.launch {
                        // Non-cash failures go to errorAlert with a null retry, which gives a
                        // single OK dialog.
                        isSubmitting = true
                        when (val res = OrdersAPI.checkout(
                            pid = draft.productId,
                            workerId = draft.workerId,
                            paytypeCode = draft.payment?.payTypeCode ?: 0,
                            addressId = draft.selectedAddressId,
                            lat = draft.latitude,
                            lng = draft.longitude,
                            promoCode = draft.promoCode,
                        )) {
                            // A login failure here is shown as a login-required alert.
                            OrdersResult.NeedLogin -> {
                                isSubmitting = false
                                errorAlert = L10n.contractsErrorLoginRequired.t to null
                            }
                            is OrdersResult.Failed -> {
                                isSubmitting = false
                                errorAlert = res.msg to null
                            }
                            is OrdersResult.Ok -> {
                                // The order counts as placed on any Ok, but only a pending payment
                                // opens the web view; any other payment kind leaves the form in
                                // place with hasPlaced set.
                                hasPlaced = true
                                isSubmitting = false
                                val payment = res.value.payment
                                if (payment is CheckoutPayment.Pending) session = payment.session
                            }
                        }
                    }
                }
            )
        }
    }
}
