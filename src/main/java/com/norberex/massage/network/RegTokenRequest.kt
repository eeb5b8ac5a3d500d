/*
 * Bundles a registration token with proxy and device identifiers into one serializable value.
 */
package com.norberex.massage.network

import kotlinx.serialization.Serializable

/**
 * By default, the property names become the serialized field names.
 */
@Serializable
data class RegTokenRequest(
    val registrationToken: String,
    val proxyId: Int,
    val os: Int,
    val androidId: String,
    val brandCode: String,
    val iosuuid: String
)
