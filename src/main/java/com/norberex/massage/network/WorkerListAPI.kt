/*
 * Fetches worker lists in two ways: a paged, filtered query and a lookup by a list of IDs. Each
 * method builds an APIClient.Request with a JSON body and awaits the raw response text from
 * APIClient.execute. It then decodes that text through appJson into an APIResponse envelope and
 * unwraps the result. A decode failure is logged and rethrown as APIError.Decoding carrying the
 * path. An unsuccessful envelope or a missing result becomes APIError.Business with the server's
 * code and message. Both methods suspend, so they must be called from a coroutine.
 */
package com.norberex.massage.network

import android.util.Log
import com.norberex.massage.model.WorkerFilter
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.encodeToString

/**
 * `POST /wealth/worker/workerList` 技师列表接口。
 */
object WorkerListAPI {

    /**
     * @param serviceCategoryId 服务项目 id；空字符串 = 不按服务筛选
     * @param pageNum 页码（1 起）
     * @param pageSize 每页条数
     * @param sortType 排序方式
     * @param filter 城市/状态/性别/语言/年龄/姓名筛选组合
     * @param lat/lng 坐标，默认 0.0
     * @param isIpLocation 是否基于 IP 定位（默认 true）
     */
    suspend fun fetch(
        serviceCategoryId: String = "",
        pageNum: Int = 1,
        pageSize: Int = 10,
        sortType: Int = 0,
        filter: WorkerFilter = WorkerFilter(),
        lat: Double = 0.0,
        lng: Double = 0.0,
        isIpLocation: Boolean = true,
    ): PagedResult<WorkerListRecord> {
        // The path is used both in the request and in the decode error, so the log and the
        // exception name the same endpoint.
        val path = "/wealth/worker/workerList"

        // Flattens the filter into request fields: status and gender go out as their apiValue,
        // language as its apiCode, age as startAge/endAge, and the name in trimmed form; the
        // offset comes from APIConfig in minutes.
        val req = WorkerListRequest(
            lat = lat,
            lng = lng,
            pageNum = pageNum,
            pageSize = pageSize,
            serviceCategoryId = serviceCategoryId,
            proxyId = 7050280,
            isIpLocation = isIpLocation,
            cityId = filter.cityId,
            workStatus = filter.status.apiValue,
            gender = filter.gender.apiValue,
            languageCode = filter.language.apiCode,
            startAge = filter.age.startAge,
            endAge = filter.age.endAge,
            workerName = filter.trimmedName,
            sortType = sortType,
            timeZoneOffset = APIConfig.timeZoneOffsetMinutes,
            fromCh = "xms",
        )

        // Authenticated POST with a timeout of 15; the returned text is decoded below.
        val response = APIClient.execute(
            APIClient.Request(
                method = "POST",
                path = path,
                query = emptyMap(),
                bodyBytes = appJson.encodeToString(req).toByteArray(),
                contentType = "application/json",
                requiresAuth = true,
                timeoutSeconds = 15,
            )
        )
        val decoder = { text: String ->
            appJson.decodeFromString<APIResponse<PagedResult<WorkerListRecord>>>(
                APIResponse.serializer(PagedResult.serializer(WorkerListRecord.serializer())),
                text,
            )
        }
        // Any throwable from decoding, including malformed JSON or a shape mismatch, is logged
        // under the APIClient tag and wrapped, so callers see only APIError types.
        val resp = try {
            decoder(response)
        } catch (e: Throwable) {
            Log.e("APIClient", "\u2717 decode " + path + ": " + e)
            throw APIError.Decoding(e, path)
        }
        // A success flag alone is not enough: a null result also throws, which lets the return be
        // non-null.
        if (!resp.isSuccess || resp.result == null) {
            throw APIError.Business(resp.code, resp.message)
        }
        return resp.result
    }

    /**
     * `POST /wealth/worker/workerListByIds` 按 ID 列表拉取技师。
     *
     * @param ids 技师 ID 列表
     */
    @Throws(APIError.Business::class, APIError.Decoding::class)
    suspend fun fetch(ids: List<String>): List<WorkerListRecord> {
        // ids is sent as a bare JSON array such as ["a","b"], and this request carries no auth.
        val path = "/wealth/worker/workerListByIds"
        val response = APIClient.execute(
            APIClient.Request(
                method = "POST",
                path = path,
                query = mapOf("x" to "0", "y" to "0"),
                bodyBytes = appJson.encodeToString(ids).toByteArray(),
                contentType = "application/json",
                requiresAuth = false,
                timeoutSeconds = 15,
            )
        )
        val decoder = { text: String ->
            appJson.decodeFromString<APIResponse<List<WorkerListRecord>>>(
                APIResponse.serializer(ListSerializer(WorkerListRecord.serializer())),
                text,
            )
        }
        val resp = try {
            decoder(response)
        } catch (e: Throwable) {
            Log.e("APIClient", "\u2717 decode " + path + ": " + e)
            throw APIError.Decoding(e, path)
        }
        // A successful empty list passes through unchanged; only a failed flag or a null result
        // throws.
        if (!resp.isSuccess || resp.result == null) {
            throw APIError.Business(resp.code, resp.message)
        }
        return resp.result
    }
}
