package com.norberex.massage.ui.booking

/** Required fields of the booking form. */
internal enum class RequiredField {
    /**
     * Each constant names one form input that must be filled before a booking can be submitted.
     */
    Address,
    Room,
    Name,
    Phone,
    Time,
    Payment,
}
