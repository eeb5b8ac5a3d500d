package com.norberex.massage.model

import kotlinx.serialization.Serializable

/** One entry in the saved-addresses editor. */
@Serializable
data class AddressInput(
    val contactName: String,
    val contactPhone: String,
    val addressLine1: String,
    val addressLine2: String,
    val label: String,
    val city: String,
    val isDefault: Boolean,
    val latitude: Double,
    val longitude: Double,
)
