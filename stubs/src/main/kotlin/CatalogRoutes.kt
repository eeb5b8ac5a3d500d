// Replacement backend for local runs and tests — NOT the real service.
// Browse endpoints: cities, contact links, therapists (list, ids, detail, products,
// time slots, videos, reviews, follow), geo, taxi quote, translate stand-in, payment settings.
package com.norberex.massage.stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

private val ZH = mapOf("Available today" to "今日可约", "Available tomorrow" to "明日可约", "Available" to "可预约", "In service" to "服务中", "Resting" to "休息中")
fun tr(text: String, lang: String) = if (lang == "zh") ZH[text] ?: text else text

fun worker(id: String?): WorkerSeed = State.workers[id ?: ""] ?: fail("Therapist not found", 404)

fun distanceTo(w: WorkerSeed, lat: Double?, lng: Double?) = if (located(lat, lng)) Math.round(haversine(lat!!, lng!!, w.lat, w.lng)).toDouble() else 10_000_000.0

/** One WorkerListRecord. */
fun workerRecord(w: WorkerSeed, lat: Double?, lng: Double?, lang: String): Any {
    val zone = ZoneId.of(State.cityOf(w).zone)
    val first = freeRanges(w).firstOrNull()?.first
    val day = first?.let { Instant.ofEpochMilli(it).atZone(zone) }
    val daysAhead = day?.let { it.toLocalDate().toEpochDay() - LocalDate.now(zone).toEpochDay() }
    val recent = when (daysAhead) { null -> null; 0L -> tr("Available today", lang); 1L -> tr("Available tomorrow", lang); else -> "Available ${day.toLocalDate()}" }
    return obj(
        "id" to w.id, "name" to w.name, "avatarUrl" to media("${w.id}-avatar"), "newAvatarUrl" to media("${w.id}-avatar"),
        "gender" to w.gender, "age" to w.age, "province" to cityName(State.cityOf(w), lang), "positionName" to w.position,
        "isHaveVideo" to w.video, "verifyStatus" to 1, "comprehensiveScore" to money(w.score), "orderCount" to w.orders,
        "commentCount" to State.reviewsOf(w.id).size, "favourableCommentRate" to w.goodRate, "desc" to w.desc,
        "merchantName" to w.merchant, "merchantId" to w.merchantId, "distance" to distanceTo(w, lat, lng),
        "created" to LocalDate.parse(w.joined).atStartOfDay(zone).toInstant().toEpochMilli(), "workStatus" to w.status,
        "workStatusDesc" to tr(when (w.status) { 1 -> "Available"; 3 -> "In service"; else -> "Resting" }, lang),
        "recentDate" to recent, "recentFreeTime" to day?.toLocalTime()?.toString()?.take(5),
    )
}

fun cityName(city: CitySeed, lang: String) = if (lang == "zh") city.nameZh else city.name

fun point(lat: Double, lng: Double) = obj("type" to "Point", "coordinates" to listOf(lng, lat), "lat" to lat, "lng" to lng)

fun catalogRoutes(r: Router) {
    r.get("/wealth/proxyCities/getBindCities", Auth.NONE) { c ->
        paged(State.seed.cities, c.page("pageNo"), c.size("pageSize")) { obj("cityId" to it.id, "cityName" to cityName(it, c.lang), "isShowOnApp" to true) }
    }

    r.get("/wealth/contactLink/getContactLink", Auth.NONE) { _ ->
        State.seed.contactLinks.map {
            obj("id" to it.id, "iconUrl" to media(it.icon), "title" to it.title, "linkUrl" to it.linkUrl, "account" to it.account,
                "isOpenBrowser" to it.openBrowser, "orderIndex" to it.order)
        }
    }

    // Filter, sort and page; accepts both the declared DTO keys and the call-site spellings.
    r.post("/wealth/worker/workerList", Auth.NONE) { c ->
        val ip = c.b("isIpLocation") == true
        val lat = if (ip) null else c.d("lat"); val lng = if (ip) null else c.d("lng")
        val city = c.s("cityId", "expectedCityId").orEmpty()
        val status = c.i("workStatus", "status"); val gender = c.i("gender", "sex")
        val language = c.s("languageCode").orEmpty()
        val minAge = c.i("startAge", "minAge"); val maxAge = c.i("endAge", "maxAge")
        val name = c.s("workerName", "keyWords").orEmpty().trim()
        var list = State.workers.values.filter { w ->
            (city.isEmpty() || w.city == city) && (status == null || w.status == status) && (gender == null || w.gender == gender) &&
                (language.isEmpty() || language in w.languages) && (minAge == null || w.age >= minAge) && (maxAge == null || w.age <= maxAge) &&
                (name.isEmpty() || w.name.contains(name, true) || w.position.contains(name, true))
        }
        val soonest = { w: WorkerSeed -> freeRanges(w).firstOrNull()?.first ?: Long.MAX_VALUE }
        list = when (c.i("sortType") ?: -1) {
            0 -> if (located(lat, lng)) list.sortedBy { distanceTo(it, lat, lng) } else list.sortedBy(soonest)
            1 -> list.sortedByDescending { it.orders }
            2 -> list.sortedByDescending { it.score }
            else -> list.sortedWith(compareBy<WorkerSeed>({ listOf(1, 3, 2).indexOf(it.status) }, { -it.score }, { distanceTo(it, lat, lng) }))
        }
        paged(list, c.page("pageNum", "pageNo"), c.size("pageSize")) { workerRecord(it, lat, lng, c.lang) }
    }

    // Body: a bare JSON array of worker ids.
    r.post("/wealth/worker/workerListByIds", Auth.NONE) { c ->
        val ids = (c.jsonBody as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.content } ?: fail("Expected a JSON array of ids")
        ids.mapNotNull { State.workers[it] }.map { workerRecord(it, c.d("y"), c.d("x"), c.lang) }
    }

    r.get("/wealth/worker/workerDetail", Auth.NONE) { c ->
        val w = worker(c.s("workerId"))
        obj(
            "workerDto" to obj(
                "id" to w.id, "name" to w.name, "avatarUrl" to media("${w.id}-avatar"), "gender" to w.gender, "age" to w.age,
                "province" to cityName(State.cityOf(w), c.lang), "desc" to w.desc, "distance" to distanceTo(w, c.d("lat"), c.d("lng")),
                "commentCount" to State.reviewsOf(w.id).size, "favourableCommentRate" to w.goodRate, "comprehensiveScore" to money(w.score),
                "positionName" to w.position, "receiveOrderLocation" to point(w.lat, w.lng), "location" to point(w.lat, w.lng),
            ),
            "photographs" to (1..w.photos).map { obj("photoUrl" to media("${w.id}-p$it")) },
        )
    }

    r.get("/wealth/video/workerVideo", Auth.NONE) { c ->
        val w = worker(c.s("workerId"))
        if (!w.video) emptyList<Any>() else listOf(obj("videoUrl" to "${StubServer.baseUrl}/media/${w.id}-v1.mp4", "coverUrl" to media("${w.id}-cover")))
    }

    r.get("/wealth/worker/myProduct2", Auth.NONE) { c ->
        val w = worker(c.s("workerId"))
        val cur = State.cityOf(w).currency
        w.products.map {
            obj("id" to it.id, "merchantId" to w.merchantId, "name" to it.name, "descContent" to it.desc, "price" to it.price,
                "serviceTime" to it.minutes, "reserveAmount" to it.deposit, "currency" to cur, "imageUrl" to media("product-${it.id}"))
        }
    }

    r.get("/wealth/product/getHtmlContent", Auth.NONE) { c ->
        val (w, p) = State.product(c.i("productId") ?: 0) ?: fail("Product not found", 404)
        "<h3>${p.name}</h3><p>${p.desc}</p><p>${p.minutes} min · ${p.price} ${State.cityOf(w).currency}</p><img src=\"${media("product-${p.id}")}\">"
    }

    r.get("/wealth/worker/getWorkerTimeSlot", Auth.NONE) { c ->
        freeRanges(worker(c.s("workerId"))).map { obj("startTime" to it.first, "endTime" to it.second, "isExpire" to false) }
    }

    r.get("/wealth/workerComment/workerCommentPage", Auth.NONE) { c ->
        val w = worker(c.s("workerId"))
        paged(State.reviewsOf(w.id), c.page("pageNo"), c.size("pageSize")) {
            obj("id" to it.id, "userNickName" to it.user, "workerScore" to it.score, "workerContent" to it.text,
                "userAvatarUrl" to it.avatar, "created" to it.created, "commentAddress" to it.address)
        }
    }

    // Review of a completed order (status 4 → 5); updates the therapist's score and review page.
    r.post("/wealth/workerComment/add") { c ->
        val o = State.orders[c.l("omsOrderId")] ?: fail("Order not found", 404)
        if (o.userId != c.me.id) fail("This order does not belong to you", 403)
        val w = worker(c.s("workerId") ?: o.workerId)
        if (w.id != o.workerId) fail("The therapist does not match the order")
        if (o.status != 4) fail(if (o.status == 5) "This order has already been reviewed" else "The order is not completed yet")
        val score = (c.i("workerScore") ?: 5).coerceIn(1, 5)
        val n = maxOf(State.reviewsOf(w.id).size, w.orders / 10)   // the seeded score stands for many past orders
        w.score = (w.score * n + score) / (n + 1)
        val rv = Review("r${State.next()}", w.id, c.me.nickName, c.me.avatar, score, c.s("workerContent").orEmpty(), System.currentTimeMillis(), o.place)
        State.reviews += rv
        o.status = 5
        rv.id
    }

    r.get("/wealth/follow/getFollowWorkerList") { c ->
        val ids = State.follows[c.me.id].orEmpty().toList().reversed()
        paged(ids.mapNotNull { State.workers[it] }, c.page("pageNo"), c.size("pageSize")) { workerRecord(it, c.d("lat"), c.d("lng"), c.lang) }
    }
    r.get("/wealth/follow/getSelectedWorkerStatus") { c ->
        val w = worker(c.s("workerId"))
        obj("status" to if (State.follows[c.me.id]?.contains(w.id) == true) 1 else 2)
    }
    r.get("/wealth/follow/workerFollow") { c ->
        val w = worker(c.s("workerId"))
        val set = State.follows.getOrPut(c.me.id) { LinkedHashSet() }
        when (c.i("status")) { 1 -> set.add(w.id); 2 -> set.remove(w.id); else -> fail("status must be 1 (follow) or 2 (unfollow)") }
        null
    }

    r.get("/wealth/geo/regeo", Auth.NONE) { c ->
        val lat = c.d("lat") ?: fail("Missing lat"); val lng = c.d("lng") ?: fail("Missing lng")
        val p = State.seed.places.minByOrNull { haversine(lat, lng, it.lat, it.lng) }
        if (p == null || haversine(lat, lng, p.lat, p.lng) > 100_000) obj("formatted_address" to "%.5f, %.5f".format(lat, lng))
        else obj("formatted_address" to p.address, "province" to p.province, "city" to p.city, "district" to p.district, "township" to p.township, "country" to p.country)
    }

    r.get("/wealth/geo/searchMapByKeywords", Auth.NONE) { c ->
        val kw = c.s("keywords").orEmpty().trim()
        val lat = c.d("lat"); val lng = c.d("lng")
        val hits = State.seed.places.filter { kw.isEmpty() || it.name.contains(kw, true) || it.address.contains(kw, true) }
            .sortedBy { if (located(lat, lng)) haversine(lat!!, lng!!, it.lat, it.lng) else 0.0 }
        val size = c.size("pagesize", "pageSize")
        hits.drop((c.page("page") - 1) * size).take(size).map { obj("name" to it.name, "address" to it.address, "location" to "${it.lng},${it.lat}") } // "lng,lat", as the geo service orders it
    }

    r.post("/wealth/order/taxiFare/quote", Auth.NONE) { c ->
        val w = worker(c.s("workerId"))
        val lat = c.d("userLat"); val lng = c.d("userLng")
        if (!located(lat, lng)) fail("Missing user location")
        taxiQuote(w, lat!!, lng!!).json()
    }

    // Stand-in: no translation service is available, so the text comes back marked with the target language.
    r.post("/wealth/commentTranslation/translate", Auth.NONE) { c ->
        val text = c.s("text").orEmpty()
        val target = c.s("targetLanguage").orEmpty().ifEmpty { "en" }
        val cached = !State.translated.add(text to target)
        obj("translatedText" to "[$target] $text", "targetLanguage" to target, "cached" to cached)
    }

    r.get("/wealth/paymentsetting/PaymentInfo2", Auth.NONE) { _ -> State.seed.payment }
}
