// Replacement backend for local runs and tests — NOT the real service.
// Seed file classes (seed.json), the in-memory state, tokens, and helpers (distance, schedule, images).
package com.norberex.massage.stubs

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Base64
import java.util.zip.CRC32
import java.util.zip.Deflater
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.math.*

// ---------- seed.json ----------
@Serializable class CitySeed(val id: String, val name: String, val nameZh: String, val market: String, val currency: String, val zone: String, val country: String)
@Serializable class ProductSeed(val id: Int, val name: String, val desc: String, val minutes: Int, val price: Double, val deposit: Double)
@Serializable class WorkerSeed(
    val id: String, val name: String, val gender: Int, val age: Int, val city: String, val lat: Double, val lng: Double,
    val languages: List<String>, val position: String, val desc: String, var score: Double, var orders: Int, val goodRate: Double,
    val status: Int, val joined: String, val merchantId: Int, val merchant: String, val video: Boolean, val photos: Int,
    val products: List<ProductSeed>,
)
@Serializable class Hours(val open: Int, val close: Int, val days: Int)
@Serializable class ReviewSeed(val worker: String, val user: String, val score: Int, val text: String, val daysAgo: Int, val address: String)
@Serializable class Promo(val code: String, val market: String, val currency: String, val discountPct: Double, val capAmount: Double, val minOrder: Double, val validDays: Int)
@Serializable class MarketCfg(val currency: String, val capAmount: Double, val minOrder: Double)
@Serializable class ReferralCfg(val discountPct: Double, val validDays: Int, val transferHours: Int, val markets: Map<String, MarketCfg>)
@Serializable class TaxiRule(val baseMinor: Long, val perKmMinor: Long, val freeMeters: Int, val maxMeters: Int)
@Serializable class Bank(val name: String, val accountNo: String, val accountName: String)
@Serializable class Usdt(val network: String, val rates: Map<String, Double>, val quoteMinutes: Int)
@Serializable class ContactSeed(val id: String, val icon: String, val title: String, val linkUrl: String, val account: String, val openBrowser: Boolean, val order: Int)
@Serializable class Place(val name: String, val address: String, val township: String, val district: String, val city: String, val province: String, val country: String, val lat: Double, val lng: Double)
@Serializable class UpdateSeed(val manifest: JsonObject, val changelog: List<JsonObject>)
@Serializable class Seed(
    val cities: List<CitySeed>, val workers: List<WorkerSeed>, val hours: Hours, val reviews: List<ReviewSeed>,
    val promotions: List<Promo>, val referral: ReferralCfg, val taxi: Map<String, TaxiRule>, val bank: Bank, val usdt: Usdt,
    val payment: JsonObject, val contactLinks: List<ContactSeed>, val places: List<Place>, val update: UpdateSeed,
)

// ---------- runtime records ----------
class User(val id: Long, val intercode: String, val phone: String, var password: String, var nickName: String,
           val shareCode: String, var avatar: String? = null, var weChat: String? = null, var sex: Int = 0, var birthday: JsonElement? = null)
class Review(val id: String, val workerId: String, val user: String, val avatar: String?, val score: Int, val text: String, val created: Long, val address: String)
class Order(
    val id: Long, val number: String, val userId: Long, val workerId: String, val productId: Int, val time: Long, val minutes: Int,
    val place: String, val room: String, val address: String, val phone: String, val name: String, val remark: String,
    var payType: Int, var status: Int, val currency: String, val serviceTotal: Double, val discount: Double, val deposit: Double,
    val taxiFee: Double, val promoCode: String?, val created: Long, var returnUrl: String?, var quoteExpireAt: Long = 0,
)
class ChatMsg(val id: String, val orderId: Long, val fromType: String, val content: String, val createdAt: Long, val msgType: String, val imageUrl: String?)
class Addr(val id: Int, val userId: Long, var contactName: String, var contactPhone: String, var line1: String, var line2: String?,
           var label: String?, var city: String?, var isDefault: Boolean, var lat: Double, var lng: Double, val createdAt: String, var updatedAt: String)
class Voucher(val id: Long, var ownerId: Long, val code: String, val source: String, val market: String, val currency: String,
              val discountPct: Double, val capAmount: Double, val minOrder: Double, val transferable: Boolean,
              var status: String, val issuedAt: Long, val expiresAt: Long, var usedOrderId: Long? = null)
class Transfer(val token: String, val voucherId: Long, val fromUser: Long, val expiresAt: Long, var used: Boolean = false)

object State {
    lateinit var seed: Seed
    val workers = LinkedHashMap<String, WorkerSeed>()
    val users = LinkedHashMap<Long, User>()
    val sms = HashMap<String, Pair<String, Long>>()          // "intercode-phone" -> (code, sentAt)
    val reviews = mutableListOf<Review>()
    val orders = LinkedHashMap<Long, Order>()
    val messages = mutableListOf<ChatMsg>()
    val sessions = HashSet<Long>()
    val lastRead = HashMap<Pair<Long, String>, Long>()        // (orderId, conversationType) -> ms
    val addresses = LinkedHashMap<Int, Addr>()
    val vouchers = LinkedHashMap<Long, Voucher>()
    val transfers = HashMap<String, Transfer>()
    val claimed = HashSet<Pair<Long, String>>()               // (userId, code) claimed
    val promoUsed = HashSet<Pair<Long, String>>()             // (userId, market promo code) used in an order
    val follows = HashMap<Long, LinkedHashSet<String>>()
    val files = HashMap<String, Pair<String, ByteArray>>()    // id.ext -> (content type, bytes)
    val deviceTokens = HashMap<String, Long?>()
    val reports = mutableListOf<JsonObject>()
    val translated = HashSet<Pair<String, String>>()
    var seq = 0L

    fun next(): Long = ++seq

    fun reset() = synchronized(this) {
        val text = State::class.java.getResource("/seed.json")!!.readText()
        seed = json.decodeFromString(Seed.serializer(), text)
        listOf(workers, users, sms, orders, lastRead, addresses, vouchers, transfers, follows, files, deviceTokens).forEach { (it as MutableMap<*, *>).clear() }
        listOf(reviews, messages, reports).forEach { (it as MutableList<*>).clear() }
        listOf(sessions, claimed, promoUsed, translated).forEach { (it as MutableSet<*>).clear() }
        seq = 1000
        seed.workers.forEach { workers[it.id] = it }
        val now = System.currentTimeMillis()
        seed.reviews.forEach { r ->
            reviews += Review("r${next()}", r.worker, r.user, media("user-${r.user.hashCode().toUInt()}"), r.score, r.text, now - r.daysAgo * DAY, r.address)
        }
        Tokens.newSecret()
    }

    fun city(id: String) = seed.cities.first { it.id == id }
    fun cityOf(w: WorkerSeed) = city(w.city)
    fun product(id: Int): Pair<WorkerSeed, ProductSeed>? =
        workers.values.firstNotNullOfOrNull { w -> w.products.firstOrNull { it.id == id }?.let { w to it } }
    fun reviewsOf(workerId: String) = reviews.filter { it.workerId == workerId }.sortedByDescending { it.created }
    fun lastSmsCode(phone: String): String? =
        sms.entries.filter { it.key.substringAfter('-') == digits(phone) }.maxByOrNull { it.value.second }?.value?.first
}

const val DAY = 86_400_000L
const val MIN = 60_000L

fun digits(s: String?) = s.orEmpty().filter { it.isDigit() }.trimStart('0')
fun media(name: String) = "${StubServer.baseUrl}/media/$name.png"

// ---------- tokens: "<userId>.<expiry>.<hmac>", verifiable without lookup; new secret per start ----------
object Tokens {
    private var secret = ByteArray(32)
    fun newSecret() { java.security.SecureRandom().nextBytes(secret) }
    private fun sign(s: String): String {
        val mac = Mac.getInstance("HmacSHA256"); mac.init(SecretKeySpec(secret, "HmacSHA256"))
        return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(s.toByteArray()))
    }
    fun issue(userId: Long): String { val p = "$userId.${System.currentTimeMillis() + 30 * DAY}"; return "$p.${sign(p)}" }
    fun verify(token: String): User? {
        val parts = token.split('.')
        if (parts.size != 3 || sign("${parts[0]}.${parts[1]}") != parts[2]) return null
        if ((parts[1].toLongOrNull() ?: 0) < System.currentTimeMillis()) return null
        return State.users[parts[0].toLongOrNull()]
    }
}

// ---------- geography ----------
fun haversine(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val r = 6_371_000.0
    val dLat = Math.toRadians(lat2 - lat1); val dLng = Math.toRadians(lng2 - lng1)
    val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
    return 2 * r * asin(sqrt(a))
}
fun located(lat: Double?, lng: Double?) = lat != null && lng != null && (abs(lat) > 1e-4 || abs(lng) > 1e-4)

/** Taxi quote from the worker to (lat, lng), fields as TaxiFareQuote. Amount in minor units (2). */
class Quote(val status: String, val blocking: Boolean, val amountMinor: Long, val currency: String, val distance: Int, val free: Int) {
    val major get() = amountMinor / 100.0
    fun json() = obj("status" to status, "blocking" to blocking, "amountMinor" to amountMinor, "minorUnits" to 2, "currency" to currency,
        "distanceMeters" to distance, "freeDistanceMeters" to free)
}
fun taxiQuote(w: WorkerSeed, lat: Double, lng: Double): Quote {
    val cur = State.cityOf(w).currency
    val rule = State.seed.taxi[cur] ?: return Quote("NO_RULE", false, 0, cur, 0, 0)
    if (!located(w.lat, w.lng)) return Quote("UNKNOWN_REGION", false, 0, cur, 0, rule.freeMeters)
    val d = haversine(w.lat, w.lng, lat, lng).roundToInt()
    return when {
        d > rule.maxMeters -> Quote("NOT_SERVICEABLE", true, 0, cur, d, rule.freeMeters)
        d <= rule.freeMeters -> Quote("FREE", false, 0, cur, d, rule.freeMeters)
        else -> Quote("PRICED", false, rule.baseMinor + ((d - rule.freeMeters) / 1000.0 * rule.perKmMinor).roundToLong(), cur, d, rule.freeMeters)
    }
}

// ---------- schedule: working hours minus booked orders ----------
fun busy(workerId: String) = State.orders.values.filter { it.workerId == workerId && it.status != 25 }.map { it.time to it.time + it.minutes * MIN }

/** Free ranges [start, end] in ms for the next days; they shrink when orders book them. */
fun freeRanges(w: WorkerSeed, now: Long = System.currentTimeMillis()): List<Pair<Long, Long>> {
    val h = State.seed.hours
    val zone = ZoneId.of(State.cityOf(w).zone)
    val today = LocalDate.now(zone)
    val earliest = when (w.status) { 2 -> today.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli(); 3 -> now + 120 * MIN; else -> now }
    val from = (earliest + 30 * MIN - 1) / (30 * MIN) * (30 * MIN)   // next half hour
    val booked = busy(w.id).sortedBy { it.first }
    val out = mutableListOf<Pair<Long, Long>>()
    for (d in 0 until h.days) {
        val day = today.plusDays(d.toLong())
        var s = max(day.atTime(h.open, 0).atZone(zone).toInstant().toEpochMilli(), from)
        val e = day.atTime(h.close, 0).atZone(zone).toInstant().toEpochMilli()
        for ((bs, be) in booked) {
            if (be <= s || bs >= e) continue
            if (bs > s) out += s to bs
            s = max(s, be)
        }
        if (s < e) out += s to e
    }
    return out
}

fun isFree(w: WorkerSeed, t: Long, minutes: Int) =
    freeRanges(w).any { t >= it.first && t <= it.second } && busy(w.id).none { t < it.second && it.first < t + minutes * MIN }

// ---------- tiny generated PNG (solid colour from the name, with a lighter diagonal) ----------
fun png(name: String, size: Int = 48): ByteArray {
    val hsh = name.hashCode()
    val (r, g, b) = Triple(80 + (hsh and 0x7f), 80 + (hsh shr 8 and 0x7f), 80 + (hsh shr 16 and 0x7f))
    val raw = ByteArrayOutputStream()
    for (y in 0 until size) {
        raw.write(0)
        for (x in 0 until size) { val light = abs(x - y) < 3; raw.write(if (light) 240 else r); raw.write(if (light) 240 else g); raw.write(if (light) 240 else b) }
    }
    val out = ByteArrayOutputStream()
    out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
    fun chunk(type: String, data: ByteArray) {
        val len = data.size
        out.write(byteArrayOf((len ushr 24).toByte(), (len ushr 16).toByte(), (len ushr 8).toByte(), len.toByte()))
        val td = type.toByteArray() + data
        out.write(td)
        val c = CRC32().apply { update(td) }.value
        out.write(byteArrayOf((c ushr 24).toByte(), (c ushr 16).toByte(), (c ushr 8).toByte(), c.toByte()))
    }
    chunk("IHDR", byteArrayOf(0, 0, 0, size.toByte(), 0, 0, 0, size.toByte(), 8, 2, 0, 0, 0))
    val def = Deflater().apply { setInput(raw.toByteArray()); finish() }
    val buf = ByteArray(65536); val comp = ByteArrayOutputStream()
    while (!def.finished()) comp.write(buf, 0, def.deflate(buf))
    chunk("IDAT", comp.toByteArray())
    chunk("IEND", ByteArray(0))
    return out.toByteArray()
}

fun sha256(b: ByteArray) = MessageDigest.getInstance("SHA-256").digest(b).joinToString("") { "%02x".format(it) }
fun isoDate(ms: Long, zone: String = "Asia/Bangkok") = Instant.ofEpochMilli(ms).atZone(ZoneId.of(zone)).toLocalDateTime().toString().replace('T', ' ').take(19)
fun money(x: Double) = Math.round(x * 100) / 100.0
