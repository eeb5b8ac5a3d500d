/*
 * Fetches a worker's detail and video list through APIClient, turning any unsuccessful response
 * into APIError.Business.
 */
package com.norberex.massage.network

/**
 * 对应后端：
 *   - GET /wealth/worker/workerDetail
 *   - GET /wealth/video/workerVideo
 */
object WorkerDetailAPI {

    suspend fun fetchDetail(
        workerId: String,
        lat: Double = 0.0,
        lng: Double = 0.0
    ): WorkerDetailResult {
        // Coordinates go out in their toString form, so the defaults are sent as 0.0; fromCh is
        // always xms.
        val resp = APIClient.get<APIResponse<WorkerDetailResult>>(
            path = "/wealth/worker/workerDetail",
            query = mapOf(
                "workerId" to workerId,
                "lat" to lat.toString(),
                "lng" to lng.toString(),
                "fromCh" to "xms"
            )
        )
        // A successful response without a result also throws, so the value returned below is
        // non-null.
        if (!resp.isSuccess || resp.result == null) {
            throw APIError.Business(resp.code, resp.message)
        }
        return resp.result
    }

    suspend fun fetchVideos(workerId: String): List<WorkerVideoRecord> {
        val resp = APIClient.get<APIResponse<List<WorkerVideoRecord>>>(
            "/wealth/video/workerVideo",
            query = mapOf("workerId" to workerId)
        )
        if (!resp.isSuccess) {
            throw APIError.Business(resp.code, resp.message)
        }
        // Unlike fetchDetail, a missing result here gives an empty list rather than an error.
        return resp.result ?: emptyList()
    }
}
