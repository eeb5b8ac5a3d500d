/*
 * Hosts the app's navigation shell, with the navigator and a booking draft held in remembered
 * state and provided to every screen through composition locals while nav.current is animated into
 * the routed content. Chat and order push taps are parked in ChatNotificationRouter, and
 * deep-linked therapist ids in PendingDeepLink; collector effects here pick them up, check
 * OrderOwnership where an order is involved, and push a route. A login-state effect resets the
 * stack and the draft on logout and then drains any parked push. The side menu, banner, toasts and
 * login sheet are layered over the routed content in one Box, and back closes the menu before
 * popping.
 */
package com.norberex.massage.ui.nav

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.norberex.massage.app.PendingDeepLink
import com.norberex.massage.core.auth.AuthGate
import com.norberex.massage.core.auth.AuthStore
import com.norberex.massage.core.booking.BookingDraft
import com.norberex.massage.core.i18n.LocalizedString
import com.norberex.massage.core.policy.OrderOwnership
import com.norberex.massage.core.push.ChatNotificationRouter
import com.norberex.massage.core.store.MessagingStore
import com.norberex.massage.core.store.MotionStore
import com.norberex.massage.core.store.rememberHaptics
import com.norberex.massage.core.ui.LocalGlassBackdrop
import com.norberex.massage.core.ui.glassBackdrop
import com.norberex.massage.core.ui.rememberGlassBackdrop
import com.norberex.massage.model.ConversationType
import com.norberex.massage.model.OrderMapping
import com.norberex.massage.network.OrdersAPI
import com.norberex.massage.ui.booking.AddressMapPickerScreen
import com.norberex.massage.ui.booking.BookingScreen
import com.norberex.massage.ui.components.MenuItem
import com.norberex.massage.ui.components.SideMenu
import com.norberex.massage.ui.components.SpaToastHost
import com.norberex.massage.ui.messages.ChatScreen
import com.norberex.massage.ui.messages.MessagesListScreen
import com.norberex.massage.ui.misc.AllReviewsScreen
import com.norberex.massage.ui.misc.BecomeTherapistScreen
import com.norberex.massage.ui.misc.ConciergeScreen
import com.norberex.massage.ui.misc.ContactMethodsScreen
import com.norberex.massage.ui.misc.SavedTherapistsScreen
import com.norberex.massage.ui.misc.ServiceDetailScreen
import com.norberex.massage.ui.order.OrderConfirmationScreen
import com.norberex.massage.ui.order.OrderDetailScreen
import com.norberex.massage.ui.order.OrdersScreen
import com.norberex.massage.ui.order.ThaiBankResultScreen
import com.norberex.massage.ui.order.UsdtPaymentScreen
import com.norberex.massage.ui.order.WriteReviewScreen
import com.norberex.massage.ui.profile.AddressBookScreen
import com.norberex.massage.ui.profile.AddressEditScreen
import com.norberex.massage.ui.profile.AboutScreen
import com.norberex.massage.ui.profile.DeleteAccountScreen
import com.norberex.massage.ui.profile.FeaturesScreen
import com.norberex.massage.ui.profile.LanguageScreen
import com.norberex.massage.ui.profile.ProfileScreen
import com.norberex.massage.ui.profile.SettingsScreen
import com.norberex.massage.ui.referral.MyVouchersScreen
import com.norberex.massage.ui.referral.RedeemVoucherScreen
import com.norberex.massage.ui.therapist.TherapistDetailScreen
import com.norberex.massage.ui.time.TimeSelectionScreen
import kotlinx.coroutines.flow.filterNotNull

private val unusedLocalizedStringRef: LocalizedString? = null

@Composable
fun RootScaffold() {
    val nav = rememberAppNavigator()
    // The state holder is remembered, not the draft itself; assigning a fresh BookingDraft, as the
    // logout path does, gives every reader of LocalBookingDraft the new object on the next
    // composition.
    val bookingDraftState = remember { mutableStateOf(BookingDraft()) }
    val isMenuOpenState = remember { mutableStateOf(false) }
    val haptics = rememberHaptics()
    // The first run only arms the haptic, so it fires on later menu toggles only.
    var menuHapticArmed by remember { mutableStateOf(false) }
    // Keyed on the open flag, this effect restarts on every toggle, so once armed, opening and
    // closing both tick.
    LaunchedEffect(isMenuOpenState.value) {
        if (menuHapticArmed) haptics.tick() else menuHapticArmed = true
    }
    // Shared backdrop captured around the routed content and drawn through the glass surfaces.
    val rootBackdrop = rememberGlassBackdrop()
    // On logout, reset the stack and the booking draft; then open any push tap parked before auth resolved.
    val isLoggedIn = AuthStore.isLoggedIn()
    LaunchedEffect(isLoggedIn) {
        // This also runs on first composition, so a signed-out start pops to root and resets the
        // draft as well.
        if (!AuthStore.isLoggedIn()) {
            nav.popToRoot()
            bookingDraftState.value = BookingDraft()
        }
        // Both drains suspend in turn, so a parked order push waits until the chat push's
        // ownership check and conversation open have finished.
        consumeChatPushIfReady(nav)
        consumeOrderPushIfReady(nav)
    }
    // Opens chat push taps as they arrive.
    LaunchedEffect(Unit) {
        // filterNotNull skips the cleared state that follows take(), so only a newly parked route
        // reaches the block.
        snapshotFlow { ChatNotificationRouter.pending }.filterNotNull().collect { route ->
            // Taken before it is opened, so it is handled once; signed out, it stays parked.
            if (ChatNotificationRouter.take() == null) return@collect
            try {
                // A route for another account's order has already been taken at this point, so it
                // is dropped here without a log line, unlike in consumeChatPushIfReady.
                if (!(OrderOwnership.ownsOrder(route.orderServerId))) return@collect
                val conv = MessagingStore.openConversation(route.orderServerId, route.type)
                // If the conversation is already the active thread, no second chat screen is
                // stacked on top of it.
                if (MessagingStore.activeThread?.id == conv.id) return@collect
                when (route.type) {
                    ConversationType.Therapist -> nav.push(AppRoute.TherapistChat(conv))
                    ConversationType.Support -> nav.push(AppRoute.SupportChat(conv))
                }
            } catch (e: Throwable) {
                android.util.Log.w("ChatPush", "openConversation failed: " + e)
            }
        }
    }
    // Opens order push taps as they arrive.
    LaunchedEffect(Unit) {
        snapshotFlow { ChatNotificationRouter.pendingOrder }.filterNotNull().collect { route ->
            if (ChatNotificationRouter.takeOrder() == null) return@collect
            try {
                if (!(OrderOwnership.ownsOrder(route.orderServerId))) return@collect
                // The order is fetched from the server on each tap and mapped with its server id;
                // a failed fetch or mapping is only logged, and the taken route is gone.
                val dto = OrdersAPI.detail(route.orderServerId)
                nav.push(AppRoute.OrderDetail(OrderMapping.from(dto, route.orderServerId)))
            } catch (e: Throwable) {
                android.util.Log.w("OrderPush", "open order detail failed: " + e)
            }
        }
    }
    // Opens the therapist detail for a deep-linked therapist id.
    LaunchedEffect(Unit) {
        snapshotFlow { PendingDeepLink.therapistId }.filterNotNull().collect { therapistId ->
            val alreadyTop = (nav.current as? AppRoute.TherapistDetail)?.therapist?.serverId == therapistId
            if (!alreadyTop) {
                DeepLinkTherapistCollector(nav).emit(therapistId)
            }
            PendingDeepLink.routePendingTherapist()
        }
    }
    // Both locals wrap the whole Box, so routed screens, the menu and the login sheet all read the
    // same navigator and draft.
    CompositionLocalProvider(LocalNavigator provides nav, LocalBookingDraft provides bookingDraftState.value) {
        Box(modifier = Modifier.fillMaxSize()) {
            // Each change of nav.current starts a transition, and the routed content is drawn with
            // the shared backdrop together with the menu-open flag.
            AnimatedContent(
                targetState = nav.current,
                modifier = Modifier.glassBackdrop(rootBackdrop, isMenuOpenState.value),
                transitionSpec = {
                    val prev = initialState
                    // Forward when the previous route is still on the stack (a push), backward otherwise (a pop).
                    val isForward = prev == null || prev in nav.stack
                    when {
                        // Reduced motion is checked first, so it overrides the push or pop
                        // direction.
                        MotionStore.isReduced() -> EnterTransition.None togetherWith ExitTransition.None
                        // With a 1080 px wide screen, a push slides the new screen in from x=1080
                        // while the old one moves to -270 over 260 ms. A pop mirrors this: the new
                        // screen enters from -270 and the old one leaves to 1080.
                        isForward -> slideInHorizontally(tween(260)) { it } togetherWith
                            slideOutHorizontally(tween(260)) { -it / 4 }
                        else -> slideInHorizontally(tween(260)) { -it / 4 } togetherWith
                            slideOutHorizontally(tween(260)) { it }
                    }
                },
                label = "route",
            ) { route -> RootScaffoldRootScaffoldClosure6x1x2(isMenuOpenState)(this, route) }

            // Box children draw in order, so the banner sits above the routed content.
            com.norberex.massage.ui.components.InAppBannerView(
                modifier = Modifier.align(Alignment.TopCenter),
            )
            // The menu draws through the shared backdrop; a selection closes the menu before dispatching.
            CompositionLocalProvider(LocalGlassBackdrop provides rootBackdrop) {
                SideMenu(
                    isOpen = isMenuOpenState.value,
                    onOpenChange = { isMenuOpenState.value = it },
                    onSelect = { item ->
                        isMenuOpenState.value = false
                        handleMenuSelection(item, nav)
                    },
                )
            }
            // The toast host is placed after the menu, so toasts draw over an open menu.
            SpaToastHost(Modifier.align(androidx.compose.ui.Alignment.BottomCenter))
            // The sheet exists only while this flag is set. On dismissal the flag is cleared
            // before cancelIfDismissed runs.
            if (AuthGate.isPresentingLogin) {
                ModalBottomSheet(
                    onDismissRequest = {
                        AuthGate.isPresentingLogin = false
                        AuthGate.cancelIfDismissed()
                    },
                    sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
                ) {
                    RootScaffoldLoginSheet.lambda_1(this)
                }
            }
        }
    }

    // Back closes the menu first, otherwise pops the stack.
    BackHandler(enabled = isMenuOpenState.value || nav.stack.isNotEmpty()) {
        if (isMenuOpenState.value) {
            isMenuOpenState.value = false
        } else {
            nav.pop()
        }
    }
}

/** Renders the screen for the given route. */
@Composable
internal fun RouteHost(route: AppRoute) {
    // Routes that carry data pass it to their screen; object routes map to screens without
    // parameters. SupportChat and TherapistChat both open ChatScreen and differ only in the
    // conversation passed.
    when (route) {
        is AppRoute.TherapistDetail -> TherapistDetailScreen(route.therapist)
        is AppRoute.ServiceDetail -> ServiceDetailScreen(route.context)
        is AppRoute.AllReviews -> AllReviewsScreen(route.workerId)
        AppRoute.Booking -> BookingScreen()
        AppRoute.AddressMapPicker -> AddressMapPickerScreen()
        AppRoute.TimeSelection -> TimeSelectionScreen()
        AppRoute.OrderConfirmation -> OrderConfirmationScreen()
        is AppRoute.ThaiBankPayment -> ThaiBankResultScreen(route.info)
        is AppRoute.UsdtPayment -> UsdtPaymentScreen(route.info)
        is AppRoute.Orders -> OrdersScreen(route.initialFilter)
        is AppRoute.OrderDetail -> OrderDetailScreen(route.order)
        is AppRoute.WriteReview -> WriteReviewScreen(route.order)
        AppRoute.Profile -> ProfileScreen()
        AppRoute.Support -> ConciergeScreen()
        AppRoute.Language -> LanguageScreen()
        AppRoute.BecomeTherapist -> BecomeTherapistScreen()
        AppRoute.About -> AboutScreen()
        AppRoute.SavedTherapists -> SavedTherapistsScreen()
        AppRoute.MyVouchers -> MyVouchersScreen()
        AppRoute.RedeemVoucher -> RedeemVoucherScreen()
        AppRoute.Settings -> SettingsScreen()
        AppRoute.Features -> FeaturesScreen()
        AppRoute.DeleteAccount -> DeleteAccountScreen()
        AppRoute.AddressBook -> AddressBookScreen()
        is AppRoute.AddressEdit -> AddressEditScreen(route.editing)
        is AppRoute.ContactMethods -> ContactMethodsScreen(route.items)
        AppRoute.Messages -> MessagesListScreen()
        is AppRoute.SupportChat -> ChatScreen(route.conversation)
        is AppRoute.TherapistChat -> ChatScreen(route.conversation)
    }
}

// Dispatches a menu selection; orders, messages and profile require login first.
internal fun handleMenuSelection(item: MenuItem, nav: AppNavigator) {
    when (item) {
        // Home pushes nothing. The gated items hand their push to AuthGate.requireLogin as a
        // block, so the push happens only through that call. Orders opens with a null initial
        // filter.
        MenuItem.Home -> Unit
        MenuItem.Orders -> AuthGate.requireLogin { nav.push(AppRoute.Orders(null)) }
        MenuItem.Messages -> AuthGate.requireLogin { nav.push(AppRoute.Messages) }
        MenuItem.Profile -> AuthGate.requireLogin { nav.push(AppRoute.Profile) }
        MenuItem.Support -> nav.push(AppRoute.Support)
        MenuItem.Language -> nav.push(AppRoute.Language)
        MenuItem.BecomeTherapist -> nav.push(AppRoute.BecomeTherapist)
        MenuItem.About -> nav.push(AppRoute.About)
    }
}

// Takes a parked chat push and opens its conversation if the order belongs to this account.
internal suspend fun consumeChatPushIfReady(nav: AppNavigator) {
    // Returns at once when take() yields null. A route that has been taken is not parked again, so
    // every early return or failure below drops it.
    val route = ChatNotificationRouter.take() ?: return
    try {
        if (!(OrderOwnership.ownsOrder(route.orderServerId))) {
            android.util.Log.w("ChatPush", "dropped route for order ${route.orderServerId} — not this account's")
            return
        }
        val conv = MessagingStore.openConversation(route.orderServerId, route.type)
        // Don't push the thread again when it is already open.
        if (MessagingStore.activeThread?.id == conv.id) return
        when (route.type) {
            ConversationType.Therapist -> nav.push(AppRoute.TherapistChat(conv))
            ConversationType.Support -> nav.push(AppRoute.SupportChat(conv))
        }
    } catch (e: Throwable) {
        // Cancellation is rethrown, so when the login effect is cancelled mid-call, the coroutine
        // stops instead of logging the cancellation as a failure.
        if (e is kotlin.coroutines.cancellation.CancellationException) throw e
        android.util.Log.w("ChatPush", "openConversation failed: $e")
    }
}

// Takes a parked order push and opens its detail if the order belongs to this account.
internal suspend fun consumeOrderPushIfReady(nav: AppNavigator) {
    // Same flow as consumeChatPushIfReady, but for an order route; the taken route is likewise not
    // parked again.
    val route = ChatNotificationRouter.takeOrder() ?: return
    try {
        if (!(OrderOwnership.ownsOrder(route.orderServerId))) {
            android.util.Log.w("OrderPush", "dropped route for order ${route.orderServerId} — not this account's")
            return
        }
        val dto = com.norberex.massage.network.OrdersAPI.detail(route.orderServerId)
        // The pushed OrderDetail is built from the freshly fetched detail, not from data carried
        // in the push route.
        nav.push(AppRoute.OrderDetail(com.norberex.massage.model.OrderMapping.from(dto, route.orderServerId)))
    } catch (e: Throwable) {
        // Any Throwable, including cancellation, ends here and is logged, so the route is dropped.
        android.util.Log.w("OrderPush", "open order detail failed: $e")
    }
}
