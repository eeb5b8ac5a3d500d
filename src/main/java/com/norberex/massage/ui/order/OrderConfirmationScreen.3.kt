/*
 * Submits a booking as an order from the confirmation screen. One suspend function checks that no
 * submit is in flight and the promo bill preview has settled, optionally saves the address, sends
 * the order, opens a chat session, then branches on the payment method. It reports back to the
 * screen only through the passed MutableState holders: gate blocks overlapping submits during one
 * call, payingLatch stays set once an order exists, and errorText, errorAction, paymentSession and
 * cashSuccess carry the outcome. Failures offer a retry closure that relaunches the same call with
 * the same state in the given scope.
 */
package com.norberex.massage.ui.order

import android.util.Log
import androidx.compose.runtime.MutableState
import com.norberex.massage.core.auth.AuthStore
import com.norberex.massage.core.booking.BookingDraft
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.AddressStore
import com.norberex.massage.core.store.PendingCheckoutStore
import com.norberex.massage.core.store.UsdtQuoteStore
import com.norberex.massage.model.OrderMapping
import com.norberex.massage.model.PaymentMethod
import com.norberex.massage.model.PaymentPayload
import com.norberex.massage.model.PaymentSession
import com.norberex.massage.model.ThaiBankPaymentInfo
import com.norberex.massage.model.UsdtPaymentInfo
import com.norberex.massage.network.APIError
import com.norberex.massage.network.ChatAPI
import com.norberex.massage.network.OrderBillPreview
import com.norberex.massage.network.OrdersAPI
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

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
            // Card reads PayPal's URL field, and an empty string counts as absent. Any other
            // online method yields no payload.
            val payload = when (payment) {
                PaymentMethod.AliPay ->
                    resp.aliPayHtml?.takeIf { it.isNotEmpty() }?.let { PaymentPayload.Html(it) }
                PaymentMethod.PayPal, PaymentMethod.Card ->
                    resp.payPalUrl?.takeIf { it.isNotEmpty() }?.let { PaymentPayload.Url(it) }
                PaymentMethod.Link ->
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
                orderId = orderId, orderNo = resp.orderNumber ?: "",
                totalBaht = if (payTotal > 0) payTotal else draft.deposit,
                qrcodeUrl = resp.thaiBankQrCodeUrl, bankName = resp.thaiBankName ?: "",
                bankAccountNo = resp.thaiBankAccountNo ?: "", bankAccountName = resp.thaiBankAccountName ?: "",
            )
            navigator.push(AppRoute.ThaiBankPayment(info)); return
        }
        // 4) Otherwise open the order detail; else Orders list.
        val dto = if (orderId != null) runCatching { OrdersAPI.detail(orderId) }.getOrNull() else null
        if (orderId != null && dto != null) navigator.push(AppRoute.OrderDetail(OrderMapping.from(dto, orderId)))
        else navigator.push(AppRoute.Orders(null))
    } finally { gate.value = false }
}
