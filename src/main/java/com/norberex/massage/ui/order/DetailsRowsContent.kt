/*
 * Renders the booking info card as four labelled rows (date and time, address, guest name, phone)
 * taken straight from the BookingDraft, with inset beige dividers between them.
 */
package com.norberex.massage.ui.order

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.norberex.massage.core.booking.BookingDraft
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.SpaPalette

// ── Info card rows ──

@Composable
private fun DetailsRowsContent(draft: BookingDraft, spa: SpaPalette) {
    Column {
        InfoRow("calendar", L10n.secDateTime.t, draft.reservationText)
        HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = spa.beige)
        // Address parts that are empty are dropped and exact repeats merged before joining, so
        // place "Spa Inn", address "Spa Inn" and an empty room number show just "Spa Inn".
        InfoRow(
            "mappin.and.ellipse",
            L10n.secAddress.t,
            listOf(draft.placeName, draft.serviceAddress, draft.roomNumber)
                .filter { it.isNotEmpty() }
                .distinct()
                .joinToString(", "),
        )
        HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = spa.beige)
        InfoRow("person", L10n.fieldGuestName.t, draft.guestName)
        HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = spa.beige)
        InfoRow("phone", L10n.phoneNumber.t, draft.phoneNumber)
    }
}
