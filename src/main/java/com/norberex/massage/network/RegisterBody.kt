/*
 * Carries sign-up data, such as phone, password, verification and invite codes and optional
 * tracking fields, as a kotlinx.serialization body.
 */
package com.norberex.massage.network

import kotlinx.serialization.Serializable

/**
 * The five nullable fields default to null, so callers may leave them out; a default Json also
 * drops such unchanged default values from the encoded output.
 */
@Serializable
data class RegisterBody(
    val inviteCode: String,
    val proxyId: Int,
    val vcode: String,
    val interCode: String,
    val password: String,
    val phone: String,
    val businessId: Int,
    val os: Int,
    val attributionId: String? = null,
    val leadId: String? = null,
    val platform: String? = null,
    val sourceChannel: String? = null,
    val registrationMethod: String? = null,
)
