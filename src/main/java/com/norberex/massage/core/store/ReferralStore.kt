package com.norberex.massage.core.store

import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.norberex.massage.core.auth.AuthStore
import com.norberex.massage.core.persistence.Prefs
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.network.APIError
import com.norberex.massage.network.ReferralAPI

/**
 * Gift & referral state.
 *
 *   · [availability] gates the WHOLE feature. A "feature off" answer from the backend
 *     (404/405/501 or a FEATURE_DISABLED refusal) flips it to Off; see [canRedeem] for the
 *     manual redeem entry, which is hidden only once the feature is known to be off.
 *   · [vouchers] is the authenticated user's gift + reward list, loaded with my-vouchers.
 *   · [giftLink] is the permanent referral link, fetched lazily and cached.
 *   · [transferVoucher] issues a fresh one-time link for a voucher.
 *
 * Codes are only ever produced by the API — never derived client-side.
 */
object ReferralStore {

    private const val TAG = "Referral"

    // ── Feature gate ──

    enum class Availability { Unknown, On, Off }

    var availability by mutableStateOf(Availability.Unknown)
        private set

    /** True once the backend has confirmed the feature is live. */
    val isOn: Boolean get() = availability == Availability.On

    /** Whether "Got a gift voucher code?" is offered: while Unknown and when On, not when Off. */
    val canRedeem: Boolean get() = availability != Availability.Off

    // ── Vouchers ──

    var vouchers by mutableStateOf<List<ReferralAPI.VoucherDto>>(emptyList())
        private set

    var isLoadingVouchers by mutableStateOf(false)
        private set

    var vouchersError by mutableStateOf<String?>(null)
        private set

    /** Load the user's vouchers and update [availability] from the answer. Skipped while Off
     *  unless [force] is set. Safe to call repeatedly. */
    suspend fun refreshVouchers(force: Boolean = false) {
        // Once Off, refreshes stop hitting the backend; force lets a caller re-check, and a
        // success then flips availability back to On.
        if (availability == Availability.Off && !force) return
        if (debugMode() == "mock") {
            availability = Availability.On
            return
        }
        isLoadingVouchers = true
        // The previous error is cleared first so a stale message is not shown during a new load.
        vouchersError = null
        try {
            vouchers = ReferralAPI.myVouchers()
            availability = Availability.On
        } catch (e: Throwable) {
            if (e.meansFeatureOff) {
                availability = Availability.Off
            } else {
                // Business errors show the localised generic text plus the reference on a second
                // line instead of the raw message.
                vouchersError = when (e) {
                    is APIError.Business -> L10n.errRequestFailed.t + "\n${e.reference}"
                    is APIError -> e.message
                    else -> e.toString()
                }
            }
        } finally {
            // Runs on every exit path so the loading indicator never stays on after a failure.
            isLoadingVouchers = false
        }
    }

    // ── Gift link ──

    private var cachedGiftLink: ReferralAPI.GiftLinkDto? = null

    /** The permanent, reusable referral link. Cached until [clearUser]. */
    suspend fun giftLink(): ReferralAPI.GiftLinkDto {
        // The cache is returned without a network call until clearUser resets it, so a user switch
        // must go through clearUser to avoid showing the previous user's link.
        cachedGiftLink?.let { return it }
        if (debugMode() == "mock") {
            return ReferralAPI.GiftLinkDto(code = "MOCK2026", url = "https://gifts.example/r/MOCK2026")
                .also { cachedGiftLink = it }
        }
        return ReferralAPI.giftLink().also { cachedGiftLink = it }
    }

    /** Request a FRESH one-time transfer link for a voucher. */
    suspend fun transferVoucher(voucherId: Long): ReferralAPI.TransferLinkDto {
        if (debugMode() == "mock")
            return ReferralAPI.TransferLinkDto(code = "MOCKGIFT", url = "https://gifts.example/r/MOCKGIFT")
        return ReferralAPI.transferVoucher(voucherId)
    }

    // ── First review ──

    private const val FIRST_REVIEW_KEY = "referral_first_review_prompted"

    /** True only once on this device, for the first review written while the feature is on, so
     *  the gift prompt follows that review alone. */
    fun consumeFirstReview(): Boolean {
        if (!isOn || Prefs.bool(FIRST_REVIEW_KEY)) return false
        Prefs.setBool(FIRST_REVIEW_KEY, true)
        return true
    }

    // ── Paste / redeem ──

    data class RedeemTarget(val clickId: String?, val code: String?)

    private val CLICK_ID   = Regex("""[?&]clickId=([A-Za-z0-9_-]+)""")
    private val SHARE_PATH = Regex("""/r/([A-Za-z0-9]+)""")
    private val BARE_CODE  = Regex("""^[A-Z0-9]{6,20}$""")

    /**
     * Normalise whatever the user pasted into the fields the claim endpoint accepts. Uppercases a
     * bare share code before matching (so "abc123" resolves). Returns null if no recognised id
     * could be found.
     */
    fun parseRedeemInput(raw: String): RedeemTarget? {
        val s = raw.trim()
        if (s.isEmpty()) return null
        /**
         * A clickId query parameter wins over a share path, so a URL carrying both claims by
         * clickId alone.
         */
        CLICK_ID.find(s)?.let {
            return RedeemTarget(it.groupValues[1], null)
        }
        SHARE_PATH.find(s)?.let {
            // Share codes are uppercased so a lowercase path segment resolves the same as the
            // bare-code form.
            return RedeemTarget(null, it.groupValues[1].uppercase())
        }
        // Bare code last → uppercased
        val upper = s.uppercase()
        if (BARE_CODE.matches(upper)) return RedeemTarget(null, upper)
        return null
    }

    /**
     * POST the claim. On success the voucher is put at the top of [vouchers]; a refusal with
     * FEATURE_DISABLED or a "feature off" status flips [availability] to Off before rethrowing.
     * When the mock override is on it simulates the success / error matrix instead.
     */
    suspend fun claim(target: RedeemTarget, market: String): ReferralAPI.VoucherDto {
        if (debugMode() == "mock") return mockClaim(target, market)
        return try {
            val dto = ReferralAPI.claim(clickId = target.clickId, code = target.code, market = market)
            availability = Availability.On
            // Replaces any existing entry with the same non-null id so a re-claim never shows
            // twice; entries with a null id are never treated as duplicates and are all kept.
            vouchers = listOf(dto) + vouchers.filterNot { it.id != null && it.id == dto.id }
            dto
        } catch (refused: ReferralAPI.Refused) {
            // FEATURE_DISABLED is checked here because this catch takes every Refused before the
            // generic branch; any other refusal token leaves availability unchanged and is only
            // rethrown.
            if (refused.token == "FEATURE_DISABLED") availability = Availability.Off
            throw refused
        } catch (e: Throwable) {
            if (e.meansFeatureOff) availability = Availability.Off
            throw e
        }
    }

    /** Drops per-user state. */
    fun clearUser() {
        vouchers = emptyList()
        cachedGiftLink = null
        vouchersError = null
        // Resetting to Unknown makes the next probeIfNeeded re-check the gate for the new user.
        availability = Availability.Unknown
    }

    // ── Probe ──
    // The my-vouchers GET doubles as the gate: success → the feature is live + the list is loaded;
    // a "feature off" answer → Off; anything else leaves Unknown so a later probe can retry.

    private var probing = false

    /** Resolve [Availability.Unknown] for a signed-in user (no-op once resolved or while a probe
     *  is running). Skipped when logged out. */
    suspend fun probeIfNeeded() {
        // The probing flag stops a second caller from starting a parallel my-vouchers request
        // while one is in flight; it is reset in finally so a throw never leaves it stuck.
        if (availability != Availability.Unknown || probing) return
        if (applyDebugOverride()) return
        // Logged-out users are never probed, so availability stays Unknown and canRedeem stays
        // true.
        if (!AuthStore.isLoggedIn()) return
        probing = true
        try {
            vouchers = ReferralAPI.myVouchers()
            availability = Availability.On
            Log.d(TAG, "probe: ON (${vouchers.size} vouchers)")
        } catch (e: Throwable) {
            if (e.meansFeatureOff) {
                availability = Availability.Off
                Log.d(TAG, "probe: OFF (feature disabled / endpoint not deployed)")
            } else {
                // Inconclusive failures deliberately leave availability Unknown, so the next
                // probeIfNeeded call retries instead of hiding the feature.
                Log.w(TAG, "probe inconclusive, staying Unknown: $e")
            }
        } finally {
            probing = false
        }
    }

    /** True when the backend says the feature is off — HTTP 404/405/501, or a refusal carrying
     *  the FEATURE_DISABLED token. Anything else is inconclusive. */
    private val Throwable.meansFeatureOff: Boolean
        get() {
            val code = (this as? APIError.Http)?.status
            // Only these three statuses count as "feature off"; other HTTP errors, timeouts and
            // business refusals stay inconclusive so availability is not switched off by a
            // transient failure.
            if (code != null && code in listOf(404, 405, 501)) return true
            return (this as? ReferralAPI.Refused)?.token == "FEATURE_DISABLED"
        }

    /** Apply the debug override, if any. Returns true when an override was applied. */
    private fun applyDebugOverride(): Boolean {
        // Any non-null mode forces availability On; only "mock" also replaces the voucher list.
        val mode = debugMode() ?: return false
        availability = Availability.On
        if (mode == "mock") {
            val now = System.currentTimeMillis()
            // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
            val day = 24 * 60 * 60 * 1000L
            vouchers = listOf(
                ReferralAPI.VoucherDto(id = 1, code = "MOCKTH20", source = "GIFT", market = "TH", currency = "THB",
                    discountPct = 20.0, minOrder = 400.0, capAmount = 1000.0, transferable = true,
                    status = "ACTIVE", issuedAt = now - 3 * day, expiresAt = now + 60 * day),
                ReferralAPI.VoucherDto(id = 2, code = "MOCKREWARD", source = "REWARD", market = "ID", currency = "IDR",
                    discountPct = 20.0, minOrder = 150000.0, capAmount = 400000.0, transferable = true,
                    status = "ACTIVE", issuedAt = now - day, expiresAt = now + 89 * day),
                ReferralAPI.VoucherDto(id = 3, code = "MOCKUSED", source = "GIFT", market = "TH", currency = "THB",
                    discountPct = 20.0, minOrder = 400.0, capAmount = 1000.0, transferable = false,
                    status = "USED", issuedAt = now - 30 * day, expiresAt = now + 30 * day, usedOrderId = 999),
                ReferralAPI.VoucherDto(id = 4, code = "MOCKOLD", source = "GIFT", market = "TH", currency = "THB",
                    discountPct = 20.0, minOrder = 400.0, capAmount = 1000.0, transferable = true,
                    status = "EXPIRED", issuedAt = now - 120 * day, expiresAt = now - 2 * day),
            )
        }
        Log.w(TAG, "debug override active: $mode")
        return true
    }

    /** Simulate the claim result from code suffixes so each branch can be exercised without a server. */
    private fun mockClaim(target: RedeemTarget, market: String): ReferralAPI.VoucherDto {
        // A clickId-only target has no code, so the fixed seed drives the mock instead.
        val seed = target.code ?: "MOCKLINK"
        fun fail(token: String): ReferralAPI.VoucherDto = throw ReferralAPI.Refused(token, 409)
        when {
            // Suffix order matters: the first matching suffix wins, and any other seed falls
            // through to a successful claim.
            seed.endsWith("CLAIMED") -> fail("ALREADY_CLAIMED")
            seed.endsWith("PAUSED")  -> fail("PAUSED")
            seed.endsWith("SELF")    -> fail("SELF_REFERRAL")
            seed.endsWith("EXPIRED") -> fail("EXPIRED")
            seed.endsWith("BAD")     -> fail("INVALID")
        }
        val thb = market.equals("TH", true)
        val now = System.currentTimeMillis()
        val day = 24 * 60 * 60 * 1000L
        // Example: seed "ABC" gives takeLast "ABC", padded to "XXXABC", so code "GVXXXABC"; the id
        // is 100 plus the current list size.
        val dto = ReferralAPI.VoucherDto(id = 100L + vouchers.size, code = "GV" + seed.takeLast(6).padStart(6, 'X'),
            source = "GIFT", market = if (thb) "TH" else "ID", currency = if (thb) "THB" else "IDR",
            discountPct = 20.0, minOrder = if (thb) 400.0 else 150_000.0,
            capAmount = if (thb) 1000.0 else 400_000.0, transferable = true,
            status = "ACTIVE", issuedAt = now, expiresAt = now + 90 * day)
        vouchers = listOf(dto) + vouchers
        return dto
    }

    /**
     * Always returns null here, so every mock branch above is skipped and real API calls are made.
     */
    private fun debugMode(): String? {
        // No debug override in this build.
        return null
    }
}
