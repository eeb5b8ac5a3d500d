/*
 * Runs registration and sign-in against the stub server end to end, using an SMS code, register, a
 * wrong-password login, a correct login, storing the token, and an authorised account call that
 * proves the token is sent.
 */
package com.norberex.massage.core.auth

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.network.AuthAPI
import com.norberex.massage.network.UserAPI
import com.norberex.massage.stubs.StubServer
import com.norberex.massage.testing.StubBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SignInTest {
    @get:Rule val backend = StubBackend()

    @Test
    fun registeredUserSignsInAndTheNextAuthorisedCallCarriesTheToken() = runBlocking {
        assertTrue(AuthAPI.sendRegisterSms("812345678", "66").isSuccess())
        // The stub server records the last SMS code per phone, so the test can register without a
        // real message.
        val code = StubServer.lastSmsCode("812345678")!!
        assertTrue(AuthAPI.register("812345678", "66", "secret1", code, "").isSuccess())
        // A wrong password comes back as an answer, not an exception.
        assertFalse(AuthAPI.login("812345678", "66", "wrong1").isSuccess)

        val login = AuthAPI.login("812345678", "66", "secret1")
        // applyLogin stores the token; the next line reads it back from KeychainStore under
        // auth_jwt.
        AuthStore.applyLogin(login.jwt!!, login.idtoken, login.userId?.toString(), "812345678", "66")
        assertEquals(login.jwt, KeychainStore.get("auth_jwt"))
        assertTrue(AuthStore.isLoggedIn())
        // getAccount succeeds and returns the signed-in phone only if the stored token went with
        // the request.
        assertEquals("812345678", UserAPI.getAccount().phone)
    }
}
