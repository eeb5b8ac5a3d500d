/*
 * Renders the booking screen's bottom bar from the draft's total and currency, the current error
 * text and the two payment flags, all handed to BookingBar. Its tap handler delegates to
 * proceedToConfirmation with the same shared MutableState holders. Reading their values during
 * composition makes the bar recompose when they change.
 */
package com.norberex.massage.ui.booking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.norberex.massage.core.booking.BookingDraft
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.Haptics
import com.norberex.massage.core.theme.money
import com.norberex.massage.ui.components.BookingBar
import com.norberex.massage.ui.nav.AppNavigator

/**
 * Bottom booking bar showing the total and the "book and pay" action, which
 * proceeds to confirmation.
 */
internal class BookingScreenBookingScreenClosure7x2(
    private val draft: BookingDraft,
    private val navigator: AppNavigator,
    private val haptics: Haptics,
    private val errorText: MutableState<String?>,
    private val paymentLoadFailed: MutableState<Boolean>,
    private val isLoadingPayment: MutableState<Boolean>,
    private val errorField: MutableState<RequiredField?>,
    private val isNavigatingForward: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val bookSubtitle = L10n.bookAndPay.t
        val totalLabel = L10n.commonTotal.t
        val totalValue = draft.total.money(draft.currency)
        val errText = errorText.value
        // Payment methods failed to load or are still loading.
        val paymentUnavailable = paymentLoadFailed.value || isLoadingPayment.value
        // The keys leave out the MutableState holders: the lambda captures the holders, not their
        // values, so it still sees their current contents without being rebuilt.
        val onBook = remember(draft, navigator, haptics) {
            {
                proceedToConfirmation(
                    draft,
                    navigator,
                    haptics,
                    paymentLoadFailed,
                    isLoadingPayment,
                    errorText,
                    errorField,
                    isNavigatingForward,
                )
            }
        }
        // The bar is disabled while either payment flag is true, for example while loading is
        // still true, even if nothing has failed.
        BookingBar(
            actionTitle = bookSubtitle,
            subtitle = totalLabel,
            price = totalValue,
            badge = errText,
            disabled = paymentUnavailable,
            onTap = onBook,
        )
    }
}
