@file:JvmName("MoneyKt")

package com.norberex.massage.core.theme

/** Money helpers: `amount.money(currency)`. */
fun Int.money(currency: String?): String = Money.string(this, currency)

/**
 * Long overload keeps large totals from overflowing Int; both delegate to the same formatting.
 */
fun Long.money(currency: String?): String = Money.string(this, currency)
