package com.norberex.massage.ui.booking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.norberex.massage.core.booking.BookingDraft
import com.norberex.massage.ui.components.FilterChip

/**
 * Quick-note chips. Each chip is a [FilterChip] that toggles its label in the
 * draft's free-text [BookingDraft.note] field via [toggleQuickNote].
 */
internal class BookingScreenBookingScreenClosure7x1x6x1(
    private val draft: BookingDraft,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        for (note in QUICK_NOTES) {
            val label = note.t
            val selected = draft.note.contains(label)
            val onToggle = remember(draft, label) {
                { draft.note = toggleQuickNote(draft.note, label) }
            }
            FilterChip(label, selected, onToggle)
        }
    }
}
