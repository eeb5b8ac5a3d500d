package com.norberex.massage.testing

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Installs the stand-in AndroidKeyStore before Robolectric creates the Application of each test, so
 * BookHomeApp's token load at start opens KeychainStore as on a device. Found through
 * META-INF/services in the test resources.
 */
class HostKeyStorePlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() = FakeAndroidKeyStore.install()
}
