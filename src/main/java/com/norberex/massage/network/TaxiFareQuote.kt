/*
 * Holds a fare quote decoded with kotlinx.serialization and derives display values from it. The
 * amount arrives as an integer in minor units and is turned into a formatted string prefixed by a
 * currency symbol or code. The meter distances are also converted to kilometres.
 */
package com.norberex.massage.network

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.pow
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field except status has a default, so a payload can leave out amounts and distances, for
 * example when no price applies.
 */
@Serializable
data class TaxiFareQuote(
    val status: Status,
    val blocking: Boolean = false,
    val amountMinor: Long? = null,
    val minorUnits: Int? = null,
    val currency: String? = null,
    val distanceMeters: Int? = null,
    val freeDistanceMeters: Int? = null,
) {
    @Serializable
    enum class Status {
        @SerialName("PRICED") Priced,
        @SerialName("FREE") Free,
        @SerialName("ROUTE_UNAVAILABLE") RouteUnavailable,
        @SerialName("NO_RULE") NoRule,
        @SerialName("UNKNOWN_REGION") UnknownRegion,
        @SerialName("NOT_SERVICEABLE") NotServiceable,
    }

    val formattedAmount: String?
        get() {
            // The currency is uppercased with the root locale so lowercase codes still match the
            // symbol table and the THB check.
            val minor = amountMinor ?: return null
            val code = currency?.uppercase(Locale.ROOT) ?: return null
            // A missing minorUnits is treated as 2, so 12345 becomes 123.45.
            val units = minorUnits ?: 2
            val value = minor / 10.0.pow(units.toDouble())
            // THB amounts are shown without decimals.
            val decimals = if (code == "THB") 0 else units
            val symbols = DecimalFormatSymbols(Locale.ROOT).apply { groupingSeparator = ',' }
            // For EUR, 123.45 formats as "EUR 123.45"; for THB the pattern becomes "#,##0" and the
            // value rounds to "123".
            val pattern = if (decimals > 0) "#,##0." + "0".repeat(decimals) else "#,##0"
            val formatter = DecimalFormat(pattern, symbols)
            val amount = formatter.format(value)
            val symbol = symbols(code)
            return if (symbol != null) "$symbol$amount" else "$code $amount"
        }

    val distanceKm: Double?
        get() = distanceMeters?.let { it / 1000.0 }

    val freeRadiusKm: Double?
        get() = freeDistanceMeters?.takeIf { it > 0 }?.let { it / 1000.0 }

    /**
     * Codes not listed return null, which makes formattedAmount fall back to the code prefix.
     */
    private fun symbols(code: String): String? = mapOf(
        "THB" to "\u0e3f",
        "MYR" to "RM ",
        "SGD" to "S$",
        "USD" to "$",
        "VND" to "\u20ab",
        "PHP" to "\u20b1",
        "KHR" to "\u17db",
        "CNY" to "\u00a5",
    )[code]
}
