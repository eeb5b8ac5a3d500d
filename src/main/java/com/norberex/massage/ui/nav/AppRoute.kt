/*
 * Supplies the navigator and booking draft to screens through composition locals, and defines
 * every destination the navigator can stack. Routes that need data carry the model object itself,
 * so the screen gets it from the route. Parameterless routes are data objects and the rest are
 * data classes. Route equality is therefore structural, which popTo predicates and stack
 * comparisons rely on.
 */
package com.norberex.massage.ui.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import com.norberex.massage.core.booking.BookingDraft
import com.norberex.massage.model.Address
import com.norberex.massage.model.Conversation
import com.norberex.massage.model.Order
import com.norberex.massage.model.OrderFilter
import com.norberex.massage.model.ThaiBankPaymentInfo
import com.norberex.massage.model.Therapist
import com.norberex.massage.model.UsdtPaymentInfo
import com.norberex.massage.network.ContactLinkItem

/**
 * Reading this without a provider throws. Because it is a static local, providing a different
 * navigator recomposes the whole subtree rather than just its readers.
 */
val LocalNavigator: ProvidableCompositionLocal<AppNavigator> =
    staticCompositionLocalOf { error("LocalNavigator not provided") }

/** [LocalNavigator] under the name some screens read it by. */
@get:JvmName("getLocalNavigatorByLowerName") val localNavigator get() = LocalNavigator

/**
 * remember keeps one navigator per call site across recompositions. A new, empty navigator is
 * created if this call leaves and re-enters composition.
 */
@Composable
fun rememberAppNavigator(): AppNavigator = remember { AppNavigator() }

/**
 * Like LocalNavigator, this throws when read outside a provider.
 */
val LocalBookingDraft: ProvidableCompositionLocal<BookingDraft> = staticCompositionLocalOf {
    error("LocalBookingDraft not provided")
}

sealed interface AppRoute {
    data object TimeSelection : AppRoute
    data object Booking : AppRoute
    data object OrderConfirmation : AppRoute
    /** [initialFilter] preselects the active filter. */
    data class Orders(val initialFilter: OrderFilter?) : AppRoute
    data object Messages : AppRoute
    data object Profile : AppRoute
    data object Settings : AppRoute
    /**
     * Equality compares the whole Order, so two OrderDetail routes match only when their orders
     * are equal.
     */
    data class OrderDetail(val order: Order) : AppRoute
    data class TherapistDetail(val therapist: Therapist) : AppRoute
    data object MyVouchers : AppRoute
    data class WriteReview(val order: Order) : AppRoute
    data class UsdtPayment(val info: UsdtPaymentInfo) : AppRoute
    data class ServiceDetail(val context: ServiceDetailContext) : AppRoute
    data object SavedTherapists : AppRoute
    data class TherapistChat(val conversation: Conversation) : AppRoute
    data object AddressBook : AppRoute
    data class AddressEdit(val editing: Address?) : AppRoute
    data class AllReviews(val workerId: String) : AppRoute
    data object RedeemVoucher : AppRoute
    data object Support : AppRoute
    data class ContactMethods(val items: List<ContactLinkItem>) : AppRoute
    data object About : AppRoute
    data object AddressMapPicker : AppRoute
    data object BecomeTherapist : AppRoute
    data object DeleteAccount : AppRoute
    data object Features : AppRoute
    data object Language : AppRoute
    data class SupportChat(val conversation: Conversation) : AppRoute
    data class ThaiBankPayment(val info: ThaiBankPaymentInfo) : AppRoute
}
