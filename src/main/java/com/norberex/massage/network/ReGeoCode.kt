/*
 * Holds a reverse-geocoding result decoded from JSON and derives two display strings from it.
 * displayLine prefers the formatted address with any leading Plus Code removed, then a line built
 * from the parts, while localityName takes the first non-blank field starting from city. Plus Code
 * checks use two companion regexes: one for a whole value, one for a code followed by commas or
 * whitespace.
 */
package com.norberex.massage.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 逆地理编码结果：格式化地址 + 拆分字段。
 */
@Serializable
data class ReGeoCode(
    @SerialName("formatted_address") val formattedAddress: String? = null,
    val province: String? = null,
    val city: String? = null,
    val district: String? = null,
    val township: String? = null,
    val country: String? = null,
) {
    /** 优先使用 formatted_address，回退到 township/district/city/province/country 拼接的地址。 */
    val displayLine: String?
        get() {
            // A blank or whitespace-only formatted address counts as absent, so only the component
            // line is tried.
            val formatted = formattedAddress?.trim()?.takeIf { it.isNotEmpty() }
            if (formatted != null) {
                // 过滤 Plus Code（如 8G89+4JC），保留省/市/区/路名等实质地址
                strippingPlusCode(formatted)?.let { return it }
                componentLine()?.let { return it }
                return formatted
            }
            return componentLine()
        }

    private fun componentLine(): String? {
        // Parts go from smallest area to largest, and any part that is exactly a Plus Code is
        // dropped.
        val parts = listOf(township, district, city, province, country)
            .mapNotNull { it?.trim() }
            .filter { it.isNotEmpty() && !isPlusCode(it) }
        if (parts.isEmpty()) return null
        return parts.joinToString(", ")
    }

    /** 优先 city，其次依次取 province/district/township/country 中首个非空值。 */
    val localityName: String?
        get() = listOf(city, province, district, township, country)
            .mapNotNull { it?.trim() }
            .firstOrNull { it.isNotEmpty() }

    companion object {
        // Plus Code 格式：4-8 字符 + '+' + 2-3 字符
        private const val PLUS_CODE_BODY = "[23456789CFGHJMPQRVWX]{4,8}\\+[23456789CFGHJMPQRVWX]{2,3}"
        private val plusCodeExact = Regex("^$PLUS_CODE_BODY$", RegexOption.IGNORE_CASE)
        private val plusCodePrefix = Regex("^$PLUS_CODE_BODY[,\\s]+", RegexOption.IGNORE_CASE)

        private fun isPlusCode(text: String): Boolean = plusCodeExact.matches(text)

        /** 若地址以 Plus Code 开头则剥离，剥离后为空返回 null。 */
        private fun strippingPlusCode(line: String): String? {
            if (isPlusCode(line)) return null
            val m = plusCodePrefix.find(line) ?: return line
            // m.range.last + 1 is the index just past the separator run that the prefix regex
            // consumed.
            return line.substring(m.range.last + 1).trim().takeIf { it.isNotEmpty() }
        }
    }
}
