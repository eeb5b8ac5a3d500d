package com.norberex.massage.app

import android.app.Application
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.VideoFrameDecoder
import com.norberex.massage.core.auth.AuthStore
import com.norberex.massage.core.i18n.AppLanguageStore
import com.norberex.massage.core.persistence.Prefs
import com.norberex.massage.core.push.BookHomeMessagingService
import com.norberex.massage.core.push.PushTokenRegistrar
import com.norberex.massage.core.store.AddressStore
import com.norberex.massage.core.store.BlockedTherapistsStore
import com.norberex.massage.core.store.HapticsStore
import com.norberex.massage.core.store.HiddenOrdersStore
import com.norberex.massage.core.store.HiddenThreadsStore
import com.norberex.massage.core.store.MarketingAttributionStore
import com.norberex.massage.core.store.MessagingStore
import com.norberex.massage.core.store.MotionStore
import com.norberex.massage.core.store.OrderSearchIndex
import com.norberex.massage.core.store.PendingCheckoutStore
import com.norberex.massage.core.store.ReferralStore
import com.norberex.massage.core.store.TherapistAffinityStore
import com.norberex.massage.core.store.UsdtQuoteStore
import com.norberex.massage.core.store.UserStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Application-wide image loader; with the video frame decoder added, video files can be passed to
 * Coil like images and render a frame.
 */
class BookHomeApp : Application(), ImageLoaderFactory {
    // Wire Coil to decode video files into bitmap frames.
    override fun newImageLoader(): ImageLoader = ImageLoader.Builder(this)
        .components { add(VideoFrameDecoder.Factory()) }
        .build()

    override fun onCreate() {
        super.onCreate()
        // Install persistence first so the stores below can read from it.
        Prefs.install(this)
        // These bootstraps run after Prefs.install, since each store reads its saved value from
        // Prefs.
        AppLanguageStore.bootstrap()
        MotionStore.bootstrap()
        HapticsStore.bootstrap()
        // AuthStore is bootstrapped before the scrubbers are registered and before the token load
        // and push setup that depend on its state.
        AuthStore.bootstrap()
        // Scrubbers must be registered before any sign-out can happen, so they are added
        // synchronously during startup.
        registerSignOutScrubbers()
        // AuthStore.bootstrapTokens is `suspend`; run it on the IO dispatcher
        // instead of blocking the main thread.
        CoroutineScope(Dispatchers.IO).launch { AuthStore.bootstrapTokens() }
        // Create the notification channel, then refresh the push token.
        BookHomeMessagingService.ensureChannel(this)
        // The channel is created before the token refresh, so a push arriving right after
        // registration already has a channel to post into.
        PushTokenRegistrar.refresh()
        // Re-register the push token whenever the auth state changes.
        PushTokenRegistrar.observeAuthChanges()
    }

    /** Clears every user- or session-tied store on sign-out.
     *  Each store is independent, so the order doesn't matter. */
    private fun registerSignOutScrubbers() {
        // Every store holding per-user data needs a scrubber here; a store left out keeps the
        // previous user's data after sign-out.
        AuthStore.registerSignOutScrubber { MarketingAttributionStore.clear() }
        AuthStore.registerSignOutScrubber { PendingCheckoutStore.clearAll() }
        AuthStore.registerSignOutScrubber { UsdtQuoteStore.clearAll() }
        AuthStore.registerSignOutScrubber { HiddenOrdersStore.clearAll() }
        AuthStore.registerSignOutScrubber { HiddenThreadsStore.clearAll() }
        AuthStore.registerSignOutScrubber { OrderSearchIndex.clearAll() }
        AuthStore.registerSignOutScrubber { BlockedTherapistsStore.clearAll() }
        AuthStore.registerSignOutScrubber { TherapistAffinityStore.clearAll() }
        AuthStore.registerSignOutScrubber { UserStore.clear() }
        AuthStore.registerSignOutScrubber { MessagingStore.clear() }
        AuthStore.registerSignOutScrubber { AddressStore.reset() }
        // Drop the cached referral user-attribution on logout.
        AuthStore.registerSignOutScrubber { ReferralStore.clearUser() }
    }
}
