package com.norberex.massage.network

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.testing.StubBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class APIClientTest {
    @get:Rule val backend = StubBackend()

    @Test
    fun failuresAreSortedByWhereTheCallBroke() = runBlocking {
        // HTTP status: a protected call without a token is refused with 401.
        val http = runCatching { OrdersAPI.myOrders(pageNo = 1) }.exceptionOrNull() as APIError.Http
        assertEquals(401, http.status)
        assertTrue(http.isServerRefusal())
        // The envelope: HTTP 200 carrying success=false.
        val business = runCatching { ProductAPI.workerProducts("no-such-worker") }.exceptionOrNull() as APIError.Business
        assertEquals("Therapist not found", business.serverMessage)
        // A body that doesn't fit the expected type.
        val decoding = runCatching { APIClient.get<List<String>>("/wealth/proxyCities/getBindCities") }.exceptionOrNull()
        assertEquals("/wealth/proxyCities/getBindCities", (decoding as APIError.Decoding).path)
    }
}
