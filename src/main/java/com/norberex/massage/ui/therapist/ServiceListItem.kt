/*
 * Adds one lazy-list row per service in detail.services, each with two actions. The book action
 * hands the draft, therapist, view model, navigator and service to startBooking. The detail action
 * pushes a ServiceDetail route carrying the therapist, the service, both parts of the view model's
 * fareOrigin pair and the currently selected time slot. Each row's entrance index grows with its
 * position.
 */
package com.norberex.massage.ui.therapist

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.norberex.massage.core.booking.BookingDraft
import com.norberex.massage.model.Therapist
import com.norberex.massage.model.TherapistDetail
import com.norberex.massage.ui.components.ServiceRow
import com.norberex.massage.ui.components.detailEntrance
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute
import com.norberex.massage.ui.nav.ServiceDetailContext

/** Service rows with book and detail actions. */
internal class ServiceListItem(
    private val detail: TherapistDetail,
    private val entranceTimeline: Long,
    private val pageEnteredAt: Long,
    private val draft: BookingDraft,
    private val therapist: Therapist,
    private val viewModel: TherapistDetailViewModel,
    private val navigator: AppNavigator,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) = with(scope) {
        // Items are built from a count plus an index lookup, so an empty service list adds
        // nothing. Because no keys are given, rows are identified by position.
        scope.items(detail.services.size) { index ->
            val svc = detail.services[index]
            // The first row gets 5 and the third gets 7, which follows the services label's 4.
            val rowModifier = Modifier.detailEntrance(5 + index, entranceTimeline, pageEnteredAt)
            // Every value the lambda captures is a remember key, so a new draft, therapist or
            // service rebuilds it rather than keeping a stale copy.
            val onServiceBook = remember(draft, therapist, viewModel, navigator, svc) {
                {
                    startBooking(
                        draft = draft,
                        therapist = therapist,
                        model = viewModel,
                        navigator = navigator,
                        service = svc,
                    )
                }
            }
            val onServiceDetail = remember(navigator, therapist, svc, viewModel) {
                {
                    // fareOrigin and selectedTimeSlot are read at tap time, not when the row is
                    // composed. If fareOrigin is null, both of its parts are passed as null.
                    navigator.push(
                        AppRoute.ServiceDetail(
                            ServiceDetailContext(
                                therapist,
                                svc,
                                viewModel.fareOrigin?.first,
                                viewModel.fareOrigin?.second,
                                viewModel.selectedTimeSlot,
                            ),
                        ),
                    )
                }
            }
            ServiceRow(
                service = svc,
                modifier = rowModifier,
                onBook = onServiceBook,
                onOpenDetail = onServiceDetail,
            )
        }
    }
}
