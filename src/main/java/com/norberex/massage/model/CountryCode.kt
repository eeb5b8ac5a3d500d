/*
 * Phone country codes for a picker, where each entry stores its digits without a plus sign and
 * derives both id and dial code from them.
 */
package com.norberex.massage.model

data class CountryCode(
    val code: String,
    val countryName: String,
    val flag: String,
) {
    val id: String get() = code
    /**
     * Prepends the plus sign, so code "66" gives "+66".
     */
    val dialCode: String get() = "+$code"

    companion object {
        val all = listOf(
            CountryCode("66", "Thailand", "🇹🇭"),
            CountryCode("86", "China", "🇨🇳"),
            CountryCode("1", "United States", "🇺🇸"),
            CountryCode("44", "United Kingdom", "🇬🇧"),
            CountryCode("65", "Singapore", "🇸🇬"),
            CountryCode("81", "Japan", "🇯🇵"),
            CountryCode("82", "South Korea", "🇰🇷"),
            CountryCode("84", "Vietnam", "🇻🇳"),
            CountryCode("60", "Malaysia", "🇲🇾"),
            CountryCode("62", "Indonesia", "🇮🇩"),
            CountryCode("852", "Hong Kong", "🇭🇰"),
            CountryCode("886", "Taiwan", "🇹🇼"),
            CountryCode("91", "India", "🇮🇳"),
        )
        /**
         * The first list entry, Thailand, so reordering all changes the default.
         */
        val default = all[0]
    }
}
