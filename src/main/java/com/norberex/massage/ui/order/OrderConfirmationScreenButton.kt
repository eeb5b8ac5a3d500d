/*
 * Draws the pre-order dialog's confirm button. A click hides the dialog and then starts placeOrder
 * on the given scope, passing it every state holder this class was built with. These holders are
 * shared MutableState objects, so whatever placeOrder writes to them reaches the screen on its
 * next recomposition.
 */
package com.norberex.massage.ui.order

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.norberex.massage.core.booking.BookingDraft
import com.norberex.massage.core.theme.SpaPalette
import com.norberex.massage.model.PaymentSession
import com.norberex.massage.network.OrderBillPreview
import com.norberex.massage.ui.nav.AppNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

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
