package com.norberex.massage.testing

import com.norberex.massage.core.auth.AuthStore
import com.norberex.massage.network.AuthAPI
import com.norberex.massage.stubs.StubServer

/** Registers [phone] (+66) on the stub backend and signs in the way the login sheet does; returns the user id. */
suspend fun signIn(phone: String): Long {
    AuthAPI.sendRegisterSms(phone, "66")
    AuthAPI.register(phone, "66", "secret1", StubServer.lastSmsCode(phone)!!, "")
    val login = AuthAPI.login(phone, "66", "secret1")
    AuthStore.applyLogin(login.jwt!!, login.idtoken, login.userId?.toString(), phone, "66")
    return login.userId!!
}
