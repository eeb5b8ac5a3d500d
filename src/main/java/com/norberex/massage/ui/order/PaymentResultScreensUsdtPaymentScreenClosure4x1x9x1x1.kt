/*
 * Suspend callback that opens the concierge for the USDT payment's order id through the navigator;
 * the coroutine scope it receives is not used.
 */
package com.norberex.massage.ui.order

import com.norberex.massage.model.UsdtPaymentInfo
import com.norberex.massage.ui.nav.AppNavigator
import kotlinx.coroutines.CoroutineScope

internal class PaymentResultScreensUsdtPaymentScreenClosure4x1x9x1x1(
  private val info: UsdtPaymentInfo,
  private val nav: AppNavigator,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    openConcierge(info.orderId, nav)
  }
}
