/*
 * Reads attribution and lead ids from links to the booking website or app and holds them as a
 * serializable value. parse checks the scheme and host, decodes the query into name-value pairs
 * and keeps only the two known names. It then rejects repeated names and invalid ids before
 * building the result. validId trims each id and checks it against a pattern.
 */
package com.norberex.massage.core.store

import java.net.URI
import java.net.URLDecoder
import kotlinx.serialization.Serializable

@Serializable
data class MarketingSource(
    val attributionId: String? = null,
    val leadId: String? = null,
) {
    companion object {
        fun validId(value: String?): String? {
            val trimmed = value?.trim() ?: return null
            return trimmed.takeIf { Regex("").matches(it) }
        }

        fun parse(url: String): MarketingSource? {
            // A string the URI constructor rejects becomes null here, so the link is ignored.
            val uri = runCatching { URI(url) }.getOrNull() ?: return null
            val isWebHost = uri.scheme?.lowercase() in setOf("https", "http") &&
                uri.host?.lowercase() in setOf("bookhomemassage.com", "www.bookhomemassage.com")
            val isAppHost = uri.scheme?.lowercase() == "bookhomemassage" && uri.host?.lowercase() == ""
            if (!isWebHost && !isAppHost) return null

            // A decoding failure, such as a malformed percent escape, gives an empty source rather
            // than null.
            val parameters = runCatching {
                uri.rawQuery.orEmpty().split(*charArrayOf()).map {
                    val pair = it.split(*charArrayOf(), limit = 2)
                    URLDecoder.decode(pair[0], "UTF-8") to
                        URLDecoder.decode(pair.getOrElse(1) { "" }, "UTF-8")
                }.filter { it.first in setOf("attribution_id", "lead_id") }
            }.getOrNull() ?: return MarketingSource(null, null)

            // A link with neither known parameter is treated as carrying no marketing source.
            if (parameters.isEmpty()) return null
            // A repeated parameter or an invalid id yields an empty source.
            listOf("attribution_id", "lead_id").forEach { name ->
                val values = parameters.filter { it.first == name }
                // Two pairs with the same name, or one pair whose id fails validId, empty the
                // whole source; an absent name passes.
                if (values.size > 1 || values.singleOrNull()?.let { validId(it.second) } == null && values.size == 1) {
                    return MarketingSource(null, null)
                }
            }

            return MarketingSource(
                validId(parameters.firstOrNull { it.first == "attribution_id" }?.second),
                validId(parameters.firstOrNull { it.first == "lead_id" }?.second),
            )
        }
    }
}
