package com.norberex.massage.network

import android.util.Log
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

// Submits user reports about workers, reviews and chats to POST /wealth/api/report.
object ReportAPI {

    /** What is being reported. */
    sealed interface Target {
        val type: String
            get() = when (this) {
                is Worker -> "worker"
                is Chat -> "chat"
                is Review -> "review"
            }
        val id: String
            get() = when (this) {
                is Worker -> workerId
                is Chat -> orderId.toString()
                is Review -> reviewId
            }
        data class Worker(val workerId: String) : Target
        data class Review(val reviewId: String) : Target
        // Chat reports target the order conversation.
        data class Chat(val orderId: Long) : Target
    }

    /** Server-side reason codes. */
    enum class Reason(val code: String) {
        Inappropriate("INAPPROPRIATE"),
        Harassment("HARASSMENT"),
        Fraud("FRAUD"),
        Impersonation("IMPERSONATION"),
        Other("OTHER"),
    }

    @Serializable
    private data class Body(
        val targetType: String,
        val targetId: String,
        val reasonCode: String,
        val detail: String?,
    )

    /**
     * Submits a report. Returns the non-empty APIResponse.result on success.
     * Throws APIError.Decoding when the response can't be parsed and
     * APIError.Business when the server reports failure or returns no result.
     * A blank detail is sent as null; otherwise it is trimmed and capped at 500 chars.
     */
    suspend fun submit(target: Target, reason: Reason, detail: String?): String {
        val body = Body(
            targetType = target.type,
            targetId = target.id,
            reasonCode = reason.code,
            detail = detail?.trim()?.takeIf { it.isNotEmpty() }?.take(500),
        )
        val bytes = appJson.encodeToString(body).toByteArray(Charsets.UTF_8)
        val path = "/wealth/api/report"
        val raw = APIClient.execute(
            APIClient.Request(
                "POST",
                path,
                emptyMap(),
                bytes,
                "application/json",
                null,
                null,
                true,
                15,
            )
        )
        val resp: APIResponse<String> = try {
            appJson.decodeFromString<APIResponse<String>>(raw)
        } catch (e: Throwable) {
            Log.e("APIClient", "\u2717 decode $path: $e")
            throw APIError.Decoding(e, path)
        }
        val result = resp.result
        /**
         * Success needs both the success flag and a non-empty result, so a successful response
         * whose result is null or "" still throws Business.
         */
        if (resp.isSuccess && !result.isNullOrEmpty()) {
            return result
        }
        throw APIError.Business(resp.code, resp.message)
    }
}
