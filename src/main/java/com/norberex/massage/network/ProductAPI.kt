/*
 * Fetches a worker's service products and a product's HTML detail from the backend. Both calls
 * share the same path: they build query params, run a GET through APIClient.execute, and decode an
 * APIResponse envelope with appJson. A decode failure becomes APIError.Decoding, and a non-success
 * response becomes APIError.Business. The product whose id is OPS_TEST_PRODUCT_ID is answered with
 * localized text instead of server content.
 */
package com.norberex.massage.network

import android.util.Log
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.policy.ServiceContentPolicy
import com.norberex.massage.model.WorkerProduct
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

// 服务项目 API：技师服务项目列表与服务详情。
object ProductAPI {

    /** 测试服务商品 ID：其描述替换为本地化的测试服务介绍。 */
    private const val OPS_TEST_PRODUCT_ID = 8225

    /** 技师服务项目列表（/wealth/worker/myProduct2）。 */
    suspend fun workerProducts(
        workerId: String,
        serviceCategoryId: String = "",
    ): List<WorkerProduct> {
        // An empty serviceCategoryId is still sent as a key with an empty value.
        val params = mapOf(
            "workerId" to workerId,
            "serviceCategoryId" to serviceCategoryId,
            "timeZoneOffset" to APIConfig.timeZoneOffsetMinutes.toString(),
        )
        val path = "/wealth/worker/myProduct2"
        val data = APIClient.execute(APIClient.Request(method = "GET", path = path, query = params))
        val resp = try {
            appJson.decodeFromString(APIResponse.serializer(ListSerializer(WorkerProduct.serializer())), data)
        } catch (err: Throwable) {
            // 解码失败抛出 Decoding 错误，不吞成空列表。
            Log.e("APIClient", "✗ decode $path: $err")
            throw APIError.Decoding(err, path)
        }
        val result = resp.result
        // A null result counts as a failure even when isSuccess is true, so callers never see null
        // here.
        if (!resp.isSuccess || result == null) throw APIError.Business(resp.code, resp.message)
        // Policy filtering runs before the test-product substitution, so a filtered-out test
        // product is never rewritten.
        return ServiceContentPolicy.filter(result)
            .map { product ->
                if (product.id == OPS_TEST_PRODUCT_ID) {
                    product.copy(descContent = L10n.testServiceDesc.t)
                } else {
                    product
                }
            }
    }

    /**
     * 服务详情 HTML（/wealth/product/getHtmlContent?productId=xx）；result 直接就是 HTML 字符串（非 JSON 对象）。
     */
    suspend fun htmlContent(productId: Int): String? {
        // Returns early without any network call for the test product.
        if (productId == OPS_TEST_PRODUCT_ID) return L10n.testServiceDesc.t
        val params = mapOf("productId" to productId.toString())
        val data = APIClient.execute(
            APIClient.Request(method = "GET", path = "/wealth/product/getHtmlContent", query = params),
        )
        val resp = try {
            appJson.decodeFromString(APIResponse.serializer(String.serializer()), data)
        } catch (err: Throwable) {
            // 解码失败抛出 Decoding 错误，不吞成空详情。
            Log.e("APIClient", "✗ decode /wealth/product/getHtmlContent: $err")
            throw APIError.Decoding(err, "/wealth/product/getHtmlContent")
        }
        // Unlike workerProducts, success with a null result returns null, and the server message
        // is not passed on.
        if (!resp.isSuccess) throw APIError.Business(resp.code, null)
        return resp.result
    }
}
