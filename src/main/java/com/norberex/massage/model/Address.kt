/*
 * Holds a saved contact address as a serializable record with two derived display strings: a title
 * that falls back to the first address line, and a single-line address merged from both lines.
 */
package com.norberex.massage.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so missing JSON fields still decode, with coordinates falling back
 * to 0.0. For example, lines " Main St" and "Main St" give a fullLine of just "Main St".
 */
@Serializable
data class Address(
    val id: Int = 0,
    val contactName: String = "",
    val contactPhone: String = "",
    val gender: Int? = null,
    val city: String? = null,
    val addressLine1: String = "",
    val addressLine2: String? = null,
    val label: String? = null,
    @Serializable(with = LenientBooleanSerializer::class)
    val isDefault: Boolean = false,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val createdAt: String? = null,
    val updatedAt: String? = null,
) {
    /** 有非空备注时显示备注（去除首尾空白），否则显示第一行地址 */
    val displayTitle: String
        get() = label?.trim()?.takeIf { it.isNotEmpty() } ?: addressLine1

    /** 两行地址去空白、去空、去重后以「 · 」连接 */
    val fullLine: String
        get() = listOf(addressLine1, addressLine2 ?: "")
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
            .joinToString(" · ")
}
