/*
 * Cancels the held CancellationSignal whenever invoked, whatever Throwable, or null, it is given.
 */
package com.norberex.massage.core.location

import android.os.CancellationSignal

internal class LocationProviderPlatformNetworkFixClosure2x2(
    private val signal: CancellationSignal,
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        signal.cancel()
    }
}
