/*
 * Loads one worker's time slots with an authenticated GET and decodes the APIResponse envelope of
 * slot DTOs. The slots are then reduced to TimeRange values. Decode failures become
 * APIError.Decoding and unsuccessful responses become APIError.Business. A successful response
 * with no result yields null rather than an empty list.
 */
package com.norberex.massage.network

import android.util.Log
import kotlinx.serialization.builtins.ListSerializer

/**
 * `GET /wealth/worker/getWorkerTimeSlot?workerId=` 接口。
 *
 * 返回技师可用时段；解析/业务 失败都 throw APIError。
 *
 * isExpire=true 或缺 startTime/endTime 的条目直接过滤；调用方拿到的是可用净范围。
 */
object WorkerTimeSlotAPI {

    /**
     * @param workerId 技师 ID
     * @return 该技师当前可用时段列表；接口 result 为空时返回 null。
     *         解析/业务错误 throws。
     */
    @Throws(APIError.Business::class, APIError.Decoding::class)
    suspend fun freeRanges(workerId: String): List<TimeRange>? {
        val path = "/wealth/worker/getWorkerTimeSlot"
        val response = APIClient.execute(
            APIClient.Request(
                method = "GET",
                path = path,
                query = mapOf(
                    "workerId" to workerId,
                    "timeZoneOffset" to APIConfig.timeZoneOffsetMinutes.toString(),
                ),
                requiresAuth = true,
                timeoutSeconds = 15,
                extraHeaders = emptyMap(),
            )
        )
        val decoder = { text: String ->
            appJson.decodeFromString<APIResponse<List<WorkerTimeSlotDTO>>>(
                APIResponse.serializer(ListSerializer(WorkerTimeSlotDTO.serializer())),
                text,
            )
        }
        val resp = try {
            decoder(response)
        } catch (e: Throwable) {
            Log.e("APIClient", "\u2717 decode " + path + ": " + e)
            throw APIError.Decoding(e, path)
        }
        // Unlike the list endpoints, only the success flag is checked here, so a null result is a
        // normal outcome.
        if (!resp.isSuccess) throw APIError.Business(resp.code, resp.message)
        val slots = resp.result ?: return null

        // 业务层规则：丢弃 isExpire=true / 缺 startTime|endTime / 时长 <= 0 的条目。
        val kept = mutableListOf<TimeRange>()
        for (s in slots) {
            val start = s.startTime
            val end = s.endTime
            // Example: start 100, end 160 with isExpire null gives a range, since null counts as
            // not expired; end 100, or isExpire true, drops the slot.
            val span = if (s.isExpire != true && start != null && end != null && end > start) {
                TimeRange(start = start, end = end)
            } else null
            span?.let { kept += it }
        }
        // The server's slot order is kept, and the list is empty when every slot was filtered out.
        return kept
    }
}
