/*
 * Wraps three follow-related backend GET calls made through APIClient.get, and turns any
 * unsuccessful response into a thrown APIError.Business. savedWorkers pages through the followed
 * workers and returns that page's records paired with the server's total count. isFollowing and
 * setFollow read and write one worker's follow status, using 1 for followed and 2 for not
 * followed. No state is kept between calls.
 */
package com.norberex.massage.network

import kotlinx.serialization.Serializable

/// FollowAPI
/// savedWorkers 收藏的技师列表，setFollow 收藏 / 取消收藏
/// isFollowing 查询单个技师收藏状态
object FollowAPI {

    /// 收藏的技师列表（分页）
    suspend fun savedWorkers(pageNo: Int, pageSize: Int = 20): Pair<List<WorkerListRecord>, Int> {
        // Latitude and longitude are always sent as "0" here, and the time zone offset comes from
        // APIConfig in minutes.
        val resp: APIResponse<PagedResult<WorkerListRecord>> = APIClient.get(
            "/wealth/follow/getFollowWorkerList",
            query = mapOf(
                "pageNo" to pageNo.toString(),
                "pageSize" to pageSize.toString(),
                "lat" to "0",
                "lng" to "0",
                "timeZoneOffset" to APIConfig.timeZoneOffsetMinutes.toString()
            )
        )
        if (!resp.isSuccess || resp.result == null) {
            throw APIError.Business(resp.code, resp.message)
        }
        return resp.result.records to resp.result.total
    }

    /// 查询某个技师是否已收藏（status==1）
    suspend fun isFollowing(workerId: String): Boolean {
        val resp: APIResponse<WorkerFollowRecord> = APIClient.get(
            "/wealth/follow/getSelectedWorkerStatus",
            query = mapOf("workerId" to workerId)
        )
        if (!resp.isSuccess) {
            throw APIError.Business(resp.code, resp.message)
        }
        // A successful response with no result, or any status other than 1, reads as not
        // following.
        return resp.result?.status == 1
    }

    /// 收藏 / 取消收藏
    suspend fun setFollow(workerId: String, follow: Boolean) {
        val resp: APIResponse<String?> = APIClient.get(
            "/wealth/follow/workerFollow",
            query = mapOf(
                "workerId" to workerId,
                "status" to if (follow) "1" else "2"      // 1=收藏 2=取消
            )
        )
        if (!resp.isSuccess) {
            throw APIError.Business(resp.code, resp.message)
        }
    }

    @Serializable
    data class WorkerFollowRecord(val status: Int? = null)
}
