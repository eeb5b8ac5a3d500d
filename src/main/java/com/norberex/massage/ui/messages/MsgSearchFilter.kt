/*
 * Holds the messages search criteria and counts how many are set.
 */
package com.norberex.massage.ui.messages

/**
 * Search filter applied to the messages list.
 */
internal data class MsgSearchFilter(
    val query: String = "",
    val therapist: String? = null,
    val days: Int? = null,
    val cancelledOnly: Boolean = false,
    val amountBand: Int? = null,
) {
    /**
     * A blank query does not count, so a query of spaces with days set to 7 gives 1.
     */
    val activeCount: Int get() = listOf(
        query.isNotBlank(),
        therapist != null,
        days != null,
        cancelledOnly,
        amountBand != null,
    ).count { it }

    val isActive: Boolean get() = activeCount > 0
}

/** The screen asks in call form (`applied.isActive()`), the pull content in property form. */
internal fun MsgSearchFilter.isActive(): Boolean = isActive
