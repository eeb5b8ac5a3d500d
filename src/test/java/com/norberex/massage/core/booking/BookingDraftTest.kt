/*
 * Checks how BookingDraft.makeOrderParam turns a filled-in draft into order parameters: remarks
 * with a taxi tag, the joined address, a trimmed promo code, coordinates with a maps link, the pay
 * type, and the blanking of typed contact fields when a saved address is chosen.
 */
package com.norberex.massage.core.booking

import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import com.norberex.massage.model.PaymentMethod
import com.norberex.massage.network.TaxiFareQuote
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class BookingDraftTest {
    @Test
    fun orderParameterCarriesRemarksTaxiTagPromoAndCoordinatesAndBlanksASavedAddress() {
        val draft = BookingDraft().apply {
            workerId = "w1"; productId = 7; merchantId = 3; payment = PaymentMethod.Cash
            placeName = "Hotel A"; serviceAddress = "Hotel A"; roomNumber = "12"
            guestName = "Ann"; phoneNumber = "+66 81"; latitude = 13.7; longitude = 100.5; promoCode = " SPRING "
        }
        // Every field except the reservation date is set, and the result is still null.
        assertNull(draft.makeOrderParam())
        draft.reservationDate = 1_000L
        // Typed in the booking form's remarks field; an old taxi tag is replaced by the THB quote's.
        draft.remarks.setTextAndPlaceCursorAtEnd("Quiet please [ taxi:50|1km]")
        // 12399 minor units become 123 in the tag and 4500 metres become 4.5km. The old bracketed
        // tag is removed, leaving the trailing space, and the new uppercase tag goes on its own
        // line.
        draft.taxiQuote = TaxiFareQuote(TaxiFareQuote.Status.Priced, amountMinor = 12399, currency = "thb", distanceMeters = 4500)
        val mapUrl = "https://www.google.com/maps/dir/?api=1&destination=13.700000,100.500000"

        val param = draft.makeOrderParam()!!
        assertEquals("Quiet please \n[TAXI:123|4.5km]", param.remark)
        // The place name and the room number are joined with a comma and a space.
        assertEquals("Hotel A, 12", param.receiverDetailAddress)
        // The promo code is trimmed, the coordinates appear with six decimals in the maps URL, and
        // cash maps to pay type 55.
        assertEquals(listOf("SPRING", 13.7, 100.5, mapUrl, 55), listOf(param.promoCode, param.receiverLat, param.receiverLng, param.googleMapsUrl, param.payType))

        // With a saved address id, the typed address and contact fields go blank and the
        // coordinates become 0.0, while the maps URL keeps the draft's coordinates.
        draft.selectedAddressId = 9
        val saved = draft.makeOrderParam()!!
        assertEquals(listOf("", "", "", "", "", 0.0, 0.0, mapUrl, 9),
            listOf(saved.place, saved.houseNumber, saved.receiverDetailAddress, saved.contactPhone, saved.name,
                saved.receiverLat, saved.receiverLng, saved.googleMapsUrl, saved.addressId))
    }
}
