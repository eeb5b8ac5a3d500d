/*
 * Wraps HTTP calls as suspend functions that each pack their arguments into a Request, pass it to
 * execute, and decode the returned body string into the reified type R with appJson. execute runs
 * APIClientExecuteClosure2 on Dispatchers.IO, so these helpers can be called from any coroutine. Each helper
 * builds its body before execute runs: JSON from appJson for post and put, URL-encoded pairs for
 * postForm, and a hand-built multipart body for uploadMultipart. Every decode failure is logged
 * and rethrown as APIError.Decoding with the path attached.
 */
package com.norberex.massage.network

import android.util.Log
import java.io.ByteArrayOutputStream
import java.net.URLEncoder
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

/**
 * Low-level HTTP wrapper. Requests run on the IO dispatcher and the response
 * body is decoded with [appJson].
 */
object APIClient {

    @PublishedApi
    internal const val TAG: String = "APIClient"

    /**
     * General-purpose request descriptor. Endpoint overrides ([targetURL])
     * and alternative host names ([targetHost]) flow through here.
     */
    data class Request(
        val method: String,
        val path: String,
        val query: Map<String, String> = emptyMap(),
        val bodyBytes: ByteArray? = null,
        val contentType: String = "application/json",
        val targetURL: String? = null,
        val targetHost: String? = null,
        val requiresAuth: Boolean = true,
        val timeoutSeconds: Int = 15,
        /** Extra headers added on top of the default set. */
        val extraHeaders: Map<String, String> = emptyMap(),
    )

    /**
     * Only get forwards extraHeaders; the other helpers leave the Request default of an empty map.
     */
    suspend inline fun <reified R> get(
        path: String,
        query: Map<String, String> = emptyMap(),
        targetURL: String? = null,
        targetHost: String? = null,
        requiresAuth: Boolean = true,
        timeout: Int = 15,
        extraHeaders: Map<String, String> = emptyMap(),
    ): R {
        val raw = execute(
            Request(
                method = "GET", path = path, query = query,
                targetURL = targetURL, targetHost = targetHost,
                requiresAuth = requiresAuth, timeoutSeconds = timeout,
                extraHeaders = extraHeaders,
            )
        )
        /**
         * The path goes to decode only for the log line and the error, not to locate the body.
         */
        return decode(raw, path)
    }

    /**
     * B must be serializable by appJson; the JSON string becomes bytes through toByteArray, which
     * defaults to UTF-8.
     */
    suspend inline fun <reified B, reified R> post(
        path: String,
        body: B,
        query: Map<String, String> = emptyMap(),
        targetURL: String? = null,
        targetHost: String? = null,
        requiresAuth: Boolean = true,
        timeout: Int = 15,
    ): R {
        val raw = execute(
            Request(
                method = "POST", path = path, query = query,
                bodyBytes = appJson.encodeToString(body).toByteArray(),
                contentType = "application/json",
                targetURL = targetURL, targetHost = targetHost,
                requiresAuth = requiresAuth, timeoutSeconds = timeout,
            )
        )
        return decode(raw, path)
    }

    /**
     * Unlike post, put takes no query map, so any parameters must already be part of path.
     */
    suspend inline fun <reified B, reified R> put(
        path: String,
        body: B,
        targetURL: String? = null,
        targetHost: String? = null,
        requiresAuth: Boolean = true,
        timeout: Int = 15,
    ): R {
        val raw = execute(
            Request(
                method = "PUT", path = path,
                bodyBytes = appJson.encodeToString(body).toByteArray(),
                contentType = "application/json",
                targetURL = targetURL, targetHost = targetHost,
                requiresAuth = requiresAuth, timeoutSeconds = timeout,
            )
        )
        return decode(raw, path)
    }

    /**
     * Sends a PUT with a null body while the Request still carries a JSON content type.
     */
    suspend inline fun <reified R> putNoBody(
        path: String,
        targetURL: String? = null,
        targetHost: String? = null,
        requiresAuth: Boolean = true,
        timeout: Int = 15,
    ): R {
        val raw = execute(
            Request(
                method = "PUT", path = path,
                bodyBytes = null,
                contentType = "application/json",
                targetURL = targetURL, targetHost = targetHost,
                requiresAuth = requiresAuth, timeoutSeconds = timeout,
            )
        )
        return decode(raw, path)
    }

    /**
     * As in every helper here, the response text is always decoded into R, whatever the method.
     */
    suspend inline fun <reified R> delete(
        path: String,
        targetURL: String? = null,
        targetHost: String? = null,
        requiresAuth: Boolean = true,
        timeout: Int = 15,
    ): R {
        val raw = execute(
            Request(
                method = "DELETE", path = path,
                bodyBytes = null,
                contentType = "application/json",
                targetURL = targetURL, targetHost = targetHost,
                requiresAuth = requiresAuth, timeoutSeconds = timeout,
            )
        )
        return decode(raw, path)
    }

    suspend inline fun <reified R> postForm(
        path: String,
        form: Map<String, String>,
        targetURL: String? = null,
        targetHost: String? = null,
        requiresAuth: Boolean = true,
        timeout: Int = 15,
    ): R {
        // Example: mapOf("a b" to "x&y") becomes a+b=x%26y, since URLEncoder turns spaces into
        // plus signs and escapes the ampersand.
        val body = encodeForm(form).toByteArray()
        val raw = execute(
            Request(
                method = "POST", path = path,
                bodyBytes = body,
                contentType = "application/x-www-form-urlencoded",
                targetURL = targetURL, targetHost = targetHost,
                requiresAuth = requiresAuth, timeoutSeconds = timeout,
            )
        )
        return decode(raw, path)
    }

    /**
     * Build a `multipart/form-data` body for one file and post it.
     */
    suspend inline fun <reified R> uploadMultipart(
        path: String,
        fieldName: String,
        fileName: String,
        mimeType: String,
        data: ByteArray,
        targetURL: String? = null,
        targetHost: String? = null,
        requiresAuth: Boolean = true,
        timeout: Int = 60,
    ): R {
        // A random UUID in the boundary makes it unlikely that the delimiter also appears inside
        // data.
        val boundary = "BHMBoundary-${UUID.randomUUID()}"
        val baos = ByteArrayOutputStream()
        baos.write("--$boundary\r\n".toByteArray())
        // fieldName and fileName are inserted between quotes exactly as given, with no escaping.
        baos.write(
            "Content-Disposition: form-data; name=\"$fieldName\"; filename=\"$fileName\"\r\n"
                .toByteArray()
        )
        // The empty line after Content-Type separates the part headers from the raw file bytes.
        baos.write("Content-Type: $mimeType\r\n\r\n".toByteArray())
        baos.write(data)
        // The leading CRLF ends the file bytes, and the two trailing dashes mark the final
        // delimiter.
        baos.write("\r\n--$boundary--\r\n".toByteArray())
        // The content type must carry the same boundary string, or the server cannot split the
        // body.
        val raw = execute(
            Request(
                method = "POST", path = path,
                bodyBytes = baos.toByteArray(),
                contentType = "multipart/form-data; boundary=$boundary",
                targetURL = targetURL, targetHost = targetHost,
                requiresAuth = requiresAuth, timeoutSeconds = timeout,
            )
        )
        return decode(raw, path)
    }

    /** Explicit decoder for callers that already have the response body. */
    inline fun <reified R> decode(raw: String, path: String): R {
        return try {
            // decodeFromString takes its target type from the reified R, which is why decode and
            // every helper that calls it are inline.
            appJson.decodeFromString<R>(raw)
        } catch (e: Throwable) {
            // Catching Throwable also wraps errors that are not serialization failures, so callers
            // only see APIError.Decoding from this step.
            Log.e(TAG, "✗ decode $path: $e")
            throw APIError.Decoding(e, path)
        }
    }

    // ---------------------------------------------------------------------
    // Internals
    // ---------------------------------------------------------------------
    fun encodeForm(form: Map<String, String>): String =
        form.entries.joinToString("&") { (k, v) ->
            "${URLEncoder.encode(k, "UTF-8")}=${URLEncoder.encode(v, "UTF-8")}"
        }

    /**
     * withContext suspends the caller until APIClientExecuteClosure2 returns on the IO pool, then resumes
     * with its string; any exception it throws propagates to the caller.
     */
    suspend fun execute(request: Request): String = withContext(Dispatchers.IO) {
        APIClientExecuteClosure2(request)(this)
    }

    internal fun buildUrl(base: String, path: String, query: Map<String, String>): String {
        // Trimming trailing slashes from base and adding a leading slash only when path lacks one
        // leaves a single slash at the join.
        val sb = StringBuilder(base.trimEnd('/'))
        sb.append(if (path.startsWith("/")) path else "/$path")
        // An empty map adds no bare question mark.
        if (query.isNotEmpty()) {
            sb.append("?")
            // Keys and values are encoded the same way as in encodeForm.
            sb.append(query.entries.joinToString("&") { (k, v) ->
                "${URLEncoder.encode(k, "UTF-8")}=${URLEncoder.encode(v, "UTF-8")}"
            })
        }
        return sb.toString()
    }
}
