/*
 * Checks money formatting on Int and Long. Thousands are grouped, and a currency code is matched
 * after trimming and ignoring case. A known code gives its symbol, an unknown code gives the
 * upper-cased code, and null or empty gives no prefix.
 */
package com.norberex.massage.core.theme

import org.junit.Assert.assertEquals
import org.junit.Test

class MoneyTest {
    @Test
    fun formatsWithSymbolGroupingAndCodeFallback() {
        assertEquals("฿1,234,567", 1234567.money("THB"))
        assertEquals("RM 90", 90.money(" myr "))
        assertEquals("EUR 1,200", 1200L.money("eur"))
        assertEquals("5,000", 5000.money(null))
        // This value is past the Int range, so the Long overload must group it as well.
        assertEquals("3,000,000,000", 3_000_000_000L.money(""))
    }
}
