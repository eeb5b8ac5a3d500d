/*
 * Renders the bottom booking bar of the order confirmation screen from the screen's shared Compose
 * state holders. invoke reads those holders during composition, so a change to any flag or to the
 * server bill recomposes the bar with a new label, note amount and enabled state. Tapping the
 * primary button hands the same holders, unchanged, to orderConfirmationScreenSubmit.
 */
package com.norberex.massage.ui.order

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.norberex.massage.core.booking.BookingDraft
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.money
import com.norberex.massage.model.PaymentSession
import com.norberex.massage.network.OrderBillPreview
import com.norberex.massage.ui.components.BookingBar
import com.norberex.massage.ui.nav.AppNavigator
import kotlinx.coroutines.CoroutineScope
import kotlin.math.roundToInt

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
                    orderConfirmationScreenSubmit(
                        draft = draft,
                        scope = scope,
                        isSubmitting = isSubmitting,
                        hasPlaced = hasPlaced,
                        errorText = errorText,
                        serverBill = serverBill,
                        showPreOrderConfirm = showPreOrderConfirm,
                        nav = nav,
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
