/*
 * A shared callback that takes a Throwable and does nothing with it.
 */
package com.norberex.massage.core.location

internal object LocationProviderFreshFixClosure2x3 : (Throwable) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") throwable: Throwable) {}
}
