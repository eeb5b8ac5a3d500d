package com.norberex.massage.testing

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.snapshots.Snapshot
import androidx.test.core.app.ApplicationProvider
import com.norberex.massage.core.auth.AuthStore
import com.norberex.massage.core.persistence.Prefs
import com.norberex.massage.stubs.StubServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * The host around a test that talks to the stub backend: a fresh StubServer the app points at
 * through `-Dbookhome.server`, Prefs, the stand-in keystore and a loaded (signed-out) AuthStore.
 * Token loading hops to the main thread, which the test thread is: the main looper is run until it is done.
 */
class StubBackend : ExternalResource() {
    override fun before() {
        StubServer.start()
        System.setProperty("bookhome.server", StubServer.baseUrl)
        Prefs.install(ApplicationProvider.getApplicationContext<Application>())
        FakeAndroidKeyStore.install()
        val loading = CoroutineScope(Dispatchers.IO).async { AuthStore.bootstrapTokens() }
        while (!loading.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(2)
        }
    }

    override fun after() {
        AuthStore.signOut()
        // Sign-out writes Compose state; let the main thread apply it now. A dispatch left queued
        // when the test ends is dropped with the looper's queue, and Compose's global snapshot
        // then never applies again, so every later Compose test waits for idle in vain.
        Snapshot.sendApplyNotifications()
        shadowOf(Looper.getMainLooper()).idle()
        FakeAndroidKeyStore.uninstall()
        System.clearProperty("bookhome.server")
        StubServer.stop()
    }
}
