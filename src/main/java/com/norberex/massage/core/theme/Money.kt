package com.norberex.massage.core.theme

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Formats money for display. Amounts are shown in whole units as given, with a currency
 * symbol prefix when one is known. Grouping uses a ROOT locale so the output does not
 * depend on the device locale.
 */
object Money {
    private val symbols = mapOf(
        "THB" to "฿", "MYR" to "RM ", "SGD" to "S$", "USD" to "$",
        "VND" to "₫", "PHP" to "₱", "KHR" to "៛", "CNY" to "¥",
    )
    /**
     * Grouping separator is forced to a comma so 1234567 always prints as "1,234,567" regardless
     * of device locale.
     */
    private val symbolsRoot = DecimalFormatSymbols(Locale.ROOT).apply { groupingSeparator = ',' }

    private fun grouped(amount: Long): String =
        DecimalFormat("#,##0", symbolsRoot).format(amount)

    fun string(amount: Int, currency: String?): String = string(amount.toLong(), currency)

    fun string(amount: Long, currency: String?): String {
        val n = grouped(amount)
        // Codes match case-insensitively after trimming, so " thb " resolves to "฿"; blank or null
        // currency prints the bare number.
        val code = currency?.trim()?.uppercase()
        if (code.isNullOrEmpty()) return n
        val sym = symbols[code]
        // Unknown codes fall back to "CODE n", e.g. "EUR 1,200"; known symbols attach directly, so
        // "RM " carries its own space.
        return if (sym != null) "$sym$n" else "$code $n"
    }
}
