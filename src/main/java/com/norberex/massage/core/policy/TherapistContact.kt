package com.norberex.massage.core.policy

/**
 * Whether customer↔therapist contact is offered for an order.
 */
enum class TherapistContact {
    /** A live channel exists. */
    Open,

    /** There was contact, and it is over. */
    Ended,

    /** No contact yet, or the order's status is unknown. */
    NotLive;

    val isOpen: Boolean get() = this == Open
}
