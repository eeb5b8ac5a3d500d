/*
 * Holds six values, five strings and one Int, that kotlinx.serialization encodes as a single
 * object.
 */
package com.norberex.massage.network

import kotlinx.serialization.Serializable

@Serializable
data class SendRegSmsBody(
    val intercode: String,
    val proxyId: Int,
    val srcPhone: String,
    val biz: String,
    val verKey: String,
    val verCode: String
)
