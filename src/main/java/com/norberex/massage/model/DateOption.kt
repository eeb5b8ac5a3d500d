/*
 * Builds seven selectable booking days starting today and labels them in the app's current
 * language. Labels are computed on each read against LocalDate.now(), so an option created before
 * midnight relabels itself afterwards.
 */
package com.norberex.massage.model

import com.norberex.massage.core.i18n.AppLanguageStore
import com.norberex.massage.core.i18n.L10n
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

data class DateOption(val date: LocalDate, val isAvailable: Boolean) {
    val id: String get() = date.toString()

    val label: String
        get() {
            val today = LocalDate.now()
            // Today and tomorrow get localized words, and any other date falls back to its
            // abbreviated weekday name.
            return when {
                date == today -> L10n.dateToday.t
                date == today.plusDays(1) -> L10n.dateTomorrow.t
                else -> weekdayFormatter().format(date)
            }
        }

    val subtitle: String get() = dayMonthFormatter().format(date)

    companion object {
        // Formatters are rebuilt on every call, so a language switch takes effect on the next
        // read.
        private fun locale(): Locale = AppLanguageStore.current.locale

        private fun weekdayFormatter(): DateTimeFormatter =
            DateTimeFormatter.ofPattern("EEE", locale())

        private fun dayMonthFormatter(): DateTimeFormatter =
            DateTimeFormatter.ofPattern("d MMM", locale())

        val upcoming: List<DateOption>
            get() {
                val today = LocalDate.now()
                // Offsets 0 through 6 give today plus the next six days, all marked available.
                return (0..6).map { i -> DateOption(date = today.plusDays(i.toLong()), isAvailable = true) }
            }
    }
}
