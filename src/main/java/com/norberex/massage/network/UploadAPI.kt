/*
 * Uploads one JPEG as a hand-built multipart/form-data body and returns the URL from the reply.
 * The bytes go through APIClient.execute with the boundary in the content type, authentication and
 * a 60-second timeout, then the reply text is decoded into UploadResponse. A decode failure raises
 * APIError.Decoding, while a failure code or a missing URL raises APIError.Business.
 */
package com.norberex.massage.network

import android.util.Log
import java.io.ByteArrayOutputStream
import java.util.UUID
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString

/**
 * 统一文件上传 — POST /wealth/upload/uploadPhoto（multipart，字段 file）。
 * 手写 multipart/form-data body，走 APIClient.execute 自定义 Content-Type。
 * 响应为 {code,message,result:{url,status}}，从中解出 url。
 */
internal object UploadAPI {

    @Serializable
    data class UploadedFile(
        val url: String? = null,
        val status: String? = null,
    )

    @Serializable
    data class UploadResponse(
        val code: Int? = null,
        val message: String? = null,
        val result: UploadedFile? = null,
    ) {
        /**
         * Both 0 and 200 count as success, but a null code does not.
         */
        val isSuccess get() = code == 0 || code == 200
    }

    /** 上传一张 JPEG，返回后端 url。 */
    suspend fun uploadPhoto(jpegData: ByteArray): String {
        val path = "/wealth/upload/uploadPhoto"
        // A random UUID makes it unlikely that the boundary text also appears inside the JPEG
        // bytes.
        val boundary = "BHMBoundary-${UUID.randomUUID()}"
        val body = ByteArrayOutputStream().apply {
            fun str(s: String) = write(s.toByteArray(Charsets.UTF_8))
            str("--$boundary\r\n")
            str("Content-Disposition: form-data; name=\"file\"; filename=\"photo.jpg\"\r\n")
            str("Content-Type: image/jpeg\r\n\r\n")
            write(jpegData)
            // The CRLF ends the file data, and the two trailing dashes mark this as the closing
            // boundary.
            str("\r\n--$boundary--\r\n")
        }.toByteArray()

        val body2Parsed = APIClient.execute(
            APIClient.Request(
                method = "POST",
                path = path,
                bodyBytes = body,
                contentType = "multipart/form-data; boundary=$boundary",
                requiresAuth = true,
                timeoutSeconds = 60,
            ),
        )
        val response: UploadResponse = try {
            appJson.decodeFromString(body2Parsed)
        } catch (e: Throwable) {
            Log.e("APIClient", "\u2717 decode $path: $e")
            throw APIError.Decoding(e, path)
        }
        val url = response.result?.url
        // An empty URL fails even when the code means success, and a missing code is reported as
        // -1.
        return if (response.isSuccess && !url.isNullOrEmpty()) url
        else throw APIError.Business(response.code ?: -1, response.message)
    }
}
