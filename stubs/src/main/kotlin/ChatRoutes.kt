// Replacement backend for local runs and tests — NOT the real service.
// Chat, photo upload and serving uploaded files (/files/**) and generated media (/media/**).
package com.norberex.massage.stubs

/** Conversation type → the fromType values of its thread (user side first). */
val THREADS = mapOf("user_worker" to listOf("user", "worker"), "user_service" to listOf("user_service", "service"))

fun addMessage(orderId: Long, fromType: String, content: String, msgType: String = "text", imageUrl: String? = null, at: Long = System.currentTimeMillis()) =
    ChatMsg("m${State.next()}", orderId, fromType, content, at, msgType, imageUrl).also { State.messages += it }

fun msgJson(m: ChatMsg) = obj("id" to m.id, "orderId" to m.orderId, "fromType" to m.fromType, "content" to m.content,
    "createdAt" to m.createdAt, "msgType" to m.msgType, "imageUrl" to m.imageUrl)

/** Support's own answer to a user message (there is no human agent behind this server). */
fun supportReply(o: Order, m: ChatMsg, lang: String): String = when {
    lang == "zh" && m.msgType == "image" -> "已收到您的图片（订单 ${o.number}），客服会尽快查看。"
    lang == "zh" -> "您好，这里是客服。我们已收到您关于订单 ${o.number} 的消息，会尽快回复。"
    m.msgType == "image" -> "Thanks, we received your photo for order ${o.number}. Support will look at it shortly."
    o.payType == 55 && State.messages.count { it.orderId == o.id && it.fromType == "service" } == 0 ->
        "Hello, this is support. Your cash booking ${o.number} is noted; ${State.workers[o.workerId]?.name ?: "the therapist"} will confirm it soon."
    else -> "Hello, this is support. We received your message about order ${o.number} and will get back to you shortly."
}

fun indexOf(hay: ByteArray, needle: ByteArray, from: Int): Int {
    outer@ for (i in from..hay.size - needle.size) { for (j in needle.indices) if (hay[i + j] != needle[j]) continue@outer; return i }
    return -1
}

/** The first part of a multipart body: content type and bytes. */
fun firstPart(c: Call): Pair<String, ByteArray> {
    val boundary = c.contentType.substringAfter("boundary=", "").trim('"').ifEmpty { fail("Expected multipart/form-data") }
    val start = indexOf(c.body, "--$boundary".toByteArray(), 0).takeIf { it >= 0 } ?: fail("Malformed multipart body")
    val headEnd = indexOf(c.body, "\r\n\r\n".toByteArray(), start).takeIf { it >= 0 } ?: fail("Malformed multipart body")
    val head = String(c.body, start, headEnd - start)
    val end = indexOf(c.body, "\r\n--$boundary".toByteArray(), headEnd + 4).takeIf { it >= 0 } ?: fail("Malformed multipart body")
    val type = Regex("(?i)Content-Type:\\s*([^\\r\\n]+)").find(head)?.groupValues?.get(1)?.trim() ?: "image/jpeg"
    return type to c.body.copyOfRange(headEnd + 4, end)
}

fun chatRoutes(r: Router) {
    r.post("/wealth/api/chat/session", env = Env.NARROW) { c ->
        val o = myOrder(c, c.l("orderId"))
        c.l("userId")?.let { if (it != c.me.id) fail("userId does not match the signed-in user", 403) }
        State.sessions += o.id
        null
    }

    r.get("/wealth/api/chat/history/{orderId}", env = Env.NARROW) { c ->
        val o = myOrder(c, c.groups[0].toLongOrNull())
        State.messages.filter { it.orderId == o.id }.sortedBy { it.createdAt }.map(::msgJson)
    }

    for ((path, type) in listOf("worker" to "user_worker", "service" to "user_service")) {
        r.post("/wealth/api/chat/$path", env = Env.NARROW) { c ->
            val o = myOrder(c, c.l("orderId"))
            val msgType = c.s("msgType", "type")?.lowercase() ?: "text"
            val image = c.s("imageUrl")?.trim()?.takeIf { it.isNotEmpty() }
            val content = c.s("content").orEmpty()
            if (msgType == "image" && image == null) fail("An image message needs imageUrl")
            if (msgType != "image" && content.isBlank()) fail("The message is empty")
            State.sessions += o.id
            val m = addMessage(o.id, THREADS.getValue(type)[0], content, if (image != null) "image" else "text", image)
            State.lastRead[o.id to type] = m.createdAt
            if (type == "user_service") addMessage(o.id, "service", supportReply(o, m, c.lang), at = m.createdAt + 1)
            null
        }
    }

    r.get("/wealth/api/chat/user/conversations", env = Env.CONV) { c ->
        val type = c.s("conversationType") ?: "user_worker"
        val kinds = THREADS[type] ?: fail("conversationType must be user_worker or user_service")
        val rows = State.orders.values.filter { o -> o.userId == c.me.id && (o.id in State.sessions || State.messages.any { it.orderId == o.id && it.fromType in kinds }) }
            .map { o ->
                val msgs = State.messages.filter { it.orderId == o.id && it.fromType in kinds }
                val last = msgs.maxByOrNull { it.createdAt }
                val read = State.lastRead[o.id to type] ?: 0L
                val w = State.workers[o.workerId]
                val peerIsWorker = type == "user_worker"
                obj("id" to "${o.id}-$type", "orderId" to o.id, "userId" to o.userId, "workerId" to o.workerId, "workerName" to w?.name,
                    "workerAvatarUrl" to media("${o.workerId}-avatar"), "orderNumber" to o.number, "orderTitle" to State.product(o.productId)?.second?.name,
                    "peerType" to if (peerIsWorker) "worker" else "service", "peerName" to if (peerIsWorker) w?.name else "Support",
                    "peerAvatarUrl" to media(if (peerIsWorker) "${o.workerId}-avatar" else "support"),
                    "lastMessage" to last?.content, "lastMsgType" to last?.msgType, "lastImageUrl" to last?.imageUrl, "lastFromType" to last?.fromType,
                    "createdAt" to o.created, "lastMessageAt" to (last?.createdAt ?: o.created),
                    "unreadCount" to msgs.count { it.fromType == kinds[1] && it.createdAt > read }) to (last?.createdAt ?: o.created)
            }.sortedByDescending { it.second }.map { it.first }
        val page = c.page("pageNo"); val size = c.size("pageSize")
        obj("records" to rows.drop((page - 1) * size).take(size), "total" to rows.size, "current" to page,
            "pages" to (rows.size + size - 1) / size, "size" to size)
    }

    r.post("/wealth/api/chat/user/conversation/read", env = Env.NARROW) { c ->
        val o = myOrder(c, c.l("orderId"))
        val type = c.s("conversationType") ?: "user_worker"
        if (type !in THREADS) fail("conversationType must be user_worker or user_service")
        State.lastRead[o.id to type] = System.currentTimeMillis()
        null
    }

    r.post("/wealth/api/chat/user/badge/clear", env = Env.NARROW) { c ->
        val now = System.currentTimeMillis()
        State.orders.values.filter { it.userId == c.me.id }.forEach { o -> THREADS.keys.forEach { State.lastRead[o.id to it] = now } }
        null
    }

    r.post("/wealth/upload/uploadPhoto", env = Env.NARROW) { c ->
        val (type, bytes) = firstPart(c)
        if (bytes.isEmpty()) fail("The file is empty")
        obj("url" to storeFile(bytes, type), "status" to "done")
    }

    r.get("/files/{name}", Auth.NONE, Env.RAW) { c ->
        val (type, bytes) = State.files[c.groups[0]] ?: fail("File not found", 404, 404)
        Raw(200, type, bytes)
    }

    r.get("/media/{name}", Auth.NONE, Env.RAW) { c ->
        val name = c.groups[0]
        when {
            name.endsWith(".png") -> Raw(200, "image/png", png(name.removeSuffix(".png")))
            // Not a playable video: just an MP4 'ftyp' header so the URL resolves.
            name.endsWith(".mp4") -> Raw(200, "video/mp4", byteArrayOf(0, 0, 0, 24) + "ftypisom".toByteArray() + byteArrayOf(0, 0, 2, 0) + "isommp41".toByteArray())
            else -> fail("Not found", 404, 404)
        }
    }
}
