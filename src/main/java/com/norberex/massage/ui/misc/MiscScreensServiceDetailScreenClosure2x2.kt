/*
 * Supplies the composable content of the service detail screen's bottom bar: a book action whose
 * subtitle labels the shown price as the deposit, formatted in the service's currency.
 */
package com.norberex.massage.ui.misc

import androidx.compose.runtime.Composable
import com.norberex.massage.core.booking.BookingDraft
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.money
import com.norberex.massage.model.DateOption
import com.norberex.massage.model.TherapistService
import com.norberex.massage.ui.components.BookingBar
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute
import com.norberex.massage.ui.nav.ServiceDetailContext

// Bottom booking bar of the service detail screen.
internal class MiscScreensServiceDetailScreenClosure2x2(
    private val service: TherapistService,
    private val draft: BookingDraft,
    private val context: ServiceDetailContext,
    private val nav: AppNavigator,
) : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            // On tap, start runs before the location and slot setters, and the route is pushed
            // last. setTherapistLocation is always called, with null when a coordinate is missing:
            // originLat 52.5 with originLng null passes null, while both present pass the pair
            // (lat, lng). With no slot, or an empty upcoming list, no reservation is set.
            BookingBar(
                actionTitle = L10n.bookNow.t,
                subtitle = L10n.deposit.t,
                price = service.deposit.money(service.currency),
                onTap = {
                    draft.start(context.therapist, service)
                    // Location is set only when both coordinates are known.
                    draft.setTherapistLocation(
                        context.originLat?.let { la ->
                            context.originLng?.let { lo -> la to lo }
                        },
                    )
                    // A preselected slot is booked on the first upcoming day.
                    context.slot?.let { s ->
                        DateOption.upcoming.firstOrNull()?.let { d ->
                            draft.setReservation(d, s)
                        }
                    }
                    nav.push(AppRoute.Booking)
                },
            )
        }
    }
