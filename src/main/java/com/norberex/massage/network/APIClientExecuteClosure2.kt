/*
 * Runs one HTTP request described by an APIClient.Request and returns the response body as text.
 * It is packaged as a suspend function value that takes a CoroutineScope. Address and Host fall
 * back to APIConfig. Headers, the optional auth token and the body are applied before the status
 * is read. Once the connection is opened, every exit disconnects it, and failures leave only as
 * APIError or as a cancellation exception.
 */
package com.norberex.massage.network

import kotlinx.coroutines.CoroutineScope
import java.io.DataOutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * 执行一次 HTTP 请求，返回响应体文本。
 * 非 2xx 抛 [APIError.Http]；其余异常（含建连失败）归一为 [APIError.Transport]。
 * 连接在返回或抛出前断开。
 */
internal class APIClientExecuteClosure2(
    private val request: APIClient.Request,
) : suspend (CoroutineScope) -> String {
    override suspend fun invoke(scope: CoroutineScope): String {
        // A targetURL or targetHost set on the request wins; otherwise the APIConfig values are
        // read at call time.
        val targetURL = request.targetURL ?: APIConfig.baseURL
        val targetHost = request.targetHost ?: APIConfig.V3_HOST
        val urlString = APIClient.buildUrl(targetURL, request.path, request.query)
        val pathLabel = request.path
        // 调试日志开关（默认关闭）
        val verboseLog = false

        // 建立连接也可能抛——归一成 Transport，不让裸异常逃逸到调用方。
        val connection = try {
            (URL(urlString).openConnection() as HttpURLConnection)
        } catch (e: Throwable) { throw APIError.Transport(e, pathLabel) }
        try {
            connection.requestMethod = request.method
            // Seconds become milliseconds for both timeouts, e.g. timeoutSeconds 15 gives 15000
            // ms.
            connection.connectTimeout = request.timeoutSeconds * 1000
            connection.readTimeout = request.timeoutSeconds * 1000
            connection.setRequestProperty("Content-Type", request.contentType)
            connection.setRequestProperty("Accept", "application/json")
            connection.setRequestProperty("Host", targetHost)
            // language + Accept-Language：跟随用户选的语言，所有端点都带。
            connection.setRequestProperty("language", APIConfig.language)
            connection.setRequestProperty("Accept-Language", APIConfig.language)

            // 鉴权端点先等 token 就绪，再带上 X-Access-Token 请求头；无 token 时也发空值。
            if (request.requiresAuth) {
                com.norberex.massage.core.auth.AuthStore.awaitTokens()
                val headerToken = com.norberex.massage.core.auth.AuthStore.jwt ?: ""
                connection.setRequestProperty("X-Access-Token", headerToken)
            }
            // Extra headers are set last, so one sharing a name with a header above replaces it.
            for ((name, value) in request.extraHeaders) {
                connection.setRequestProperty(name, value)
            }

            // ── 请求日志（仅在 verboseLog 打开时输出）─────
            if (verboseLog) {
                val tag = "APIClient"
                android.util.Log.d(tag, "→ ${request.method} $urlString")
                android.util.Log.d(tag, "  auth: " + if (request.requiresAuth) "<redacted>" else "none")
                // 上传头像的请求体不打印
                if (!pathLabel.contains("updateAvatar")) {
                    request.bodyBytes?.let { android.util.Log.d(tag, "  body: ${String(it, Charsets.UTF_8)}") }
                }
            }

            request.bodyBytes?.let { body ->
                connection.doOutput = true
                // The length mode has to be set before outputStream is first obtained, and the
                // body is fully written before responseCode is read.
                connection.setFixedLengthStreamingMode(body.size)
                DataOutputStream(connection.outputStream).use { it.write(body) }
            }

            val status = connection.responseCode
            // Non-2xx replies are read from errorStream, which can be null; the text is then empty
            // and the Http error carries a null body.
            val stream = if (status in 200..299) connection.inputStream else connection.errorStream
            val text = stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() } ?: ""

            // ── 响应日志（仅在 verboseLog 打开时输出）─
            if (verboseLog) {
                val tag = "APIClient"
                android.util.Log.d(tag, "← $status $pathLabel bodyLen=${text.length}")
                text.take(8000).chunked(800).forEachIndexed { i, chunk ->
                    android.util.Log.d(tag, "  body[$i] $chunk")
                }
            }

            // This throw lands in the APIError catch below, which disconnects and rethrows it
            // unchanged instead of wrapping it as Transport.
            if (status !in 200..299) {
                throw APIError.Http(status, pathLabel, text.ifEmpty { null })
            }
            connection.disconnect()
            return text
        } catch (e: APIError) {
            connection.disconnect()
            throw e
        } catch (e: kotlin.coroutines.cancellation.CancellationException) {
            connection.disconnect()
            throw e
        } catch (e: Throwable) {
            connection.disconnect()
            throw APIError.Transport(e, pathLabel)
        }
    }
}
