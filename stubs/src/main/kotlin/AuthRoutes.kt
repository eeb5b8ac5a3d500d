// Replacement backend for local runs and tests — NOT the real service.
// Accounts: SMS code (printed to stdout), register, login, user center, device token.
package com.norberex.massage.stubs

import kotlinx.serialization.json.JsonObject
import java.util.Base64
import java.util.UUID

fun storeFile(bytes: ByteArray, type: String): String {
    val ext = when { type.contains("png") -> "png"; type.contains("gif") -> "gif"; type.contains("webp") -> "webp"; else -> "jpg" }
    val name = "${UUID.randomUUID().toString().replace("-", "").take(16)}.$ext"
    State.files[name] = type to bytes
    return "${StubServer.baseUrl}/files/$name"
}

fun authRoutes(r: Router) {
    // Send the registration SMS code. Accepts the declared DTO keys and the ones the call site passes.
    r.post("/user/veriCode/reg", Auth.NONE, Env.NARROW) { c ->
        val ic = digits(c.s("intercode", "interCode") ?: "66").ifEmpty { "66" }
        val phone = digits(c.s("phone", "srcPhone"))
        if (phone.length < 6 || phone.length > 15) fail("Invalid phone number")
        val type = c.s("type", "biz") ?: "reg"
        if (type == "reg" && State.users.values.any { it.intercode == ic && digits(it.phone) == phone }) fail("This phone number is already registered")
        val key = "$ic-$phone"
        State.sms[key]?.let { if (System.currentTimeMillis() - it.second < 60_000) fail("Too frequent, please wait a minute before asking for a new code", 429) }
        val code = (100000..999999).random().toString()
        State.sms[key] = code to System.currentTimeMillis()
        log("SMS to +$ic $phone: verification code $code (valid 5 min)")
        null
    }

    r.post("/user/register/register", Auth.NONE, Env.NARROW) { c ->
        val ic = digits(c.s("interCode", "intercode") ?: "66").ifEmpty { "66" }
        val phone = digits(c.s("phone"))
        if (phone.length < 6) fail("Invalid phone number")
        if (State.users.values.any { it.intercode == ic && digits(it.phone) == phone }) fail("This phone number is already registered")
        val sent = State.sms["$ic-$phone"]
        if (sent == null || sent.first != c.s("vcode", "verCode")?.trim() || System.currentTimeMillis() - sent.second > 5 * MIN)
            fail("Invalid or expired verification code")
        val pwd = c.s("password", "pwd").orEmpty()
        if (pwd.length < 6) fail("The password must have at least 6 characters")
        State.sms.remove("$ic-$phone")
        val id = 10_000_000L + State.next()
        State.users[id] = User(id, ic, c.s("phone").orEmpty().filter { it.isDigit() }, pwd, "User" + phone.takeLast(4), "G" + java.lang.Long.toString(id * 7919, 36).uppercase())
        log("registered user $id (+$ic $phone)")
        null
    }

    // Login: form body, response NOT wrapped (LoginResponse).
    r.post("/user/usertoken/genIdtokenAndJwt", Auth.NONE, Env.RAW) { c ->
        val ic = digits(c.s("intercode", "interCode") ?: "66").ifEmpty { "66" }
        val phone = digits(c.s("phone"))
        val u = State.users.values.firstOrNull { it.intercode == ic && digits(it.phone) == phone }
        when {
            phone.isEmpty() -> obj("retCode" to 1, "exception" to "Invalid phone number")
            u == null -> obj("retCode" to 1, "exception" to "Account does not exist, please register first")
            u.password != c.s("pwd", "password") -> obj("retCode" to 2, "exception" to "Incorrect password")
            else -> obj("retCode" to 0, "idtoken" to UUID.randomUUID().toString(), "jwt" to Tokens.issue(u.id), "userId" to u.id, "message" to "ok")
        }
    }

    r.get("/user/userCenter/account") { c ->
        val u = c.me
        obj("userId" to u.id, "avatar" to u.avatar, "nickName" to u.nickName, "phone" to u.phone, "weChat" to u.weChat, "sex" to u.sex, "birthday" to u.birthday)
    }

    r.post("/user/userCenter/updateAvatar") { c ->
        val uri = c.need("picBase64")
        val type = uri.substringAfter("data:", "image/jpeg").substringBefore(';').ifEmpty { "image/jpeg" }
        val bytes = runCatching { Base64.getMimeDecoder().decode(uri.substringAfter("base64,")) }.getOrNull()
        if (bytes == null || bytes.isEmpty()) fail("Invalid image data")
        storeFile(bytes, type).also { c.me.avatar = it }
    }

    r.post("/user/userCenter/updateBasic") { c ->
        val u = c.me
        c.s("nickName")?.let { n -> if (n.isBlank() || n.length > 30) fail("The nickname must have 1 to 30 characters"); u.nickName = n.trim() }
        c.s("wechat", "weChat")?.let { u.weChat = it }
        c.i("sex")?.let { u.sex = it }
        (c.jsonBody as? JsonObject)?.get("birthDay")?.let { u.birthday = it }
        null
    }

    r.post("/user/userCenter/deleteAccount") { c ->
        val u = c.me
        State.users.remove(u.id)
        State.addresses.values.removeIf { it.userId == u.id }
        State.follows.remove(u.id)
        log("deleted account ${u.id}")
        null
    }

    // Device (push) token: accepted logged out (empty token); a non-empty but invalid token is a 401.
    r.post("/wealth/device/user/regToken", Auth.IF_SENT) { c ->
        State.deviceTokens[c.need("registrationToken")] = c.user?.id
        true
    }
}
