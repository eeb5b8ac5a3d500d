/*
 * Wraps the referral and voucher endpoints. Each call builds an APIClient.Request, executes it and
 * decodes the raw body into an APIResponse envelope with appJson. Decode failures are logged and
 * rethrown as APIError.Decoding, and a failed envelope becomes APIError.Business. giftLink,
 * transferVoucher and claim run inside refusing, which turns an HTTP 4xx whose envelope message is
 * a machine token into Refused; claim does the same for a 2xx envelope carrying such a token.
 */
package com.norberex.massage.network

import android.util.Log
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * 推荐有礼 / 折扣券接口（后端 wealth）。
 * 业务拒绝以机读 token 的 [Refused] 抛出，由调用方本地化；非 token 的拒绝走 APIError.Business。
 */
object ReferralAPI {

    @Serializable
    data class VoucherDto(
        val id: Long? = null,
        val code: String? = null,
        val source: String? = null,
        val market: String? = null,
        val currency: String? = null,
        val discountPct: Double? = null,
        val capAmount: Double? = null,
        val minOrder: Double? = null,
        val transferable: Boolean? = null,
        val status: String? = null,
        val issuedAt: Long? = null,
        val expiresAt: Long? = null,
        val usedOrderId: Long? = null
    ) {
        /**
         * Only the status "ACTIVE", compared without case, counts as usable; a null status yields
         * false.
         */
        fun isUsable(): Boolean = status.equals("ACTIVE", ignoreCase = true)
    }

    @Serializable
    data class GiftLinkDto(
        val code: String? = null,
        val url: String? = null,
        val discountPct: Int? = null
    )

    /** 转赠链接。 */
    @Serializable
    data class TransferLinkDto(
        val code: String? = null,
        val url: String? = null,
        val expiresAt: Long? = null
    )
    /**
     * Body of the transfer request, encoded as JSON bytes before sending.
     */
    @Serializable private data class TransferBody(val voucherId: Long)

    /** 我的折扣券；result 缺失时返回空列表。 */
    suspend fun myVouchers(): List<VoucherDto> {
        val path = "/wealth/api/referral/vouchers"
        val raw = APIClient.execute(
            APIClient.Request("GET", path, emptyMap(), null, "application/json", null, null, true, 15, emptyMap())
        )
        val decoded = try {
            // Any parse failure, including an unexpected result shape, lands in the catch and is
            // reported with the request path.
            appJson.decodeFromString(APIResponse.serializer(ListSerializer(VoucherDto.serializer())), raw)
        } catch (e: Throwable) {
            Log.e("APIClient", "✗ decode $path: $e")
            throw APIError.Decoding(e, path)
        }
        /**
         * myVouchers is not wrapped in refusing, so HTTP errors from execute propagate unchanged
         * and only envelope failures become Business.
         */
        if (!decoded.isSuccess) throw APIError.Business(decoded.code, decoded.message)
        return decoded.result ?: emptyList()
    }

    /** 推荐链接；失败或 url 为空时抛 APIError.Business。 */
    suspend fun giftLink(): GiftLinkDto = refusing {
        val path = "/wealth/api/referral/giftLink"
        val raw = APIClient.execute(
            APIClient.Request("GET", path, emptyMap(), null, "application/json", null, null, true, 15, emptyMap())
        )
        val decoded = try {
            appJson.decodeFromString(APIResponse.serializer(GiftLinkDto.serializer()), raw)
        } catch (e: Throwable) {
            Log.e("APIClient", "✗ decode $path: $e")
            throw APIError.Decoding(e, path)
        }
        val link = decoded.result
        // link?.url.isNullOrEmpty() is true when either result or url is null, so the link!! below
        // only runs on a non-null link with a usable url.
        if (!decoded.isSuccess || link?.url.isNullOrEmpty()) throw APIError.Business(decoded.code, decoded.message)
        link!!
    }

    /** 转赠一张券，返回转赠链接。HTTP 4xx 的机读拒因经 refusing 转为 Refused。 */
    suspend fun transferVoucher(voucherId: Long): TransferLinkDto = refusing {
        val path = "/wealth/api/referral/voucherTransfer"
        val raw = APIClient.execute(
            APIClient.Request(
                "POST", path, emptyMap(),
                appJson.encodeToString(TransferBody.serializer(), TransferBody(voucherId)).toByteArray(),
                "application/json", null, null, true, 15
            )
        )
        val decoded = try {
            appJson.decodeFromString(APIResponse.serializer(TransferLinkDto.serializer()), raw)
        } catch (e: Throwable) {
            Log.e("APIClient", "✗ decode $path: $e")
            throw APIError.Decoding(e, path)
        }
        val link = decoded.result
        // Same guard as giftLink: a missing result or an empty url is treated like a failed
        // envelope, which keeps the link!! below from throwing.
        if (!decoded.isSuccess || link?.url.isNullOrEmpty()) throw APIError.Business(decoded.code, decoded.message)
        link!!
    }

    /**
     * clickId, code and market may each be null; the serialized body follows appJson's settings
     * for nulls and defaults.
     */
    @Serializable
    private data class ClaimBody(val clickId: String? = null, val code: String? = null, val market: String? = null)

    /** 业务拒绝：token 为机读码，status 为 HTTP 状态或信封 code。 */
    class Refused(val token: String, val status: Int) : Exception(token)

    /**
     * HTTP 4xx 且 body 信封的 message 是机读 token 时转为 [Refused]；
     * 其余 APIError.Http 原样抛出。
     */
    private inline fun <T> refusing(block: () -> T): T =
        try { block() } catch (e: APIError.Http) {
            // For example, body {"message":"VOUCHER_EXPIRED"} with status 409 becomes
            // Refused("VOUCHER_EXPIRED", 409), while the same body with status 500, or a message
            // such as "expired", rethrows the original Http error.
            val code = asMachineToken(envelopeMessage(e.body))
            if (code != null && e.status in 400..499) throw Refused(code, e.status)
            throw e
        }

    /** 机读码：大写字母开头，仅含大写字母、数字、下划线。 */
    private val MACHINE_TOKEN = Regex("^[A-Z][A-Z0-9_]+$")

    private fun asMachineToken(candidate: String?): String? {
        val token = candidate?.trim() ?: return null
        // Bounds the token to 3..40 characters after trimming; "AB" matches the regex but is still
        // rejected by the length check.
        if (token.length !in 3..40 || !MACHINE_TOKEN.matches(token)) return null
        return token
    }

    /** 取 JSON 信封 body 的 message（非 JSON / 解析失败 → null）。 */
    private fun envelopeMessage(body: String?): String? {
        // Only bodies starting with "{" after leading whitespace are parsed; a parse error or a
        // non-object body returns null through runCatching, and a missing or non-primitive message
        // also yields null.
        if (body.isNullOrBlank() || !body.trimStart().startsWith("{")) return null
        return runCatching {
            appJson.parseToJsonElement(body).jsonObject["message"]?.jsonPrimitive?.content
        }.getOrNull()
    }

    /** 领取推荐码 / 受让码对应的折扣券。 */
    suspend fun claim(clickId: String?, code: String?, market: String?): VoucherDto = refusing {
        val path = "/wealth/api/referral/claim"
        val body = ClaimBody(clickId, code, market)
        val raw = APIClient.execute(
            APIClient.Request(
                "POST", path, emptyMap(),
                appJson.encodeToString(ClaimBody.serializer(), body).toByteArray(),
                "application/json", null, null, true, 15
            )
        )
        val decoded = try {
            appJson.decodeFromString(APIResponse.serializer(VoucherDto.serializer()), raw)
        } catch (e: Throwable) {
            Log.e("APIClient", "✗ decode $path: $e")
            throw APIError.Decoding(e, path)
        }
        val voucher = decoded.result
        // 2xx 也可能是业务拒绝：message 为机读 token 时抛 Refused，否则抛 Business。
        if (!decoded.isSuccess || voucher == null) {
            // Here status carries the envelope code, not an HTTP status. The surrounding refusing
            // catches only APIError.Http, so this Refused is not caught or wrapped by it.
            asMachineToken(decoded.message)?.let { throw Refused(it, decoded.code) }
            throw APIError.Business(decoded.code, decoded.message)
        }
        voucher
    }
}
