// Replacement backend for local runs and tests — NOT the real service.
// StubServer: start/stop, routing, the response envelope, auth check and small helpers.
package com.norberex.massage.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.*
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** How a route wraps what its handler returns. */
enum class Env {
    FULL,   // {success, code, message, result, timestamp}  (APIResponse)
    CONV,   // {success, code, message, result}             (ChatConversationsResponse)
    NARROW, // {code, message[, result]}                    (ChatVoidResponse, MyOrderResponse, UploadResponse, SMS/register…)
    RAW     // the handler's JSON as is (login, update manifest) or a Raw response
}

/** NONE: token ignored. OPTIONAL: user if the token is valid. IF_SENT: a non-empty token must be valid. REQUIRED: 401 without one. */
enum class Auth { NONE, OPTIONAL, IF_SENT, REQUIRED }

class ApiFail(val http: Int, val code: Int, msg: String) : Exception(msg)

/** Business failure: HTTP 200 (unless [http]), success=false, [code] ≠ 0/200, human-readable [msg]. */
fun fail(msg: String, code: Int = 400, http: Int = 200): Nothing = throw ApiFail(http, code, msg)

/** A non-envelope response (HTML page, image, redirect). */
class Raw(val status: Int, val type: String, val bytes: ByteArray, val headers: Map<String, String> = emptyMap())

fun html(body: String) = Raw(200, "text/html; charset=utf-8", "<!doctype html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>Stub</title></head><body style=\"font-family:sans-serif;padding:16px\">$body</body></html>".toByteArray())
fun redirect(location: String) = Raw(302, "text/plain", ByteArray(0), mapOf("Location" to location))

/** JSON object from pairs; null values are left out (so no `null` lands in a non-null DTO field). */
fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject(pairs.filter { it.second != null }.associate { it.first to toJson(it.second) })

fun toJson(v: Any?): JsonElement = when (v) {
    null, Unit -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject(v.entries.filter { it.value != null }.associate { it.key.toString() to toJson(it.value) })
    is Iterable<*> -> JsonArray(v.map { toJson(it) })
    else -> JsonPrimitive(v.toString())
}

val json = Json { ignoreUnknownKeys = true; isLenient = true }

class Route(val method: String, val path: String, val auth: Auth, val env: Env, val handler: (Call) -> Any?) {
    val regex = Regex("^" + path.replace(Regex("\\{[a-zA-Z]+}"), "([^/]+)") + "$")
}

class Router {
    val routes = mutableListOf<Route>()
    fun get(path: String, auth: Auth = Auth.REQUIRED, env: Env = Env.FULL, h: (Call) -> Any?) { routes += Route("GET", path, auth, env, h) }
    fun post(path: String, auth: Auth = Auth.REQUIRED, env: Env = Env.FULL, h: (Call) -> Any?) { routes += Route("POST", path, auth, env, h) }
    fun put(path: String, auth: Auth = Auth.REQUIRED, env: Env = Env.FULL, h: (Call) -> Any?) { routes += Route("PUT", path, auth, env, h) }
    fun delete(path: String, auth: Auth = Auth.REQUIRED, env: Env = Env.FULL, h: (Call) -> Any?) { routes += Route("DELETE", path, auth, env, h) }
}

/** One request: path groups, query, body (JSON object, JSON array, form or multipart), user and language. */
class Call(val ex: HttpExchange, val groups: List<String>, val body: ByteArray, val user: User?) {
    val query: Map<String, String> = parseForm(ex.requestURI.rawQuery)
    val contentType: String = ex.requestHeaders.getFirst("Content-Type").orEmpty()
    val form: Map<String, String> by lazy { if (contentType.startsWith("application/x-www-form-urlencoded")) parseForm(String(body)) else emptyMap() }
    val jsonBody: JsonElement? by lazy {
        if (body.isEmpty() || contentType.startsWith("multipart") || contentType.startsWith("application/x-www-form")) null
        else runCatching { json.parseToJsonElement(String(body, Charsets.UTF_8)) }.getOrNull()
    }
    /** Backend language: zh, th, ko or en. */
    val lang: String = (ex.requestHeaders.getFirst("language") ?: ex.requestHeaders.getFirst("Accept-Language") ?: "en").take(2).lowercase()
    val me: User get() = user ?: fail("UNAUTHORIZED", 401, 401)

    /** First present, non-null value among [names] in the JSON body, then the form, then the query. */
    fun raw(vararg names: String): String? {
        val o = jsonBody as? JsonObject
        for (n in names) {
            val e = o?.get(n)
            if (e != null && e !is JsonNull) return if (e is JsonPrimitive) e.content else e.toString()
            form[n]?.let { return it }
            query[n]?.let { return it }
        }
        return null
    }
    fun s(vararg n: String) = raw(*n)
    fun i(vararg n: String) = raw(*n)?.trim()?.toDoubleOrNull()?.toInt()
    fun l(vararg n: String) = raw(*n)?.trim()?.toDoubleOrNull()?.toLong()
    fun d(vararg n: String) = raw(*n)?.trim()?.toDoubleOrNull()
    fun b(vararg n: String) = raw(*n)?.trim()?.let { it == "true" || it == "1" }
    fun need(vararg n: String) = s(*n)?.takeIf { it.isNotBlank() } ?: fail("Missing ${n.first()}")
    fun page(vararg n: String) = (i(*n) ?: 1).coerceAtLeast(1)
    fun size(vararg n: String) = (i(*n) ?: 20).coerceIn(1, 200)
}

fun parseForm(s: String?): Map<String, String> = if (s.isNullOrEmpty()) emptyMap() else
    s.split('&').filter { it.isNotEmpty() }.associate {
        val k = it.substringBefore('='); val v = it.substringAfter('=', "")
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }

/** A page of [all] in the `PagedResult{total, records}` shape. */
fun <T> paged(all: List<T>, page: Int, size: Int, map: (T) -> Any?) =
    obj("total" to all.size, "records" to all.drop((page - 1) * size).take(size).map(map))

/** Entry point for tests and for Main: `StubServer.start(0)` returns the bound port; `StubServer.stop()`. */
object StubServer {
    private var server: HttpServer? = null
    private var pool: ExecutorService? = null
    private val router = Router()
    @Volatile var port: Int = 0; private set
    /** Absolute origin put in every URL this server hands out (images, checkout pages, share links). */
    @Volatile var baseUrl: String = "http://127.0.0.1:0"; private set

    init {
        authRoutes(router); catalogRoutes(router); orderRoutes(router); chatRoutes(router); miscRoutes(router)
    }

    /** Starts on 127.0.0.1:[port] (0 = any free port) with fresh seeded state; returns the bound port. */
    @JvmStatic @JvmOverloads @Synchronized
    fun start(port: Int = 0, publicBaseUrl: String? = null): Int {
        stop()
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        this.port = s.address.port
        baseUrl = publicBaseUrl?.trimEnd('/') ?: "http://127.0.0.1:${this.port}"
        State.reset()
        s.createContext("/") { ex -> handle(ex) }
        pool = Executors.newFixedThreadPool(8).also { s.executor = it }
        s.start()
        server = s
        log("stub backend listening on $baseUrl")
        return this.port
    }

    @JvmStatic @Synchronized
    fun stop() {
        server?.stop(0); server = null
        pool?.shutdownNow(); pool = null
    }

    /** Last SMS code sent to [phone] (digits only, any country code), for tests. */
    @JvmStatic fun lastSmsCode(phone: String): String? = synchronized(State) { State.lastSmsCode(phone) }

    private fun handle(ex: HttpExchange) {
        var env = Env.FULL
        try {
            val path = URLDecoder.decode(ex.requestURI.rawPath.replace("+", "%2B"), "UTF-8").replace(Regex("/{2,}"), "/")
            val body = ex.requestBody.readBytes()
            val candidates = router.routes.mapNotNull { r -> r.regex.matchEntire(path)?.let { r to it.groupValues.drop(1) } }
            if (candidates.isEmpty()) fail("Not found: $path", 404, 404)
            val (route, groups) = candidates.firstOrNull { it.first.method == ex.requestMethod }
                ?: (if (ex.requestMethod == "HEAD") candidates.firstOrNull { it.first.method == "GET" } else null)
                ?: fail("Method not allowed", 405, 405)
            env = route.env
            val token = ex.requestHeaders.getFirst("X-Access-Token")?.trim().orEmpty()
            val user = synchronized(State) { Tokens.verify(token) }
            when (route.auth) {
                Auth.REQUIRED -> if (user == null) fail("UNAUTHORIZED", 401, 401)
                Auth.IF_SENT -> if (token.isNotEmpty() && user == null) fail("UNAUTHORIZED", 401, 401)
                else -> {}
            }
            val call = Call(ex, groups, body, if (route.auth == Auth.NONE) null else user)
            val result = synchronized(State) { route.handler(call) }
            when {
                result is Raw -> send(ex, result.status, result.type, result.bytes, result.headers)
                env == Env.RAW -> sendJson(ex, 200, toJson(result))
                else -> sendJson(ex, 200, envelope(env, true, 200, "ok", result))
            }
        } catch (f: ApiFail) {
            sendJson(ex, f.http, envelope(if (env == Env.RAW) Env.FULL else env, false, f.code, f.message ?: "error", null))
        } catch (e: Exception) {
            log("error on ${ex.requestMethod} ${ex.requestURI}: $e"); e.printStackTrace()
            sendJson(ex, 500, envelope(Env.FULL, false, 500, "Server error: ${e.message}", null))
        } finally {
            ex.close()
        }
    }

    private fun envelope(env: Env, ok: Boolean, code: Int, message: String, result: Any?): JsonElement = when (env) {
        Env.NARROW -> obj("code" to code, "message" to message, "result" to result)
        Env.CONV -> obj("success" to ok, "code" to code, "message" to message, "result" to result)
        else -> obj("success" to ok, "code" to code, "message" to message, "result" to result, "timestamp" to System.currentTimeMillis())
    }

    private fun sendJson(ex: HttpExchange, status: Int, body: JsonElement) =
        send(ex, status, "application/json; charset=utf-8", body.toString().toByteArray(Charsets.UTF_8), emptyMap())

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray, headers: Map<String, String>) {
        log("${ex.requestMethod} ${ex.requestURI} -> $status")
        ex.responseHeaders.add("Content-Type", type)
        headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
        if (ex.requestMethod == "HEAD" || bytes.isEmpty()) ex.sendResponseHeaders(status, -1)
        else { ex.sendResponseHeaders(status, bytes.size.toLong()); ex.responseBody.write(bytes) }
    }
}

fun log(msg: String) = println("[stub] $msg")
