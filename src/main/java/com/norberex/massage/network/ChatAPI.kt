/*
 * Wraps the chat HTTP endpoints for sessions, history, conversation lists, badge clearing, read
 * marking and message sending. Each call builds an APIClient.Request, runs APIClient.execute, and
 * decodes the reply text with appJson. A decode failure is logged under the "APIClient" tag and
 * rethrown as APIError.Decoding carrying the path. A reply that decodes but is not successful
 * becomes APIError.Business, with code -1 when the server sends none. The four send methods share
 * the private post helper, and allUserConversations pages through userConversations.
 */
package com.norberex.massage.network

import android.util.Log
import kotlinx.serialization.encodeToString

/**
 * 聊天相关接口；History/Conversations 自行解读 result。
 */
object ChatAPI {

    /**
     * Sends the order, user and optional worker as a JSON body and returns nothing on success;
     * workerId is passed to the request as given, null included.
     */
    suspend fun createSession(orderId: Long, userId: Long, workerId: String?) {
        val body = ChatSessionRequest(orderId = orderId, userId = userId, workerId = workerId)
        val path = "/wealth/api/chat/session"
        val data = APIClient.execute(
            APIClient.Request(
                method = "POST",
                path = path,
                query = emptyMap(),
                bodyBytes = appJson.encodeToString(body).toByteArray(),
                contentType = "application/json",
            )
        )
        // Any Throwable from decoding is caught here, so malformed JSON and a shape mismatch both
        // surface as the same Decoding error.
        val resp = try {
            appJson.decodeFromString<ChatVoidResponse>(data)
        } catch (e: Throwable) {
            Log.e("APIClient", "\u2717 decode $path: $e")
            throw APIError.Decoding(e, path)
        }
        // This check runs only after a clean decode, so callers see Decoding for unreadable
        // replies and Business for readable refusals.
        if (!resp.isSuccess) throw APIError.Business(resp.code ?: -1, resp.message)
    }

    suspend fun history(orderId: Long): List<ChatMessageRecord> {
        val path = "/wealth/api/chat/history/$orderId"
        val data = APIClient.execute(APIClient.Request(method = "GET", path = path, query = emptyMap()))
        val resp = try {
            appJson.decodeFromString<ChatHistoryResponse>(data)
        } catch (e: Throwable) {
            Log.e("APIClient", "\u2717 decode $path: $e")
            throw APIError.Decoding(e, path)
        }
        if (!resp.isSuccess) throw APIError.Business(resp.code ?: -1, resp.message)
        // A missing result becomes an empty list, so callers cannot tell "no history" from a null
        // payload.
        return resp.result ?: emptyList()
    }

    suspend fun userConversations(
        conversationType: String? = null,
        pageNo: Int = 1,
        pageSize: Int = 20,
    ): List<ChatConversationRecord> {
        // Paging values are sent as strings; conversationType is left out of the query entirely
        // when null.
        val params = buildMap {
            put("pageNo", pageNo.toString())
            put("pageSize", pageSize.toString())
            if (conversationType != null) put("conversationType", conversationType)
        }
        val path = "/wealth/api/chat/user/conversations"
        val data = APIClient.execute(APIClient.Request(method = "GET", path = path, query = params))
        val resp = try {
            appJson.decodeFromString<ChatConversationsResponse>(data)
        } catch (e: Throwable) {
            Log.e("APIClient", "\u2717 decode $path: $e")
            throw APIError.Decoding(e, path)
        }
        if (!resp.isSuccess()) throw APIError.Business(resp.code ?: -1, resp.message)
        // Both a null result and a null records list yield an empty list.
        return resp.result?.records ?: emptyList()
    }

    /**
     * Fetches pages of 50, at most 10 pages, so at most 500 records come back. The loop stops
     * after the first page shorter than 50. For example, 120 records give pages of 50, 50 and 20,
     * and the loop stops after page 3. Any page that throws aborts the whole call, and the pages
     * already gathered are lost.
     */
    suspend fun allUserConversations(conversationType: String?): List<ChatConversationRecord> {
        val pageSize = 50
        val all = mutableListOf<ChatConversationRecord>()
        for (page in 1..10) {
            val records = userConversations(conversationType, page, pageSize)
            all += records
            if (records.size < pageSize) break
        }
        return all
    }

    /**
     * The body is an encoded empty map, so the server receives an empty JSON object rather than no
     * body.
     */
    suspend fun clearMessageBadge() {
        val path = "/wealth/api/chat/user/badge/clear"
        val data = APIClient.execute(
            APIClient.Request(
                method = "POST",
                path = path,
                query = emptyMap(),
                bodyBytes = appJson.encodeToString(emptyMap<String, String>()).toByteArray(),
                contentType = "application/json",
            )
        )
        val resp = try {
            appJson.decodeFromString<ChatVoidResponse>(data)
        } catch (e: Throwable) {
            Log.e("APIClient", "\u2717 decode $path: $e")
            throw APIError.Decoding(e, path)
        }
        if (!resp.isSuccess) throw APIError.Business(resp.code ?: -1, resp.message)
    }

    suspend fun readConversation(orderId: Long, conversationType: String) {
        val path = "/wealth/api/chat/user/conversation/read"
        // Unlike the other POSTs, this one sends a form-encoded body rather than JSON.
        val body = APIClient.encodeForm(
            mapOf(
                "orderId" to orderId.toString(),
                "conversationType" to conversationType,
            )
        ).toByteArray()
        // No query is passed here, so this call relies on the Request default for that
        // field.
        val data = APIClient.execute(
            APIClient.Request(
                method = "POST", path = path,
                bodyBytes = body, contentType = "application/x-www-form-urlencoded",
            )
        )
        val resp = try {
            appJson.decodeFromString<ChatVoidResponse>(data)
        } catch (e: Throwable) {
            Log.e("APIClient", "\u2717 decode $path: $e")
            throw APIError.Decoding(e, path)
        }
        if (!resp.isSuccess) throw APIError.Business(resp.code ?: -1, resp.message)
    }

    /**
     * Text messages set msgType "text" and leave imageUrl null.
     */
    suspend fun sendToWorker(orderId: Long, content: String) {
        post("/wealth/api/chat/worker", ChatSendRequest(orderId, content, "text", null))
    }

    suspend fun sendToService(orderId: Long, content: String) {
        post("/wealth/api/chat/service", ChatSendRequest(orderId, content, "text", null))
    }

    /** 图片消息：发送到 worker 会话；对应 POST /wealth/api/chat/worker */
    suspend fun sendImageToWorker(orderId: Long, imageUrl: String, caption: String = "") {
        // The caption travels in the content field and is an empty string when the caller gives
        // none.
        post(
            "/wealth/api/chat/worker",
            ChatSendRequest(orderId = orderId, content = caption, msgType = "image", imageUrl = imageUrl),
        )
    }

    /** 图片消息：发送到 service 会话；对应 POST /wealth/api/chat/service */
    suspend fun sendImageToService(orderId: Long, imageUrl: String, caption: String = "") {
        post(
            "/wealth/api/chat/service",
            ChatSendRequest(orderId = orderId, content = caption, msgType = "image", imageUrl = imageUrl),
        )
    }

    /**
     * Shared by all four send methods: the request is posted as JSON, the reply is decoded as
     * ChatVoidResponse, and the same Decoding and Business errors as the public calls are raised.
     */
    private suspend fun post(path: String, body: ChatSendRequest) {
        val data = APIClient.execute(
            APIClient.Request(
                method = "POST",
                path = path,
                query = emptyMap(),
                bodyBytes = appJson.encodeToString(body).toByteArray(),
                contentType = "application/json",
            )
        )
        val resp = try {
            appJson.decodeFromString<ChatVoidResponse>(data)
        } catch (e: Throwable) {
            Log.e("APIClient", "\u2717 decode $path: $e")
            throw APIError.Decoding(e, path)
        }
        if (!resp.isSuccess) throw APIError.Business(resp.code ?: -1, resp.message)
    }
}
