/*
 * Holds one bookable time slot, with availability and a night flag.
 */
package com.norberex.massage.model

data class TimeSlot(
    val time: String,
    val isAvailable: Boolean,
    val isNight: Boolean = false,
) {
    /**
     * Slots with the same time text share one id.
     */
    val id: String get() = time
}
