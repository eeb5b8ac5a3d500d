/*
 * Defines the closed set of network failures and turns each one into user-facing text plus a
 * reference code for reports. Both message and reference are recomputed on every read through
 * exhaustive when checks over the five subclasses. The endpoint part of the reference comes from
 * the stored path.
 */
package com.norberex.massage.network

import com.norberex.massage.core.i18n.L10n

/**
 * 统一网络错误。
 *
 * [message] 返回本地化文案，并附参考码 [reference]。
 */
sealed class APIError(val path: String? = null) : Exception() {
    /** 本地化错误文案 + 参考码。 */
    override val message: String
        get() {
            val main = when (this) {
                is InvalidResponse -> L10n.errInvalidResponse.t
                is Http -> when (status) {
                    // 401 and 403 read as an expired session and 500 or above as a busy server.
                    // Any other status is shown in the text, e.g. 404 gives the generic server
                    // text followed by (404).
                    401, 403 -> L10n.errSessionExpired.t
                    else -> if (status >= 500) L10n.errServerBusy.t else "${L10n.errServer.t} ($status)"
                }
                is Business -> serverMessage?.takeIf { it.isNotEmpty() } ?: L10n.errRequestFailed.t
                is Decoding -> L10n.errDecoding.t
                is Transport -> if (cause0 is java.io.IOException) L10n.errNetwork.t else (cause0.localizedMessage ?: L10n.errNetwork.t)
            }
            // 附可排查参考码（错误分类 + 接口 + 时间），方便反馈时定位。
            return "$main\n${L10n.errRefLabel.t}: $reference"
        }

    /**
     * 可排查参考码：`{类型码+错误码}·{接口}·MMdd-HHmm`（如 `H403·AUTH·0611-2106`）。
     * - H=HTTP状态码 / B=业务码 / NET=网络 / DEC=解析 / RESP=无效响应
     * - 接口取路径的模块标签（无法识别时省略）；最后是错误时刻
     */
    val reference: String get() {
        // The timestamp is taken when reference is read, not when the error was created.
        val ts = java.text.SimpleDateFormat("MMdd-HHmm", java.util.Locale.US).format(java.util.Date())
        val tag = when (this) {
            is Http -> "H$status"
            is Business -> "B$code"
            is Transport -> "NET"
            is Decoding -> "DEC"
            is InvalidResponse -> "RESP"
        }
        // Business errors carry no path, so their reference is only the B code and the time.
        val ep = endpointTag(path)
        return if (ep != null) "$tag·$ep·$ts" else "$tag·$ts"
    }

    private fun endpointTag(path: String?): String? {
        if (path.isNullOrEmpty()) return null
        val p = path.lowercase()
        // Checks run in order on the lowercased path and the first match wins, so
        // /api/chat/orderList gives CHAT, not ORD.
        return when {
            p.contains("/api/chat") -> "CHAT"
            p.contains("/workerorder") -> "WORK"
            p.contains("/order") -> "ORD"
            p.contains("/device") -> "DEV"
            p.contains("/upload") -> "UPLD"
            p.contains("/login") || p.contains("/register") || p.contains("/sms") || p.contains("/code") -> "AUTH"
            p.contains("/user") -> "USER"
            else -> {
                // 取路径末段的字母，截前 6 个字符兜底
                val seg = p.split("/").lastOrNull() ?: ""
                // Example: /app/getBanner2 has last segment getbanner2 and letters getbanner, so
                // the tag is GETBAN. A trailing slash leaves an empty segment and no tag.
                seg.filter { it.isLetter() }.take(6).uppercase().ifEmpty { null }
            }
        }
    }

    /** 传输层异常（建连/超时/断网等），[cause0] 为原始错误。 */
    class Transport(val cause0: Throwable, path: String? = null) : APIError(path)

    /** HTTP 非 2xx。[body] 是响应体文本（若有）。 */
    class Http(val status: Int, path: String? = null, val body: String? = null) : APIError(path)

    /** 服务器回包不是已知结构。 */
    class InvalidResponse(path: String? = null) : APIError(path)

    /** JSON 解析失败。 */
    class Decoding(val cause0: Throwable, path: String? = null) : APIError(path)

    /** 业务层 code != 0。 */
    class Business(val code: Int, val serverMessage: String?) : APIError()
}
