/*
 * Renders one booking's detail page and runs its re-pay and payment-confirmation flow. The order
 * lives in an OrderDetailViewModel keyed to that order, which the screen loads on entry and
 * re-polls while payment is pending. startRepay and confirmRepay share plain MutableState holders
 * with the screen: startRepay fills paymentSession or raises showPayUnavailable, and confirmRepay
 * toggles isConfirming and may set paidOrder. The screen checks these in a fixed order: success
 * screen first, then the verifying screen, then the payment web view, and only then the scrolling
 * order page.
 */
package com.norberex.massage.ui.order

import android.os.SystemClock
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.policy.TherapistContactPolicy
import com.norberex.massage.core.store.PendingCheckoutStore
import com.norberex.massage.core.store.ReferralStore
import com.norberex.massage.core.store.UsdtQuoteStore
import com.norberex.massage.core.store.rememberHaptics
import com.norberex.massage.core.theme.localSpa
import com.norberex.massage.core.theme.money
import com.norberex.massage.core.ui.GlassLayer
import com.norberex.massage.core.ui.glassBackdrop
import com.norberex.massage.core.store.MessagingStore
import com.norberex.massage.model.CheckoutExit
import com.norberex.massage.model.Order
import com.norberex.massage.model.OrderFilter
import com.norberex.massage.model.OrderMapping
import com.norberex.massage.model.OrderStatus
import com.norberex.massage.model.PaymentConfirmation
import com.norberex.massage.model.PaymentPayload
import com.norberex.massage.model.PaymentSession
import com.norberex.massage.network.OrdersAPI
import com.norberex.massage.ui.components.CollapsingBottomBar
import com.norberex.massage.ui.components.SpaBackButton
import com.norberex.massage.ui.components.SpaIcon
import com.norberex.massage.ui.components.TherapistAvatar
import com.norberex.massage.ui.components.ErrorBannerView
import com.norberex.massage.ui.components.ToastCenter
import com.norberex.massage.ui.components.copyToClipboard
import com.norberex.massage.ui.components.detailEntrance
import com.norberex.massage.ui.components.rememberBottomBarVisible
import com.norberex.massage.ui.components.rememberEntranceTimeline
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute
import com.norberex.massage.ui.nav.localNavigator
import com.norberex.massage.ui.referral.GiftShareCard
import kotlinx.coroutines.launch

// ── Re-pay / confirm coordinators ────────────────────────────

private const val TAG = "Order"

/** Starts re-pay for an unpaid order. */
internal suspend fun startRepay(
  order: Order,
  nav: AppNavigator,
  isStartingRepay: MutableState<Boolean>,
  showPayUnavailable: MutableState<Boolean>,
  paymentSession: MutableState<PaymentSession?>,
) {
  // Ignores a second call while one re-pay is still in flight; the flag is cleared in the finally
  // block below.
  if (isStartingRepay.value) {
    return
  }
  // Without a server id there is nothing to re-pay against, so the unavailable dialog opens
  // instead.
  val orderId = order.serverId
  if (orderId == null) {
    showPayUnavailable.value = true
    return
  }
  // Set before the first suspension so any overlapping call returns at the guard. The finally
  // clears it on every exit, including the early returns inside try.
  isStartingRepay.value = true
  try {
    // USDT keeps its dedicated blockchain payment page.
    if (order.payType == 56) {
      // A null quote opens the unavailable dialog, and the return keeps payType 56 off both the
      // API and stored-payload paths.
      val quote = UsdtQuoteStore.quote(orderId)
      if (quote != null) {
        nav.push(AppRoute.UsdtPayment(quote))
      } else {
        showPayUnavailable.value = true
      }
      return
    }
    // Channel-capable re-pays hit the live API for a fresh payload.
    val api = order.payType
    // Only payTypes 4, 8 and 20 ask the API for a new payload. Any other type, including a null
    // payType, goes straight to the stored payload.
    if (api != null && api in listOf(4, 8, 20)) {
      // Only payType 8 sends a channel ("PP_PC"); 4 and 20 send null.
      val channel = if (api == 8) "PP_PC" else null
      // runCatching turns a failed request into null, so a network error falls through to the
      // stored payload instead of propagating. payType 4 reads aliPayHtml as an Html payload, 20
      // reads linkUrl as a Url, and 8 reads payPalUrl. An empty string counts as absent.
      runCatching { OrdersAPI.repay(orderId, api, channel) }
        .getOrNull()
        ?.let { generated ->
          when (api) {
            4 -> generated.aliPayHtml?.takeIf { it.isNotEmpty() }?.let { PaymentPayload.Html(it) }
            20 -> generated.linkUrl?.takeIf { it.isNotEmpty() }?.let { PaymentPayload.Url(it) }
            else -> generated.payPalUrl?.takeIf { it.isNotEmpty() }?.let { PaymentPayload.Url(it) }
          }
        }
        ?.let { fresh ->
          PendingCheckoutStore.remember(orderId, fresh, api)
          // A non-null session makes OrderDetailScreen swap the page for PaymentWebViewScreen. The
          // return skips the stored-payload fallback.
          paymentSession.value = PaymentSession(fresh, orderId)
          return
        }
    }
    // Fall back to a payload captured when the checkout was opened.
    val stored = PendingCheckoutStore.payload(orderId)
    // For example, if the API call throws for order 42 and PendingCheckoutStore.payload(42)
    // returns a payload, that payload still opens a session. Only when both sources come up empty
    // does the dialog appear.
    if (stored != null) {
      paymentSession.value = PaymentSession(stored, orderId)
    } else {
      showPayUnavailable.value = true
    }
  } finally {
    // Runs after every branch above, so the guard never stays stuck on true after a return or an
    // exception.
    isStartingRepay.value = false
  }
}

/** Thin wrapper over the shared confirmation poller for the re-pay close path. */
internal suspend fun confirmRepay(
  model: OrderDetailViewModel,
  isConfirming: MutableState<Boolean>,
  paidOrder: MutableState<Order?>,
  orderId: Long,
  exit: CheckoutExit,
) {
  // OrderDetailScreen tests isConfirming before drawing the page, so PaymentConfirmingScreen
  // covers the whole poll.
  isConfirming.value = true
  try {
    // A null result is handled the same way as an unpaid one and leads to a reload.
    val detail = PaymentConfirmation.poll(orderId, exit)
    Log.d(TAG, "repay confirm orderId=$orderId exit=$exit status=${detail?.orderStatus}")
    // Setting paidOrder makes the screen show PaymentSuccessScreen, which takes precedence over
    // every other state.
    if (detail != null && PaymentConfirmation.isPaid(detail)) {
      paidOrder.value = OrderMapping.from(detail, orderId)
    } else {
      // Not paid yet — reload this order so the detail page
      // reflects the real state.
      model.reload()
    }
  } finally {
    // Cleared even if polling throws, so the screen does not stay on the verifying view.
    isConfirming.value = false
  }
}

// ── Screen ────────────────────────────────────────────────────

@Composable
fun OrderDetailScreen(initial: Order) {
  val spa = localSpa.current
  val nav = localNavigator.current
  val context = LocalContext.current
  val haptics = rememberHaptics()
  val scope = rememberCoroutineScope()
  // Cache the view model across navigation, keyed by THIS order, so
  // popping back to the same order never re-triggers the load.
  val vmKey = "order-${initial.serverId ?: initial.id}"
  // The factory runs only when no model exists for the key. initial therefore seeds the model
  // once, and later initial values under the same key are ignored.
  val viewModel: OrderDetailViewModel =
    viewModel(
      key = vmKey,
      factory =
        object : ViewModelProvider.Factory {
          @Suppress("UNCHECKED_CAST")
          override fun <T : ViewModel> create(modelClass: Class<T>): T = OrderDetailViewModel(initial) as T
        },
    )
  // Everything below reads the view model's order, not initial, so reloads and re-polls show up
  // here.
  val order = viewModel.order

  // motion and pageEnteredAt are passed to every detailEntrance call below, and each section gives
  // its own index from 0 to 4.
  val motion =
    rememberEntranceTimeline(viewModel, viewModel.entranceTimeline, nav.lastNavigationWasForward) {
      viewModel.refreshEntranceTimeline(it)
    }
  // Remembered, so it holds the time this screen first entered composition rather than the time of
  // each recomposition.
  val pageEnteredAt = remember { SystemClock.uptimeMillis() }
  val isStartingRepay = remember { mutableStateOf(false) }
  val showPayUnavailable = remember { mutableStateOf(false) }
  // Re-pay session being paid in the in-app web view.
  val paymentSession = remember { mutableStateOf<PaymentSession?>(null) }
  val isConfirming = remember { mutableStateOf(false) }
  val paidOrder = remember { mutableStateOf<Order?>(null) }

  // A Unit key runs this once per entry into composition, not on every recomposition.
  LaunchedEffect(Unit) { viewModel.loadIfNeeded() }
  // Discover the referral-program availability for the gift card.
  LaunchedEffect(Unit) { ReferralStore.probeIfNeeded() }
  // Re-poll the order while it is pending payment. Keyed on the
  // status so it restarts when the status changes.
  LaunchedEffect(order.status) {
    // Because the effect is keyed on status, a status change cancels this coroutine and restarts
    // it. Re-polling therefore stops once the order leaves PendingPayment.
    if (order.status == OrderStatus.PendingPayment) {
      viewModel.repollWhilePendingPayment()
    }
  }

  val tip = statusTipFor(order)
  // An expired unpaid order borrows Cancelled's colour and a calendar icon while its status value
  // stays PendingPayment.
  val statusColor =
    (if (order.isExpiredUnpaid) OrderStatus.Cancelled else order.status).color
  val statusIcon = if (order.isExpiredUnpaid) "calendar.badge.exclamationmark" else order.status.icon

  // Offers a support contact when re-pay is unavailable.
  if (showPayUnavailable.value) {
    // This dialog is composed before the early returns below, so it can appear over the success,
    // verifying or web-view screens as well as the order page.
    AlertDialog(
      onDismissRequest = { showPayUnavailable.value = false },
      confirmButton = {
        TextButton(
          onClick = {
            showPayUnavailable.value = false
            nav.push(AppRoute.Support)
          },
          content = { OrderDetailScreenOrderDetailScreenClosure5x2(spa)(this) },
        )
      },
      dismissButton = {
        TextButton(onClick = { showPayUnavailable.value = false }) { Text(L10n.commonCancel.t) }
      },
      title = { Text(L10n.osPayUnavailableTitle.t) },
      text = { Text(L10n.osPayUnavailableMessage.t) },
    )
  }

  // Checked before isConfirming and paymentSession, so a confirmed payment wins even if other
  // flags are still set.
  val paid = paidOrder.value
  if (paid != null) {
    // Leaving success resets the stack to the root and opens the order list filtered to the paid
    // order's status.
    PaymentSuccessScreen(paid) {
      nav.popToRoot()
      nav.push(AppRoute.Orders(OrderFilter.Status(paid.status)))
    }
    return
  }

  // While the backend confirms the payment, show a dedicated
  // verifying screen instead of the order page.
  if (isConfirming.value) {
    PaymentConfirmingScreen()
    return
  }

  val session = paymentSession.value
  if (session != null) {
    // The close callback clears the session first, so the next recomposition leaves the web view
    // whatever the closure launched afterwards does.
    PaymentWebViewScreen(session) { exit ->
      paymentSession.value = null
      // An order id of -1 takes a separate close path; other
      // sessions confirm the re-pay by id.
      if (session.orderId == -1L) {
        scope.launch(block = OrderDetailScreenOrderDetailScreenClosure9x1x1x1(viewModel))
      } else {
        scope.launch(
          block =
            OrderDetailScreenOrderDetailScreenClosure9x1x1x2(session, exit, viewModel, isConfirming, paidOrder)
        )
      }
    }
    return
  }

  // The same scroll state drives the column and the bottom bar's collapse.
  val scrollState = rememberScrollState()
  val showBottomBar = rememberBottomBarVisible(scrollState)

  GlassLayer(
    modifier = Modifier.fillMaxSize().background(spa.beigeLight),
  ) {
    // The 140dp bottom padding lets the last section scroll clear of the bottom bar drawn over the
    // column.
    Column(
      modifier =
        Modifier.fillMaxSize()
          .statusBarsPadding() // keep the back chevron below the status bar / camera punch-hole
          .glassBackdrop()
          .verticalScroll(scrollState)
          .padding(horizontal = 20.dp)
          .padding(top = 8.dp, bottom = 140.dp),
      verticalArrangement = Arrangement.spacedBy(20.dp),
    ) {
      Row(verticalAlignment = Alignment.CenterVertically) {
        SpaBackButton({ nav.pop() })
        Spacer(Modifier.weight(1f))
        Text(L10n.orderDetailTitle.t, color = spa.text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.weight(1f))
        Spacer(Modifier.size(36.dp))
      }

      val loadState = viewModel.state
      // The banner appears only in the Failed state. Its retry launches on the screen's scope,
      // which is cancelled when the screen leaves composition.
      if (loadState is OrderDetailViewModel.LoadState.Failed) {
        ErrorBannerView(
          message = loadState.message,
          onRetry = { scope.launch(block = OrderDetailScreenOrderDetailScreenClosure10x1x2x1x1x1(viewModel)) },
        )
      }

      Column(
        modifier =
          Modifier.detailEntrance(0, motion, pageEnteredAt)
            .fillMaxWidth()
            .clip(RoundedCornerShape(18.dp))
            .background(spa.card)
            .padding(vertical = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
      ) {
        SpaIcon(name = statusIcon, size = 34.dp, tint = statusColor)
        // Expired wins first. A known status uses its displayName. An unknown one shows the
        // server's statusDesc when it is non-empty, otherwise the displayName.
        Text(
          when {
            order.isExpiredUnpaid -> L10n.osExpired.t
            order.isKnownStatus -> order.status.displayName
            else -> order.statusDesc?.takeIf { it.isNotEmpty() } ?: order.status.displayName
          },
          color = spa.text,
          fontSize = 18.sp,
          fontWeight = FontWeight.SemiBold,
        )
        // The label shows displayOrderNumber, but a tap copies orderNumber, which may be formatted
        // differently.
        Text(
          order.displayOrderNumber,
          color = spa.textSecondary,
          fontSize = 12.sp,
          modifier =
            Modifier.clip(RoundedCornerShape(8.dp))
              .clickable {
                haptics.confirm()
                copyToClipboard(context, order.orderNumber)
                ToastCenter.show(L10n.commonCopied.t)
              }
              .padding(horizontal = 12.dp, vertical = 10.dp),
        )
        if (order.orderedAt.isNotEmpty()) {
          Text(L10n.orderPlacedAt.t + " " + order.orderedAt, color = spa.textSecondary, fontSize = 12.sp)
        }
      }

      if (tip != null) {
        Row(
          modifier =
            Modifier.fillMaxWidth()
              .clip(RoundedCornerShape(14.dp))
              .background(statusColor.copy(alpha = 0.08f))
              .padding(14.dp),
          horizontalArrangement = Arrangement.spacedBy(12.dp),
          verticalAlignment = Alignment.Top,
        ) {
          SpaIcon(name = tipIconFor(order), size = 14.dp, tint = statusColor)
          Text(tip, color = spa.text, fontSize = 13.sp, lineHeight = 19.sp)
        }
      }

      Column(
        modifier =
          Modifier.detailEntrance(1, motion, pageEnteredAt)
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(spa.card)
      ) {
        Row(
          modifier = Modifier.padding(16.dp),
          horizontalArrangement = Arrangement.spacedBy(12.dp),
          verticalAlignment = Alignment.CenterVertically,
        ) {
          // The avatar URL is looked up from both the server id (possibly null) and the order
          // number.
          TherapistAvatar(
            url = MessagingStore.therapistAvatarURL(order.serverId, order.orderNumber),
            size = 46.dp,
          )
          Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(order.therapistName, color = spa.text, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
            Text(order.serviceName, color = spa.textSecondary, fontSize = 13.sp)
          }
        }
        // The row is hidden when there is no date. The label switches to "session held" for
        // Completed orders.
        if (order.selectedDate.isNotEmpty()) {
          HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = spa.beige,
          )
          // trim drops the trailing space when selectedTime is empty, so "date " becomes "date".
          DetailLine(
            icon = "calendar",
            label = if (order.status == OrderStatus.Completed) L10n.odSessionHeld.t else L10n.odSchedule.t,
            value = "${order.selectedDate} ${order.selectedTime}".trim(),
          )
        }
        if (order.orderedAt.isNotEmpty()) {
          HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = spa.beige,
          )
          DetailLine(icon = "clock", label = L10n.orderPlacedAt.t, value = order.orderedAt)
        }
        if (order.hotelName.isNotEmpty()) {
          HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = spa.beige,
          )
          // Empty parts are dropped before joining, so hotel "Harbour" with room "" gives
          // "Harbour", and with room "12" gives "Harbour, 12".
          val location =
            listOf(order.hotelName, order.roomNumber).filter { it.isNotEmpty() }.joinToString(", ")
          DetailLine(icon = "mappin.and.ellipse", label = L10n.labelLocation.t, value = location)
        }
        if (order.phoneNumber.isNotEmpty()) {
          HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = spa.beige,
          )
          DetailLine(icon = "phone", label = L10n.phoneNumber.t, value = order.phoneNumber)
        }
        order.notes
          ?.takeIf { it.isNotEmpty() }
          ?.let {
            HorizontalDivider(
              modifier = Modifier.padding(horizontal = 16.dp),
              color = spa.beige,
            )
            DetailLine(icon = "text.alignleft", label = L10n.labelOrderNotes.t, value = it)
          }
      }

      Column(modifier = Modifier.detailEntrance(2, motion, pageEnteredAt), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(L10n.paymentSummary.t, color = spa.text, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        Column(
          modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(spa.card)
        ) {
          AmountLine(L10n.serviceTotal.t, money(order.subtotal, order.currency))
          // Zero or negative deposits add no row at all.
          if (order.deposit > 0) {
            HorizontalDivider(
              modifier = Modifier.padding(horizontal = 16.dp),
              color = spa.beige,
            )
            // For a still-unpaid order the deposit is the amount
            // due now, shown emphasized.
            val dueNow = order.status == OrderStatus.PendingPayment && !order.isExpiredUnpaid
            // The label is chosen in order: cancelled or expired gives plain deposit, pending and
            // not expired gives "due now", and anything else means already paid. Only the due-now
            // case is emphasized.
            AmountLine(
              when {
                order.status == OrderStatus.Cancelled || order.isExpiredUnpaid -> L10n.deposit.t
                dueNow -> L10n.odDepositDueNow.t
                else -> L10n.odDepositPaid.t
              },
              money(order.deposit, order.currency),
              emphasized = dueNow,
            )
          }
          // Taxi fare — shown only when the booking has one.
          if (order.taxiFee != null || order.taxiFeeIsFree) {
            // The row appears when a fee exists or the fare is marked free. Free shows a text
            // label instead of an amount.
            HorizontalDivider(
              modifier = Modifier.padding(horizontal = 16.dp),
              color = spa.beige,
            )
            AmountLine(
              L10n.taxiFareLabel.t,
              if (order.taxiFeeIsFree) L10n.taxiFareFree.t else money(order.taxiFee ?: 0, order.currency),
            )
          }
          HorizontalDivider(
            modifier = Modifier.padding(horizontal = 16.dp),
            color = spa.beige,
          )
          // The final row summarises the whole payment. Its
          // label & amount adapt to the order's real state so
          // it never claims "still due" on an order that has
          // already been paid in full.
          val cancelled = order.status == OrderStatus.Cancelled
          // Cancelled and Completed are the only states with their own final label. Every other
          // status reads as a remaining balance.
          val completed = order.status == OrderStatus.Completed
          val finalLabel =
            when {
              cancelled -> L10n.odOrderTotalAmount.t // nothing was collected
              completed -> L10n.odBalancePaid.t // whole order settled
              else -> L10n.remainingTotalDue.t // a balance is still due
            }
          // The total adds the taxi fee to remaining: remaining 800 with a fee of 100 shows 900,
          // and a null fee adds 0. The row is emphasized only while a balance is still due.
          AmountLine(
            finalLabel,
            money(order.remaining + (order.taxiFee ?: 0), order.currency),
            emphasized = !cancelled && !completed,
          )
        }
      }

      Column(
        modifier = Modifier.detailEntrance(3, motion, pageEnteredAt),
        verticalArrangement = Arrangement.spacedBy(12.dp)
      ) {
        Text(L10n.helpThisBooking.t, color = spa.text, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        Column(
          modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(spa.card)
        ) {
          // The divider sits inside this branch, so with the therapist row hidden the concierge
          // row has no divider above it.
          if (TherapistContactPolicy.state(order).isOpen) {
            ContactRow(icon = "message", label = L10n.contactTherapist.t) {
              scope.launch(block = OrderDetailScreenOrderDetailScreenClosure10x1x7x1x1x1x1(order, nav))
            }
            HorizontalDivider(
              modifier = Modifier.padding(horizontal = 16.dp),
              color = spa.beige,
            )
          }
          // The concierge row is shown whatever the contact policy says.
          ContactRow(icon = "headphones", label = L10n.contactConcierge.t) {
            scope.launch(block = OrderDetailScreenOrderDetailScreenClosure10x1x7x1x2x1x1(order, nav))
          }
        }
      }

      // Gift a friend a treatment — shown once the booking is
      // completed.
      if (order.status == OrderStatus.Completed) {
        // Entrance index 4 follows the four sections above, so the card animates after them.
        GiftShareCard(modifier = Modifier.detailEntrance(4, motion, pageEnteredAt))
      }
    }

    // Aligned to the bottom of GlassLayer, so the bar overlays the scrolling column. Its content
    // receives the same state holders that startRepay writes.
    CollapsingBottomBar(
      visible = showBottomBar,
      modifier = Modifier.align(Alignment.BottomCenter),
      content = {
        OrderDetailScreenOrderDetailScreenClosure10x2(
          order,
          scope,
          nav,
          isStartingRepay,
          showPayUnavailable,
          paymentSession,
        )()
      },
    )
  }
}

// ── Sub-views ─────────────────────────────────────────────────

@Composable
private fun DetailLine(icon: String, label: String, value: String) {
  // The label keeps its natural width. The leftover width is split 1:2 between the spacer and the
  // value, so a long value wraps, right-aligned, within two thirds of that space.
  val spa = localSpa.current
  Row(
    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
    horizontalArrangement = Arrangement.spacedBy(12.dp),
    verticalAlignment = Alignment.Top,
  ) {
    SpaIcon(name = icon, size = 14.dp, tint = spa.gold)
    Text(label, color = spa.textSecondary, fontSize = 13.sp)
    Spacer(Modifier.weight(1f))
    Text(value, color = spa.text, fontSize = 14.sp, textAlign = TextAlign.End, modifier = Modifier.weight(2f))
  }
}

@Composable
private fun AmountLine(label: String, amount: String, emphasized: Boolean = false) {
  // Emphasis switches the amount to gold, 18sp and bold. Otherwise it uses the regular text colour
  // at 14sp, medium weight.
  val spa = localSpa.current
  Row(
    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Text(label, color = spa.textSecondary, fontSize = 14.sp)
    Spacer(Modifier.weight(1f))
    Text(
      amount,
      color = if (emphasized) spa.gold else spa.text,
      fontSize = if (emphasized) 18.sp else 14.sp,
      fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Medium,
    )
  }
}

@Composable
private fun ContactRow(icon: String, label: String, action: () -> Unit) {
  // clickable comes before padding, so the padding is part of the touch area.
  val spa = localSpa.current
  Row(
    modifier = Modifier.fillMaxWidth().clickable(onClick = action).padding(horizontal = 16.dp, vertical = 14.dp),
    horizontalArrangement = Arrangement.spacedBy(12.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    SpaIcon(name = icon, size = 16.dp, tint = spa.gold)
    Text(label, color = spa.text, fontSize = 15.sp)
    Spacer(Modifier.weight(1f))
    SpaIcon(name = "chevron.right", size = 12.dp, tint = spa.textSecondary)
  }
}

/**
 * Returns null for Completed and Cancelled, and the caller then draws no tip card. An expired
 * pending order gets its own text instead of the normal pending tip.
 */
private fun statusTipFor(order: Order): String? {
  // A server status this build doesn't know gets a generic notice
  // rather than no tip card.
  if (!order.isKnownStatus) return L10n.odStatusUnknown.t
  return when (order.status) {
    OrderStatus.PendingPayment ->
      if (order.isExpiredUnpaid) L10n.odTipPendingExpired.t else L10n.odTipPending.t
    OrderStatus.AwaitingAcceptance -> L10n.odTipAwaiting.t
    OrderStatus.Confirmed -> L10n.odTipConfirmed.t
    OrderStatus.Completed, OrderStatus.Cancelled -> null
  }
}

/**
 * Follows order.status only, so an unknown status still gets the icon for whichever status it maps
 * to, even though statusTipFor shows generic text. Completed and Cancelled reach the else branch,
 * but no tip is drawn for them.
 */
private fun tipIconFor(order: Order): String = when (order.status) {
  OrderStatus.PendingPayment ->
    if (order.isExpiredUnpaid) "calendar.badge.exclamationmark" else "hourglass"
  OrderStatus.AwaitingAcceptance -> "magnifyingglass"
  OrderStatus.Confirmed -> "sparkles"
  else -> "info.circle"
}
