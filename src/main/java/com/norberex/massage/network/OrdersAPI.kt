/*
 * Wraps the order endpoints as suspend calls that build an APIClient.Request, run it through
 * APIClient.execute, decode the returned string with the app's JSON instance into a response
 * envelope, and unwrap its result. Each request method follows the same order: send, then decode,
 * then check the envelope's success flag. A decode failure is logged and rethrown as
 * APIError.Decoding with the path, and a failed envelope becomes APIError.Business with its code
 * and message. Order creation also merges cached attribution from MarketingAttributionStore into
 * its body and turns an HTTP 409 into PromotionChanged. The object itself holds no state.
 */
package com.norberex.massage.network

import android.util.Log
import com.norberex.massage.core.store.MarketingAttributionStore
import kotlinx.serialization.Serializable

/**
 * 订单相关业务接口:列表 / 详情 / 下单 / 复用支付。
 *
 *   - 列表:GET  /wealth/order/myOrder
 *   - 详情:GET  /wealth/order/detail/{orderId}
 *   - 生单:POST /wealth/order/generateBuyNowOrder       (返回 GenerateOrderReturn)
 *   - 复用支付:POST /wealth/order/repay                 (同上)
 */
object OrdersAPI {

    /**
     * 拉用户订单列表。
     * @param status 透传给后端的状态筛选
     * @param pageNo 页码
     * @param pageSize 单页条数,默认 10
     */
    suspend fun myOrders(status: String = "", pageNo: Int, pageSize: Int = 10): MyOrderResult {
        // orderClass is always "0". An empty status is still sent as a query entry rather than
        // left out.
        val query = mapOf(
            "orderClass" to "0",
            "status" to status,
            "pageNo" to pageNo.toString(),
            "pageSize" to pageSize.toString(),
        )
        val data = APIClient.execute(
            APIClient.Request(method = "GET", path = "/wealth/order/myOrder", query = query)
        )
        val json = getAppJson()
        // Any Throwable from decoding, not only serialization errors, is logged under the
        // "APIClient" tag and rethrown as APIError.Decoding.
        val resp: MyOrderResponse = try {
            json.decodeFromString<MyOrderResponse>(data)
        } catch (e: Throwable) {
            Log.e("APIClient", "✗ decode /wealth/order/myOrder: $e")
            throw APIError.Decoding(e, "/wealth/order/myOrder")
        }
        // A success envelope with a null result also counts as a business failure. Because
        // resp.code is nullable here, -1 is used when the server sent no code.
        val result = if (!resp.isSuccess || resp.result == null) {
            throw APIError.Business(resp.code ?: -1, resp.message)
        } else {
            resp.result
        }
        return result
    }

    /** The orders list's form of [myOrders]: page and size, every status. */
    suspend fun myOrders(page: Int, size: Int): MyOrderResult = myOrders(pageNo = page, pageSize = size)

    // MARK: - 拨打电话
    /**
     * 获取当前用户手机号。成功时 `result` 直接是手机号字符串。
     */
    suspend fun getUserPhone(): String? {
        val data = APIClient.execute(
            APIClient.Request(method = "GET", path = "/wealth/order/getUserPhone")
        )
        val json = getAppJson()
        val resp: APIResponse<String> = try {
            json.decodeFromString<APIResponse<String>>(data)
        } catch (e: Throwable) {
            Log.e("APIClient", "✗ decode /wealth/order/getUserPhone: $e")
            throw APIError.Decoding(e, "/wealth/order/getUserPhone")
        }
        // Only the success flag is checked, so a successful reply with a null result returns null
        // to the caller instead of throwing.
        val result = if (!resp.isSuccess) {
            throw APIError.Business(resp.code, resp.message)
        } else {
            resp.result
        }
        return result
    }

    // MARK: - 订单详情
    /**
     * 拉订单详情。
     */
    suspend fun detail(orderId: Long): OrderDetailDto {
        val data = APIClient.execute(
            APIClient.Request(method = "GET", path = "/wealth/order/detail/$orderId")
        )
        val json = getAppJson()
        val resp: OrderDetailResponse = try {
            json.decodeFromString<OrderDetailResponse>(data)
        } catch (e: Throwable) {
            // The orderId is part of the path, so the log line and the Decoding error name the
            // specific order.
            Log.e("APIClient", "✗ decode /wealth/order/detail/$orderId: $e")
            throw APIError.Decoding(e, "/wealth/order/detail/$orderId")
        }
        val result = if (!resp.isSuccess || resp.result == null) {
            throw APIError.Business(resp.code ?: -1, resp.message)
        } else {
            resp.result
        }
        return result
    }

    // MARK: - 生单
    /**
     * 生单时后端返回 HTTP 409 即抛出此异常。
     */
    class PromotionChanged : Exception()

    /**
     * Posts the caller's param with attribution fields applied. A 409 is reported as
     * PromotionChanged, and any other APIError.Http propagates unchanged. Decoding and envelope
     * checks match the other calls.
     */
    suspend fun createBuyNowOrder(param: BuyNowOrderParam): GenerateOrderReturn {
        // 把 MarketingAttributionStore 缓存的归因叠加到 param 上再送后端。
        // 有归因时 platform/channel 固定为 "android"/"app"。
        val source = MarketingAttributionStore.read()
        /**
         * All four fields are overwritten on every call. For example, if the caller sets leadId on
         * param and the store holds nothing, the posted leadId is null.
         */
        val enriched = param.copy(
            attributionId = source?.attributionId,
            leadId = source?.leadId,
            platform = if (source != null) "android" else null,
            sourceChannel = if (source != null) "app" else null,
        )
        val path = "/wealth/order/generateBuyNowOrder"
        val data = try {
            APIClient.execute(
                APIClient.Request(
                    method = "POST",
                    path = path,
                    bodyBytes = appJson.encodeToString(BuyNowOrderParam.serializer(), enriched)
                        .toByteArray(Charsets.UTF_8),
                    contentType = "application/json",
                )
            )
        } catch (e: APIError.Http) {
            // Only APIError.Http is caught, so any other exception from execute passes through
            // untouched. PromotionChanged carries no message or cause from the response.
            if (e.status == 409) throw PromotionChanged()
            throw e
        }
        val json = getAppJson()
        val resp: APIResponse<GenerateOrderReturn> = try {
            json.decodeFromString<APIResponse<GenerateOrderReturn>>(data)
        } catch (e: Throwable) {
            Log.e("APIClient", "✗ decode $path: $e")
            throw APIError.Decoding(e, path)
        }
        val result = if (!resp.isSuccess || resp.result == null) {
            throw APIError.Business(resp.code, resp.message)
        } else {
            resp.result
        }
        return result
    }

    // MARK: - 复用支付
    @Serializable
    private data class RepayBody(
        val orderId: Long,
        val payType: Int,
        val wayCode: String?,
    )

    /**
     * Returns the same GenerateOrderReturn shape as order creation. It has no 409 mapping, so an
     * HTTP error reaches the caller unchanged.
     */
    suspend fun repay(orderId: Long, payType: Int, wayCode: String?): GenerateOrderReturn {
        val body = RepayBody(orderId = orderId, payType = payType, wayCode = wayCode)
        /**
         * One json instance both encodes the body and decodes the reply.
         */
        val json = getAppJson()
        val path = "/wealth/order/repay"
        val data = APIClient.execute(
            APIClient.Request(
                method = "POST",
                path = path,
                bodyBytes = json.encodeToString(RepayBody.serializer(), body).toByteArray(Charsets.UTF_8),
                contentType = "application/json",
            )
        )
        val resp: APIResponse<GenerateOrderReturn> = try {
            json.decodeFromString<APIResponse<GenerateOrderReturn>>(data)
        } catch (e: Throwable) {
            Log.e("APIClient", "✗ decode $path: $e")
            throw APIError.Decoding(e, path)
        }
        val result = if (!resp.isSuccess || resp.result == null) {
            throw APIError.Business(resp.code, resp.message)
        } else {
            resp.result
        }
        return result
    }

    // MARK: - 账单预览
    /** 费用账单预览请求体。 */
    @Serializable
    private data class BillPreviewBody(
        val productId: Int,
        val workerId: String,
        val payType: Int,
        val addressId: Int?,
        val userLat: Double?,
        val userLng: Double?,
        val promoCode: String?,
    )

    /**
     * 费用账单预览：调 `POST /wealth/order/bill/preview`。
     *
     * - addressId > 0 时只传地址 id,否则传经纬度。
     * - 业务失败或 result 为空时抛 [APIError.Business]。
     * - promoCode 空串视作未传。
     */
    suspend fun billPreview(
        productId: Int,
        workerId: String,
        payType: Int,
        addressId: Int,
        latitude: Double?,
        longitude: Double?,
        promoCode: String? = null,
    ): OrderBillPreview {
        /**
         * For example, addressId 12 with coordinates 31.2/121.5 sends addressId 12 and null
         * lat/lng. An addressId of 0 or below sends a null addressId and the given coordinates,
         * which may themselves be null.
         */
        val hasAddress = addressId > 0
        /**
         * An empty promoCode and a null one are both sent as null. A blank but non-empty code such
         * as " " is sent unchanged.
         */
        val body = BillPreviewBody(
            productId = productId,
            workerId = workerId,
            payType = payType,
            addressId = if (hasAddress) addressId else null,
            userLat = if (hasAddress) null else latitude,
            userLng = if (hasAddress) null else longitude,
            promoCode = promoCode?.takeIf { it.isNotEmpty() },
        )
        val json = getAppJson()
        val path = "/wealth/order/bill/preview"
        val data = APIClient.execute(
            APIClient.Request(
                method = "POST",
                path = path,
                bodyBytes = json.encodeToString(BillPreviewBody.serializer(), body).toByteArray(Charsets.UTF_8),
                contentType = "application/json",
            )
        )
        val resp: APIResponse<OrderBillPreview> = try {
            json.decodeFromString<APIResponse<OrderBillPreview>>(data)
        } catch (e: Throwable) {
            Log.e("APIClient", "✗ decode $path: $e")
            throw APIError.Decoding(e, path)
        }
        /**
         * This follows the same envelope rule as the other calls. After the check, resp.result is
         * known to be non-null for the return below.
         */
        if (!resp.isSuccess || resp.result == null) {
            throw APIError.Business(resp.code, resp.message)
        }
        return resp.result
    }
}
