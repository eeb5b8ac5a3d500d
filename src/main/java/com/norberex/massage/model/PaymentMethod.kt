package com.norberex.massage.model

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.i18n.LocalizedString

/**
 * The single payment-method universe: display label, subtitle and icon, plus the gateway
 * codes each method is sent with.
 */
enum class PaymentMethod(val raw: String) {
    Alipay("alipay"),
    Wechat("wechat"),
    PayPal("payPal"),
    Card("card"),
    ThaiBank("thaiBank"),
    Cash("cash"),
    Usdt("usdt");

    val label: LocalizedString
        get() = when (this) {
            Alipay -> L10n.payAlipay
            Wechat -> L10n.payWechat
            // A single string for every locale instead of an L10n entry.
            PayPal -> LocalizedString.all("PayPal") // brand name, not translated
            Card -> L10n.payOnline
            ThaiBank -> L10n.payThaiBank
            Cash -> L10n.payCash
            Usdt -> L10n.payUsdt
        }

    val subtitle: LocalizedString?
        get() = when (this) {
            Card -> L10n.payOnlineHint
            Cash -> L10n.payCashHint
            Usdt -> L10n.payUsdtHint
            else -> null
        }

    /** SF Symbols-style icon name. */
    val icon: String
        get() = when (this) {
            Alipay -> "a.circle"
            Wechat -> "message.circle"
            PayPal -> "p.circle"
            Card -> "creditcard"
            ThaiBank -> "building.columns"
            Cash -> "banknote"
            Usdt -> "dollarsign.circle"
        }

    /** Gateway pay-type code sent to the backend. */
    val payTypeCode: Int
        get() = when (this) {
            Alipay -> 4
            Wechat -> 8
            // PayPal shares code 8 with Wechat; the two are told apart by jeePayWayCode, not by
            // this value.
            PayPal -> 8
            Card -> 20
            ThaiBank -> 10
            Cash -> 55
            Usdt -> 56
        }

    /** JeePay `payWayCode`; "" when not JeePay. */
    val jeePayWayCode: String
        get() = when (this) {
            Wechat -> "WX_H5"
            PayPal -> "PP_PC"
            else -> ""
        }

    /** Settled outside the online gateway (cash, Thai bank transfer, USDT). */
    val isOffline: Boolean
        get() = this == Cash || this == ThaiBank || this == Usdt

    /** True for cash, which is settled via support. */
    val settlesViaSupport: Boolean
        get() = this == Cash

    /** True for USDT, which is settled on-chain. */
    val settlesOnChain: Boolean
        get() = this == Usdt

    /** No deposit is taken; currently the methods settled via support. */
    val takesNoDeposit: Boolean
        get() = settlesViaSupport

    /** One branch for "does this choice send an unconfirmed pre-order". */
    val needsPreOrderConfirm: Boolean
        get() = settlesViaSupport || settlesOnChain

    companion object {
        /** Whether USDT is offered. */
        const val USDT_AVAILABLE = true

        /**
         * Gateway methods this merchant has, plus the always-on offline options
         * (cash + on-chain USDT), in display order. The gateway trio is derived straight
         * from the saved PaymentInfo.
         *
         * - **Card**: `isEnableStripe` → 20.
         * - **PayPal**: `isPayPal` → code 8.
         * - **Thai bank transfer**: `isThaiBank` → 10.
         * - **Cash on arrival**: always on → 55.
         * - **USDT on arrival**: always on → 56.
         */
        fun available(info: PaymentInfo?, homeIntercode: String? = null, serviceCountry: String? = null): List<PaymentMethod> {
            // A null info enables no gateway method, leaving only the offline options.
            val gateway = buildList {
                if (info?.isEnableStripe == true) add(Card)
                if (info?.isPayPal == true) add(PayPal)
                // Thai bank transfer is a Thailand rail — hide it when the selected home's
                // service country is known and isn't Thailand (a missing country defaults to listed).
                if (info?.isThaiBank == true &&
                    (serviceCountry == null || serviceCountry.uppercase() == "TH")
                ) add(ThaiBank)
            }
            // Regional preference first, then the rest.
            val ordered = buildList {
                // Takes only priority entries the merchant actually has, so "66" with just Card
                // enabled yields [Card], not ThaiBank.
                addAll(regionalPriority(homeIntercode).filter { gateway.contains(it) })
                // Appends gateway methods the priority list missed; `contains` checks the list
                // being built, so nothing is added twice.
                addAll(gateway.filterNot { contains(it) })
                // Cash and USDT are appended unconditionally, even when info is null, so the
                // result always ends with them.
                add(Cash)
                add(Usdt)
            }
            return ordered
        }

        private fun regionalPriority(code: String?): List<PaymentMethod> {
            // Strips leading and trailing '+' and spaces, so "+66", " 66" and "66" all select the
            // Thai ordering; null becomes "" and takes the default order.
            val normalized = (code ?: "").trim { it == '+' || it == ' ' }
            return when (normalized) {
                "66" -> listOf(ThaiBank, Card, PayPal)
                else -> listOf(Card, PayPal, ThaiBank)
            }
        }
    }
}
