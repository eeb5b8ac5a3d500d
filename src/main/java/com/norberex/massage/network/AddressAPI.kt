/*
 * Wraps the address endpoints as suspend calls: each method builds an APIClient.Request, awaits
 * the raw response text from APIClient.execute, and decodes it with appJson into an APIResponse
 * envelope around the expected result type. A decoding failure is logged and rethrown as
 * APIError.Decoding carrying the path. An envelope whose isSuccess is false becomes
 * APIError.Business with the server's code and message. The object holds no fields, so its methods
 * share no state and can be called in any order.
 */
package com.norberex.massage.network

import android.util.Log
import com.norberex.massage.model.Address
import com.norberex.massage.model.AddressInput
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

object AddressAPI {

    /**
     * A successful envelope with a null result yields an empty list rather than an error, unlike
     * the single-address calls below, which reject a null result.
     */
    suspend fun list(): List<Address> {
        val path = "/wealth/address"
        val raw = APIClient.execute(
            APIClient.Request(
                method = "GET",
                path = path,
                query = emptyMap(),
                extraHeaders = emptyMap()
            )
        )
        val resp = try {
            appJson.decodeFromString(APIResponse.serializer(ListSerializer(Address.serializer())), raw)
        } catch (e: Throwable) {
            Log.e("APIClient", "✗ decode $path: $e")
            throw APIError.Decoding(e, path)
        }
        // The business check runs only after decoding succeeds, so an error envelope that still
        // fits the expected shape surfaces its code and message instead of a decoding error.
        if (!resp.isSuccess) throw APIError.Business(resp.code, resp.message)
        return resp.result ?: emptyList()
    }

    suspend fun create(input: AddressInput): Address {
        // The input is serialized to JSON and turned into bytes with Kotlin's default UTF-8
        // charset before the request is built.
        val body = appJson.encodeToString(AddressInput.serializer(), input).toByteArray()
        val path = "/wealth/address"
        val raw = APIClient.execute(
            APIClient.Request(
                method = "POST",
                path = path,
                query = emptyMap(),
                bodyBytes = body,
                contentType = "application/json",
            )
        )
        val resp = try {
            appJson.decodeFromString(APIResponse.serializer(Address.serializer()), raw)
        } catch (e: Throwable) {
            Log.e("APIClient", "✗ decode $path: $e")
            throw APIError.Decoding(e, path)
        }
        // A success flag without a result is also treated as a business failure, so callers always
        // receive a non-null Address.
        if (!resp.isSuccess || resp.result == null) throw APIError.Business(resp.code, resp.message)
        return resp.result
    }

    suspend fun update(id: Int, input: AddressInput): Address {
        // The id goes straight into the path; for example, id 42 gives "/wealth/address/42".
        val path = "/wealth/address/$id"
        val body = appJson.encodeToString(AddressInput.serializer(), input).toByteArray()
        // Unlike create, query is not passed here, so the Request constructor's default for it is
        // used.
        val raw = APIClient.execute(
            APIClient.Request(
                method = "PUT",
                path = path,
                bodyBytes = body,
                contentType = "application/json",
            )
        )
        val resp = try {
            appJson.decodeFromString(APIResponse.serializer(Address.serializer()), raw)
        } catch (e: Throwable) {
            Log.e("APIClient", "✗ decode $path: $e")
            throw APIError.Decoding(e, path)
        }
        if (!resp.isSuccess || resp.result == null) throw APIError.Business(resp.code, resp.message)
        return resp.result
    }

    // result 是 Boolean，不需要返回 Address。
    suspend fun delete(id: Int) {
        val path = "/wealth/address/$id"
        val raw = APIClient.execute(
            APIClient.Request(
                method = "DELETE",
                path = path,
                contentType = "application/json",
            )
        )
        // Only isSuccess decides the outcome; the decoded Boolean is checked for shape but its
        // value is then discarded.
        val resp = try {
            appJson.decodeFromString(APIResponse.serializer(Boolean.serializer()), raw)
        } catch (e: Throwable) {
            Log.e("APIClient", "✗ decode $path: $e")
            throw APIError.Decoding(e, path)
        }
        if (!resp.isSuccess) throw APIError.Business(resp.code, resp.message)
    }

    suspend fun setDefault(id: Int): Address {
        // No body is sent; for id 7 the request is PUT "/wealth/address/7/default", and the
        // address returned in the envelope is handed back.
        val path = "/wealth/address/$id/default"
        val raw = APIClient.execute(
            APIClient.Request(
                method = "PUT",
                path = path,
                contentType = "application/json",
            )
        )
        val resp = try {
            appJson.decodeFromString(APIResponse.serializer(Address.serializer()), raw)
        } catch (e: Throwable) {
            Log.e("APIClient", "✗ decode $path: $e")
            throw APIError.Decoding(e, path)
        }
        if (!resp.isSuccess || resp.result == null) throw APIError.Business(resp.code, resp.message)
        return resp.result
    }
}
