// Replacement backend for local runs and tests — NOT the real service.
// Orders: bill preview, create per pay type, repay, my orders, detail, user phone,
// and the local payment pages (/pay/**) that stand in for card/wallet checkout, bank QR and stablecoin.
package com.norberex.massage.stubs

import java.time.LocalDate
import java.time.format.DateTimeFormatter

val PAY_TYPES = setOf(4, 8, 10, 20, 55, 56)

private val STATUS = mapOf(
    1 to ("Pending payment" to "待支付"), 2 to ("Awaiting confirmation" to "待接单"), 6 to ("Accepted" to "已接单"),
    10 to ("In service" to "服务中"), 4 to ("Completed, awaiting review" to "待评价"), 5 to ("Completed" to "已完成"),
    13 to ("Completed" to "已完成"), 25 to ("Cancelled" to "已取消"),
)
fun statusDesc(s: Int, lang: String) = STATUS[s]?.let { if (lang == "zh") it.second else it.first } ?: "Status $s"

class Bill(val w: WorkerSeed, val p: ProductSeed, val currency: String, val deposit: Double, val discount: Double, val taxi: Quote?,
           val codeStatus: String?, val codeReason: String?, val promoType: String?, val code: String?, val voucher: Voucher?) {
    val discounted get() = money(p.price - discount)
    val taxiFee get() = if (taxi?.status == "PRICED") taxi.major else 0.0
}

/** Totals, deposit (0 for cash), taxi fare and voucher / promo code check. */
fun bill(u: User, productId: Int, workerId: String?, payType: Int, lat: Double?, lng: Double?, rawCode: String?): Bill {
    val (w, p) = State.product(productId) ?: fail("Service not found", 404)
    if (!workerId.isNullOrEmpty() && workerId != w.id) fail("This service is not offered by the selected therapist")
    val city = State.cityOf(w)
    val code = rawCode?.trim()?.uppercase()?.takeIf { it.isNotEmpty() }
    val now = System.currentTimeMillis()
    var status: String? = null; var reason: String? = null; var type: String? = null; var discount = 0.0; var voucher: Voucher? = null
    if (code != null) {
        val v = State.vouchers.values.firstOrNull { it.code == code && it.ownerId == u.id }
        val promo = State.seed.promotions.firstOrNull { it.code == code }
        reason = when {
            v != null -> when {
                v.status == "USED" -> "ALREADY_USED"; v.status != "ACTIVE" -> "INVALID"; v.expiresAt < now -> "EXPIRED"
                v.market != city.market -> "MARKET_MISMATCH"; p.price < v.minOrder -> "MIN_ORDER_NOT_MET"
                else -> { voucher = v; type = "VOUCHER"; discount = minOf(p.price * v.discountPct / 100, v.capAmount); null }
            }
            promo != null -> when {
                (u.id to promo.code) in State.promoUsed -> "ALREADY_USED"; promo.market != city.market -> "MARKET_MISMATCH"
                p.price < promo.minOrder -> "MIN_ORDER_NOT_MET"
                else -> { type = "PROMOTION"; discount = minOf(p.price * promo.discountPct / 100, promo.capAmount); null }
            }
            else -> "INVALID"
        }
        status = if (reason == null) "APPLIED" else "REJECTED"
        discount = Math.round(discount).toDouble()
    }
    val deposit = if (payType == 55) 0.0 else minOf(p.deposit, p.price - discount)
    val taxi = if (located(lat, lng)) taxiQuote(w, lat!!, lng!!) else null
    return Bill(w, p, city.currency, deposit, discount, taxi, status, reason, type, if (status == "APPLIED") code else null, voucher)
}

fun userAddress(u: User, id: Int?): Addr? =
    if (id == null || id <= 0) null else State.addresses[id]?.takeIf { it.userId == u.id } ?: fail("Address not found", 404)

fun checkoutUrl(o: Order) = "${StubServer.baseUrl}/pay/checkout/${o.id}"

/** GenerateOrderReturn for the order's pay type. */
fun payPayload(o: Order): Any {
    val base = obj("orderId" to o.id, "orderNumber" to o.number, "payAmount" to o.deposit, "payType" to o.payType)
    val extra = when (o.payType) {
        8, 20 -> obj("payPalUrl" to checkoutUrl(o), "linkUrl" to checkoutUrl(o))
        4 -> obj("aliPayHtml" to "<form id=\"pay\" method=\"post\" action=\"${checkoutUrl(o)}\"><button type=\"submit\">Continue to payment</button></form>" +
            "<script>document.getElementById('pay').submit()</script>", "linkUrl" to checkoutUrl(o))
        10 -> obj("thaiBankQrCodeUrl" to "${StubServer.baseUrl}/pay/qr/${o.id}.png", "thaiBankName" to State.seed.bank.name,
            "thaiBankAccountNo" to State.seed.bank.accountNo, "thaiBankAccountName" to State.seed.bank.accountName)
        56 -> {
            o.quoteExpireAt = System.currentTimeMillis() + State.seed.usdt.quoteMinutes * MIN
            val rate = State.seed.usdt.rates[o.currency] ?: 1.0
            val alphabet = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz"
            val addr = "T" + sha256("deposit-${o.id}".toByteArray()).chunked(2).take(33).joinToString("") { alphabet[it.toInt(16) % 58].toString() }
            obj("usdtAddress" to addr, "usdtAmount" to "%.2f".format(java.util.Locale.ROOT, o.deposit / rate), "usdtNetwork" to State.seed.usdt.network, "quoteExpireAt" to o.quoteExpireAt)
        }
        else -> obj()
    }
    return base + extra
}

fun markPaid(o: Order) {
    if (o.status != 1) return
    o.status = 2
    State.workers[o.workerId]?.let { it.orders++ }
    log("order ${o.number} paid (pay type ${o.payType}) -> status 2")
}

fun myOrder(c: Call, id: Long?): Order = State.orders[id]?.takeIf { it.userId == c.me.id } ?: fail("Order not found", 404)

fun orderRoutes(r: Router) {
    r.get("/wealth/order/getUserPhone") { c -> c.me.phone }

    r.post("/wealth/order/bill/preview") { c ->
        val a = userAddress(c.me, c.i("addressId"))
        val b = bill(c.me, c.i("productId") ?: fail("Missing productId"), c.s("workerId"), c.i("payType") ?: 20,
            a?.lat ?: c.d("userLat"), a?.lng ?: c.d("userLng"), c.s("promoCode"))
        obj(
            "serviceTotal" to b.p.price, "depositDueNow" to b.deposit, "taxiFeeStatus" to b.taxi?.status, "taxiFeeAmount" to b.taxi?.major,
            "remainingDue" to money(b.discounted - b.deposit), "taxiFeeExcludedFromRemaining" to (b.taxiFee > 0),
            "blocking" to (b.taxi?.blocking ?: false), "currency" to b.currency, "promotionAmount" to b.discount,
            "discountedServiceTotal" to b.discounted, "submittedCodeStatus" to b.codeStatus, "submittedCodeReason" to b.codeReason,
            "appliedPromotionType" to b.promoType, "appliedPromotionCode" to b.code,
        )
    }

    r.post("/wealth/order/generateBuyNowOrder") { c ->
        val u = c.me
        val payType = c.i("payType") ?: fail("Missing payType")
        if (payType !in PAY_TYPES) fail("Unsupported payment method")
        val (w, p) = State.product(c.i("productId") ?: 0) ?: fail("Service not found", 404)
        if (c.s("workerId") != w.id) fail("This service is not offered by the selected therapist")
        if ((c.i("merchantId") ?: 0) != w.merchantId) fail("The merchant does not match the service")
        val time = c.l("serviceReservationTime") ?: fail("Missing service time")
        if (time < System.currentTimeMillis() - 5 * MIN) fail("The selected time is in the past")
        if (!isFree(w, time, p.minutes)) fail("The selected time is no longer available, please pick another one")
        val a = userAddress(u, c.i("addressId"))
        val lat = a?.lat ?: c.d("receiverLat", "destinationLatitude"); val lng = a?.lng ?: c.d("receiverLng", "destinationLongitude")
        val place = a?.let { it.label?.takeIf { l -> l.isNotBlank() } ?: it.line1 } ?: c.s("place").orEmpty()
        val detail = a?.let { listOfNotNull(it.line1, it.line2).filter { s -> s.isNotBlank() }.joinToString(", ") } ?: c.s("receiverDetailAddress").orEmpty()
        if (place.isBlank() && detail.isBlank()) fail("Please enter the service address")
        val code = c.s("promoCode", "promotionCode")?.takeIf { it.isNotBlank() }
        val b = bill(u, p.id, w.id, payType, lat, lng, code)
        if (code != null && b.codeStatus != "APPLIED") fail("PROMOTION_CHANGED", 409, 409)
        if (b.taxi?.blocking == true) fail("This address is outside the therapist's service area")
        val id = 5_000_000L + State.next()
        val today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)
        val number = "BHM-$today-%04d".format(State.orders.size + 1)
        val o = Order(
            id, number, u.id, w.id, p.id, time, p.minutes, place, a?.line2 ?: c.s("houseNumber").orEmpty(), detail,
            a?.contactPhone ?: c.s("contactPhone").orEmpty().ifBlank { u.phone }, a?.contactName ?: c.s("name").orEmpty().ifBlank { u.nickName },
            c.s("remark").orEmpty(), payType, if (payType == 55) 2 else 1, b.currency, p.price, b.discount, b.deposit, b.taxiFee,
            b.code, System.currentTimeMillis(), c.s("returnUrl"),
        )
        State.orders[id] = o
        b.voucher?.let { it.status = "USED"; it.usedOrderId = id }
        if (b.promoType == "PROMOTION") State.promoUsed += u.id to b.code!!
        if (payType == 55) w.orders++
        log("order $number created: ${p.name} with ${w.name}, pay type $payType, deposit ${o.deposit} ${o.currency}")
        payPayload(o)
    }

    r.post("/wealth/order/repay") { c ->
        val o = myOrder(c, c.l("orderId"))
        if (o.status != 1) fail("This order does not need payment")
        val pt = c.i("payType") ?: o.payType
        if (pt !in PAY_TYPES || pt == 55) fail("Unsupported payment method")
        o.payType = pt
        payPayload(o)
    }

    r.get("/wealth/order/myOrder", env = Env.NARROW) { c ->
        val filter = c.s("status").orEmpty().split(',').mapNotNull { it.trim().toIntOrNull() }.toSet()
        val list = State.orders.values.filter { it.userId == c.me.id && (filter.isEmpty() || it.status in filter) }.sortedByDescending { it.created }
        paged(list, c.page("pageNo"), c.size("pageSize")) { o ->
            val (w, p) = State.product(o.productId)!!
            obj("id" to o.id, "workerId" to o.workerId, "orderNumber" to o.number, "status" to o.status, "orderStatusDesc" to statusDesc(o.status, c.lang),
                "merchantName" to w.name, "title" to p.name, "productUrl" to media("product-${p.id}"), "payAmount" to o.deposit,
                "payAmountCurrency" to o.currency, "realPayAmount" to money(o.serviceTotal - o.discount), "total" to money(o.serviceTotal - o.discount),
                "amount" to 1, "createTime" to o.created)
        }
    }

    r.get("/wealth/order/detail/{id}", env = Env.NARROW) { c ->
        val o = myOrder(c, c.groups[0].toLongOrNull())
        val total = money(o.serviceTotal - o.discount)
        obj("orderId" to o.id, "orderNumber" to o.number, "orderStatus" to o.status, "orderStatusDesc" to statusDesc(o.status, c.lang),
            "workerName" to State.workers[o.workerId]?.name, "phone" to o.phone, "hotel" to o.place, "room" to o.room, "remark" to o.remark,
            "serviceReservationTime" to o.time, "created" to o.created, "payType" to o.payType, "payAmount" to o.deposit, "currency" to o.currency,
            "totalAmount" to total, "cashTotal" to money(total - o.deposit), "cashTotalCurrency" to o.currency, "reserveAmount" to o.deposit,
            "reserveAmountDesc" to "Deposit ${o.deposit} ${o.currency}", "reserveCurrency" to o.currency,
            "taxiFee" to o.taxiFee, "taxiFeeCurrency" to o.currency)
    }

    // ---- local payment pages (stand-ins for hosted checkout; no auth, opened in the app's WebView) ----
    val checkout = { c: Call ->
        val o = State.orders[c.groups[0].toLongOrNull()] ?: fail("Order not found", 404, 404)
        if (o.status != 1) html("<h2>Order ${o.number}</h2><p>${statusDesc(o.status, c.lang)}.</p><p><a href=\"${returnTo(o, "success")}\">Back to the app</a></p>")
        else html("<h2>Stub checkout</h2><p>Order ${o.number}</p><p>Amount due now: <b>${o.deposit} ${o.currency}</b></p>" +
            "<form method=\"post\" action=\"${checkoutUrl(o)}/pay\"><button id=\"pay\" type=\"submit\" style=\"font-size:18px;padding:8px 24px\">Pay</button></form>" +
            "<p><a id=\"cancel\" href=\"${checkoutUrl(o)}/cancel\">Cancel</a></p><p style=\"color:#888\">Replacement backend: no money moves.</p>")
    }
    r.get("/pay/checkout/{id}", Auth.NONE, Env.RAW, checkout)
    r.post("/pay/checkout/{id}", Auth.NONE, Env.RAW, checkout)
    val pay = { c: Call ->
        val o = State.orders[c.groups[0].toLongOrNull()] ?: fail("Order not found", 404, 404)
        markPaid(o); redirect(returnTo(o, "success"))
    }
    r.post("/pay/checkout/{id}/pay", Auth.NONE, Env.RAW, pay)
    r.get("/pay/checkout/{id}/pay", Auth.NONE, Env.RAW, pay)
    r.get("/pay/checkout/{id}/cancel", Auth.NONE, Env.RAW) { c ->
        val o = State.orders[c.groups[0].toLongOrNull()] ?: fail("Order not found", 404, 404)
        redirect(returnTo(o, "cancel"))
    }
    r.get("/pay/return", Auth.NONE, Env.RAW) { c ->
        html("<h2>Payment ${if (c.s("stripe") == "success") "completed" else "cancelled"}</h2><p>Order id ${c.s("order_id").orEmpty()}. You can go back to the app.</p>")
    }
    r.get("/pay/qr/{id}.png", Auth.NONE, Env.RAW) { c -> Raw(200, "image/png", png("qr-${c.groups[0]}", 96)) }
    // Dev action: confirms a bank transfer or stablecoin deposit (there is no bank or chain to watch).
    val confirm = { c: Call ->
        val o = State.orders[c.groups[0].toLongOrNull()] ?: fail("Order not found", 404, 404)
        if (o.payType == 56 && o.status == 1 && System.currentTimeMillis() > o.quoteExpireAt) fail("Quote expired, request a new one", 410, 410)
        markPaid(o); obj("orderId" to o.id, "orderStatus" to o.status)
    }
    r.get("/pay/confirm/{id}", Auth.NONE, Env.RAW, confirm)
    r.post("/pay/confirm/{id}", Auth.NONE, Env.RAW, confirm)
}

/** The app's return URL (or this server's /pay/return) with stripe=…&order_id=… appended. */
fun returnTo(o: Order, result: String): String {
    val base = o.returnUrl?.takeIf { it.isNotBlank() } ?: "${StubServer.baseUrl}/pay/return"
    return base + (if ('?' in base) "&" else "?") + "stripe=$result&order_id=${o.id}"
}
