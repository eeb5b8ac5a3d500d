/*
 * Wraps two geocoding GET calls made through APIClient.get, and each one throws APIError.Business
 * when the response is unsuccessful. regeo turns one coordinate into a ReGeoCode, and
 * searchByKeywords pages through map places that match keywords near a coordinate.
 */
package com.norberex.massage.network

/// GeoAPI
/// regeo: 坐标反查
/// searchByKeywords: 按关键词搜索地图地点
object GeoAPI {

    /// 坐标反查
    suspend fun regeo(latitude: Double, longitude: Double): ReGeoCode {
        val resp: APIResponse<ReGeoCode> = APIClient.get(
            "/wealth/geo/regeo",
            query = mapOf(
                "lng" to longitude.toString(),
                "lat" to latitude.toString()
            )
        )
        // Unlike searchByKeywords, a missing result is an error here, because a non-null ReGeoCode
        // must be returned.
        if (!resp.isSuccess || resp.result == null) {
            throw APIError.Business(resp.code, resp.message)
        }
        return resp.result
    }

    /// 按关键词 + 当前坐标搜索地图结果（空结果返回空 List）
    suspend fun searchByKeywords(
        keywords: String,
        latitude: Double,
        longitude: Double,
        page: Int = 1,
        pageSize: Int = 10
    ): List<MapSearchResult> {
        // On every search, the city is sent empty and both language headers are set to "en",
        // whatever the caller passes. A success with a null result becomes an empty list.
        val resp: APIResponse<List<MapSearchResult>> = APIClient.get(
            "/wealth/geo/searchMapByKeywords",
            query = mapOf(
                "keywords" to keywords,
                "city" to "",
                "lng" to longitude.toString(),
                "lat" to latitude.toString(),
                "page" to page.toString(),
                "pagesize" to pageSize.toString()
            ),
            extraHeaders = mapOf(
                "language" to "en",
                "Accept-Language" to "en"
            )
        )
        if (!resp.isSuccess) {
            throw APIError.Business(resp.code, resp.message)
        }
        return resp.result ?: emptyList()
    }
}
