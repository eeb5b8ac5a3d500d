/*
 * Suspend callback that loads the USDT payment's order detail, resets navigation to the root, and
 * then pushes either the order's detail screen or the unfiltered order list.
 */
package com.norberex.massage.ui.order

import com.norberex.massage.model.OrderMapping
import com.norberex.massage.model.UsdtPaymentInfo
import com.norberex.massage.network.OrdersAPI
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute
import kotlinx.coroutines.CoroutineScope

internal class PaymentResultScreensUsdtPaymentScreenClosure4x2x1x1(
  private val nav: AppNavigator,
  private val info: UsdtPaymentInfo,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Falls back to the order list when the detail can't be loaded.
    val dto =
        runCatching { OrdersAPI.detail(info.orderId) }
            .getOrNull()
    // Popping to the root happens in both branches, so the pushed screen sits directly above the
    // root rather than above the payment screens.
    nav.popToRoot()
    if (dto != null) {
      // The detail is mapped together with the payment's own order id.
      nav.push(AppRoute.OrderDetail(OrderMapping.from(dto, info.orderId)))
    } else {
      nav.push(AppRoute.Orders(null))
    }
  }
}
