/*
 * Decodes one contact link from JSON, where any field may be missing, and derives a non-null id
 * for it.
 */
package com.norberex.massage.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContactLinkItem(
    @SerialName("id") val backendId: String? = null,
    val iconUrl: String? = null,
    val title: String? = null,
    val linkUrl: String? = null,
    val account: String? = null,
    val isOpenBrowser: Boolean? = null,
    val orderIndex: Int? = null
) {
    /**
     * Tries backendId, then linkUrl, then title, so items lacking all three end up with the same
     * id.
     */
    val id: String get() = backendId ?: linkUrl ?: title ?: ""
}
