@file:JvmName("MoneyKt")

package com.norberex.massage.core.theme

/** Money helpers: `amount.money(currency)`. */
fun Int.money(currency: String?): String = Money.string(this, currency)

/**
 * Long overload keeps large totals from overflowing Int; both delegate to the same formatting.
 */
fun Long.money(currency: String?): String = Money.string(this, currency)

/** The same helpers as the callers that pass the amount first call them: `money(amount, currency)`. */
@JvmName("moneyOfInt") fun money(amount: Int, currency: String?): String = amount.money(currency)
@JvmName("moneyOfLong") fun money(amount: Long, currency: String?): String = amount.money(currency)
