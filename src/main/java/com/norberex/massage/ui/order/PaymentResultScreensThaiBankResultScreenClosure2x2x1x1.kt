/*
 * Suspend callback that marks a concierge chat as opening, opens the concierge for the Thai bank
 * payment's order id through the navigator, then clears the mark.
 */
package com.norberex.massage.ui.order

import androidx.compose.runtime.MutableState
import com.norberex.massage.model.ThaiBankPaymentInfo
import com.norberex.massage.ui.nav.AppNavigator
import kotlinx.coroutines.CoroutineScope

internal class PaymentResultScreensThaiBankResultScreenClosure2x2x1x1(
  private val info: ThaiBankPaymentInfo,
  private val nav: AppNavigator,
  private val isOpeningChat: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    isOpeningChat.value = true
    try {
      openConcierge(info.orderId, nav)
    } finally {
      // Resetting in finally clears the flag even when openConcierge throws or the coroutine is
      // cancelled.
      isOpeningChat.value = false
    }
  }
}
