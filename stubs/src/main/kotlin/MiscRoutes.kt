// Replacement backend for local runs and tests — NOT the real service.
// Referral vouchers, addresses, report, the app-update manifest and changelog
// (served here under /downloads/…), share-link page /r/{code}, and a few /dev/** helpers for tests.
package com.norberex.massage.stubs

import java.util.UUID

/** Referral refusal: HTTP 4xx whose message is an UPPER_SNAKE token (never 404/405/501: those hide the feature). */
fun refuse(token: String, http: Int = 409): Nothing = fail(token, http, http)

fun voucherJson(v: Voucher) = obj(
    "id" to v.id, "code" to v.code, "source" to v.source, "market" to v.market, "currency" to v.currency, "discountPct" to v.discountPct,
    "capAmount" to v.capAmount, "minOrder" to v.minOrder, "transferable" to v.transferable,
    "status" to if (v.status == "ACTIVE" && v.expiresAt < System.currentTimeMillis()) "EXPIRED" else v.status,
    "issuedAt" to v.issuedAt, "expiresAt" to v.expiresAt, "usedOrderId" to v.usedOrderId,
)

fun issueVoucher(owner: Long, source: String, market: String, code: String? = null, promo: Promo? = null): Voucher {
    val cfg = State.seed.referral
    val m = cfg.markets[market] ?: refuse("MARKET_MISMATCH")
    val now = System.currentTimeMillis()
    val id = State.next()
    val v = Voucher(id, owner, code ?: "$source-$id", source, market, promo?.currency ?: m.currency, promo?.discountPct ?: cfg.discountPct,
        promo?.capAmount ?: m.capAmount, promo?.minOrder ?: m.minOrder, source != "PARTNER", "ACTIVE", now, now + (promo?.validDays ?: cfg.validDays) * DAY)
    State.vouchers[id] = v
    return v
}

fun addrJson(a: Addr) = obj(
    "id" to a.id, "contactName" to a.contactName, "contactPhone" to a.contactPhone, "city" to a.city, "addressLine1" to a.line1,
    "addressLine2" to a.line2, "label" to a.label, "isDefault" to a.isDefault, "latitude" to a.lat, "longitude" to a.lng,
    "createdAt" to a.createdAt, "updatedAt" to a.updatedAt,
)

/** Applies an AddressInput body (missing label/city accepted; addressLine3/4 appended to line 2). */
fun applyAddress(c: Call, a: Addr) {
    c.s("contactName")?.let { a.contactName = it }
    c.s("contactPhone")?.let { a.contactPhone = it }
    c.s("addressLine1")?.let { a.line1 = it }
    val extra = listOfNotNull(c.s("addressLine2"), c.s("addressLine3"), c.s("addressLine4")).filter { it.isNotBlank() }
    if (extra.isNotEmpty() || c.s("addressLine2") != null) a.line2 = extra.joinToString(", ")
    c.s("label")?.let { a.label = it }
    c.s("city")?.let { a.city = it }
    c.d("latitude")?.let { a.lat = it }
    c.d("longitude")?.let { a.lng = it }
    if (a.line1.isBlank()) fail("Please enter the address")
    if (c.b("isDefault") == true) makeDefault(a)
    a.updatedAt = isoDate(System.currentTimeMillis())
}

fun makeDefault(a: Addr) { State.addresses.values.filter { it.userId == a.userId }.forEach { it.isDefault = false }; a.isDefault = true }

fun manifest(): Any {
    val apk = placeholderApk()
    return State.seed.update.manifest + obj("apkUrl" to "${StubServer.baseUrl}/downloads/android-customer.apk", "sizeBytes" to apk.size, "sha256" to sha256(apk))
}
fun placeholderApk() = "Replacement backend placeholder: not an installable APK.\n".toByteArray()

fun miscRoutes(r: Router) {
    // ---- referral ----
    r.get("/wealth/api/referral/vouchers") { c ->
        State.vouchers.values.filter { it.ownerId == c.me.id }.sortedByDescending { it.issuedAt }.map(::voucherJson)
    }
    r.get("/wealth/api/referral/giftLink") { c ->
        obj("code" to c.me.shareCode, "url" to "${StubServer.baseUrl}/r/${c.me.shareCode}", "discountPct" to State.seed.referral.discountPct.toInt())
    }
    r.post("/wealth/api/referral/voucherTransfer") { c ->
        val v = State.vouchers[c.l("voucherId")]?.takeIf { it.ownerId == c.me.id } ?: refuse("INVALID", 400)
        State.transfers.values.firstOrNull { it.voucherId == v.id && !it.used && it.expiresAt > System.currentTimeMillis() }?.let {
            return@post obj("code" to it.token, "url" to "${StubServer.baseUrl}/r/${it.token}", "expiresAt" to it.expiresAt)
        }
        when {
            v.status == "USED" -> refuse("ALREADY_USED")
            v.expiresAt < System.currentTimeMillis() -> refuse("EXPIRED", 410)
            !v.transferable || v.status != "ACTIVE" -> refuse("INVALID", 400)
        }
        val t = Transfer("T" + UUID.randomUUID().toString().replace("-", "").take(9).uppercase(), v.id, c.me.id,
            System.currentTimeMillis() + State.seed.referral.transferHours * 3_600_000L)
        State.transfers[t.token] = t
        v.status = "TRANSFERRED"
        obj("code" to t.token, "url" to "${StubServer.baseUrl}/r/${t.token}", "expiresAt" to t.expiresAt)
    }
    // Claim by transfer token, a user's share code, or a market promotion code.
    r.post("/wealth/api/referral/claim") { c ->
        val me = c.me
        val input = (c.s("code") ?: c.s("clickId"))?.trim()?.uppercase()?.takeIf { it.isNotEmpty() } ?: refuse("INVALID", 400)
        val market = c.s("market")?.uppercase()?.takeIf { it.isNotEmpty() }
        val now = System.currentTimeMillis()
        val t = State.transfers[input]
        val referrer = State.users.values.firstOrNull { it.shareCode == input }
        val promo = State.seed.promotions.firstOrNull { it.code == input }
        val v = when {
            t != null -> {
                val v = State.vouchers.getValue(t.voucherId)
                when {
                    t.used -> refuse("ALREADY_CLAIMED"); t.fromUser == me.id -> refuse("SELF_REFERRAL")
                    t.expiresAt < now || v.expiresAt < now -> refuse("EXPIRED", 410)
                    market != null && market != v.market -> refuse("MARKET_MISMATCH")
                }
                t.used = true; v.ownerId = me.id; v.status = "ACTIVE"; v
            }
            referrer != null -> {
                when {
                    referrer.id == me.id -> refuse("SELF_REFERRAL")
                    (me.id to input) in State.claimed || State.vouchers.values.any { it.ownerId == me.id && it.source == "GIFT" } -> refuse("ALREADY_CLAIMED")
                    State.orders.values.any { it.userId == me.id && it.status != 25 } -> refuse("NOT_NEW_USER")
                }
                val m = market ?: "TH"
                issueVoucher(me.id, "GIFT", m).also { issueVoucher(referrer.id, "REWARD", m) }
            }
            promo != null -> {
                when {
                    (me.id to input) in State.claimed -> refuse("ALREADY_CLAIMED")
                    market != null && market != promo.market -> refuse("MARKET_MISMATCH")
                }
                issueVoucher(me.id, "PARTNER", promo.market, promo.code, promo)
            }
            else -> refuse("INVALID", 400)
        }
        State.claimed += me.id to input
        voucherJson(v)
    }
    r.get("/r/{code}", Auth.NONE, Env.RAW) { c ->
        html("<h2>A massage voucher for you</h2><p>Open the app, go to <b>Redeem voucher</b> and enter code <b>${c.groups[0].uppercase()}</b>.</p>")
    }

    // ---- addresses ----
    r.get("/wealth/address") { c -> State.addresses.values.filter { it.userId == c.me.id }.sortedByDescending { it.isDefault }.map(::addrJson) }
    r.post("/wealth/address") { c ->
        val now = isoDate(System.currentTimeMillis())
        val first = State.addresses.values.none { it.userId == c.me.id }
        val a = Addr(State.next().toInt(), c.me.id, "", "", "", null, null, null, false, 0.0, 0.0, now, now)
        applyAddress(c, a)
        State.addresses[a.id] = a
        if (first) makeDefault(a)
        addrJson(a)
    }
    r.put("/wealth/address/{id}") { c ->
        val a = userAddress(c.me, c.groups[0].toIntOrNull() ?: 0) ?: fail("Address not found", 404)
        applyAddress(c, a); addrJson(a)
    }
    r.delete("/wealth/address/{id}") { c ->
        val a = userAddress(c.me, c.groups[0].toIntOrNull() ?: 0) ?: fail("Address not found", 404)
        State.addresses.remove(a.id)
        if (a.isDefault) State.addresses.values.lastOrNull { it.userId == c.me.id }?.let(::makeDefault)
        true
    }
    r.put("/wealth/address/{id}/default") { c ->
        val a = userAddress(c.me, c.groups[0].toIntOrNull() ?: 0) ?: fail("Address not found", 404)
        makeDefault(a); addrJson(a)
    }

    // ---- report ----
    r.post("/wealth/api/report") { c ->
        val type = c.need("targetType")
        if (type !in setOf("worker", "chat", "review")) fail("Unknown target type")
        val reason = c.need("reasonCode")
        if (reason !in setOf("INAPPROPRIATE", "HARASSMENT", "FRAUD", "IMPERSONATION", "OTHER")) fail("Unknown reason")
        val detail = c.s("detail")
        if ((detail?.length ?: 0) > 500) fail("The detail is too long (500 characters at most)")
        val id = "RPT-%06d".format(State.reports.size + 1)
        State.reports += obj("id" to id, "userId" to c.me.id, "targetType" to type, "targetId" to c.need("targetId"), "reasonCode" to reason, "detail" to detail)
        log("report $id: $type ${c.s("targetId")} $reason")
        id
    }

    // ---- app update manifest / changelog (the app fetches them outside the API base; see README) ----
    r.get("/downloads/android-customer.json", Auth.NONE, Env.RAW) { _ -> manifest() }
    r.get("/downloads/android-customer-changelog.json", Auth.NONE, Env.RAW) { _ -> State.seed.update.changelog }
    r.get("/downloads/android-customer.apk", Auth.NONE, Env.RAW) { _ -> Raw(200, "application/vnd.android.package-archive", placeholderApk()) }

    // ---- dev helpers (not called by the app; for tests and manual runs) ----
    r.get("/dev/sms", Auth.NONE) { c -> obj("phone" to digits(c.s("phone")), "code" to State.lastSmsCode(c.s("phone").orEmpty())) }
    r.post("/dev/orders/{id}/status", Auth.NONE) { c ->
        val o = State.orders[c.groups[0].toLongOrNull()] ?: fail("Order not found", 404)
        val s = c.i("status") ?: fail("Missing status")
        if (s !in setOf(1, 2, 4, 5, 6, 10, 13, 25)) fail("Unknown status")
        o.status = s
        obj("orderId" to o.id, "orderStatus" to o.status)
    }
    r.post("/dev/chat/{orderId}", Auth.NONE) { c ->
        val o = State.orders[c.groups[0].toLongOrNull()] ?: fail("Order not found", 404)
        val from = c.s("from") ?: "worker"
        if (from !in setOf("worker", "service")) fail("from must be worker or service")
        msgJson(addMessage(o.id, from, c.need("content"), if (c.s("imageUrl") != null) "image" else "text", c.s("imageUrl")))
    }
}
