/*
 * Fetches a therapist's paged reviews and posts new ones through APIClient, decoding each reply
 * with appJson into an APIResponse envelope. workerComments sends a GET with query parameters,
 * decodes a PagedResult of private DTOs and maps each record to a TherapistReview, filling in
 * defaults and a formatted date. submitReview forwards to submitComment, which serializes a JSON
 * body, POSTs it and checks the envelope's success flag without reading its result. Both requests
 * throw APIError.Decoding when parsing fails and APIError.Business when the server reports
 * failure.
 */
package com.norberex.massage.network

import android.util.Log
import com.norberex.massage.model.Review
import com.norberex.massage.model.TherapistReview
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/**
 * 技师评论 — fetches a therapist's review page and submits new reviews.
 */
object ReviewsAPI {

    /**
     * One record of the review page; every field is nullable with a null default, so a key missing
     * from the JSON decodes as null.
     */
    @Serializable
    private data class WorkerCommentDto(
        val id: String? = null,
        val userNickName: String? = null,
        val workerScore: Int? = null,
        val workerContent: String? = null,
        val userAvatarUrl: String? = null,
        /** Epoch timestamp; formatDate accepts both seconds & ms. */
        val created: Long? = null,
        val commentAddress: String? = null,
    )

    /**
     * JSON body of the add request; the property names become the JSON keys.
     */
    @Serializable
    private data class AddCommentBody(
        val omsOrderId: Long,
        val workerId: String,
        val workerScore: Int,
        val workerContent: String,
    )

    /**
     * Returns null for a null, zero or negative epoch. Otherwise 1700000000 is below 1e12 and is
     * multiplied to 1700000000000 ms, while 1700000000000 is used as is.
     */
    private fun formatDate(epoch: Long?): String? {
        if (epoch == null || epoch <= 0) return null
        // Values below 1e12 are treated as seconds and converted to millis
        val ms = if (epoch < 1_000_000_000_000L) epoch * 1000 else epoch
        /**
         * A new formatter on each call keeps SimpleDateFormat instances unshared; it formats in
         * the device's default time zone.
         */
        val f = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return f.format(Date(ms))
    }

    /** 技师评论分页 — `/wealth/workerComment/workerCommentPage` */
    suspend fun workerComments(
        workerId: String,
        pageNo: Int,
        pageSize: Int = 20,
    ): Pair<List<TherapistReview>, Int> {
        val path = "/wealth/workerComment/workerCommentPage"
        val raw = APIClient.execute(
            APIClient.Request(
                "GET",
                path,
                mapOf(
                    "workerId" to workerId,
                    "pageNo" to pageNo.toString(),
                    "pageSize" to pageSize.toString(),
                ),
                null,
                "application/json",
                null,
                null,
                true,
                15,
                emptyMap(),
            )
        )
        // Any decode failure is logged and rethrown as Decoding carrying the path.
        val resp: APIResponse<PagedResult<WorkerCommentDto>> = try {
            appJson.decodeFromString(
                APIResponse.serializer(PagedResult.serializer(WorkerCommentDto.serializer())),
                raw,
            )
        } catch (e: Throwable) {
            Log.e("APIClient", "\u2717 decode $path: $e")
            throw APIError.Decoding(e, path)
        }
        // A successful envelope with a null result is also reported as a business error.
        if (!resp.isSuccess || resp.result == null) throw APIError.Business(resp.code, resp.message)
        // A missing nickname or content becomes "", a missing score becomes 5, and a missing or
        // non-positive date leaves dateText null.
        val mapped = resp.result.records.map { dto ->
            TherapistReview(
                serverId = dto.id,
                reviewerName = dto.userNickName ?: "",
                rating = dto.workerScore ?: 5,
                text = dto.workerContent ?: "",
                avatarURL = dto.userAvatarUrl,
                dateText = formatDate(dto.created),
                address = dto.commentAddress,
            )
        }
        // Pairs this page's reviews with the total reported by the paged result.
        return mapped to resp.result.total
    }

    /** Submits [review] of order [omsOrderId] through [submitComment]. */
    suspend fun submitReview(omsOrderId: Long, review: Review) =
        submitComment(omsOrderId, review.workerId, review.rating, review.content)

    /** 提交评论 — `/wealth/workerComment/add` */
    suspend fun submitComment(
        omsOrderId: Long,
        workerId: String,
        score: Int,
        content: String,
    ) {
        val path = "/wealth/workerComment/add"
        val body = appJson.encodeToString(
            AddCommentBody.serializer(),
            AddCommentBody(omsOrderId, workerId, score, content),
        ).toByteArray(Charsets.UTF_8)
        val raw = APIClient.execute(
            APIClient.Request(
                "POST", path, emptyMap(),
                body, "application/json",
                null, null, true, 15,
            )
        )
        // The result is decoded as a nullable string so that a null result still parses; it is
        // never read.
        val resp: APIResponse<String?> = try {
            appJson.decodeFromString(
                APIResponse.serializer(String.serializer().nullable),
                raw,
            )
        } catch (e: Throwable) {
            Log.e("APIClient", "\u2717 decode $path: $e")
            throw APIError.Decoding(e, path)
        }
        // Unlike workerComments, a null result here is not treated as an error.
        if (!resp.isSuccess) throw APIError.Business(resp.code, resp.message)
    }
}
