package com.norberex.massage.testing

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.norberex.massage.core.auth.AuthStore
import com.norberex.massage.core.persistence.Prefs
import com.norberex.massage.stubs.StubServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.rules.ExternalResource

/**
 * The host around a test that talks to the stub backend: a fresh StubServer the app points at
 * through `-Dbookhome.server`, Prefs, the stand-in keystore and a loaded (signed-out) AuthStore.
 * Main-dispatched work runs in place, since the test thread blocks the main looper.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class StubBackend : ExternalResource() {
    override fun before() {
        StubServer.start()
        System.setProperty("bookhome.server", StubServer.baseUrl)
        Prefs.install(ApplicationProvider.getApplicationContext<Application>())
        FakeAndroidKeyStore.install()
        Dispatchers.setMain(UnconfinedTestDispatcher())
        runBlocking { AuthStore.bootstrapTokens() }
    }

    override fun after() {
        AuthStore.signOut()
        Dispatchers.resetMain()
        FakeAndroidKeyStore.uninstall()
        System.clearProperty("bookhome.server")
        StubServer.stop()
    }
}
