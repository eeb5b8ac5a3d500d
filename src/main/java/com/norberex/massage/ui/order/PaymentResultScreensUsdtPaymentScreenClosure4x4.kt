/*
 * Composable content that shows a booking bar for the USDT payment, with localized labels and the
 * amount plus the USDT suffix, so an amount of 25 reads as "25 USDT".
 */
package com.norberex.massage.ui.order

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.model.UsdtPaymentInfo
import com.norberex.massage.ui.components.BookingBar

internal class PaymentResultScreensUsdtPaymentScreenClosure4x4(
  private val info: UsdtPaymentInfo,
  private val isWaiting: MutableState<Boolean>,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    // The tap handler is remembered so the same lambda is kept across recompositions; it only sets
    // the waiting flag to true and never clears it.
    BookingBar(
        actionTitle = L10n.usdtPayDone.t,
        subtitle = L10n.usdtPayBarLabel.t,
        price = "${info.amount} USDT",
        icon = "checkmark.circle",
        onTap = remember { { isWaiting.value = true } },
    )
  }
}
