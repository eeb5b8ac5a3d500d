package com.norberex.massage.testing

import androidx.compose.ui.platform.AndroidUiDispatcher
import com.norberex.massage.core.persistence.Prefs
import kotlin.coroutines.ContinuationInterceptor
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Robolectric runs the test classes in one JVM, in an order that differs between machines, and the
 * app's singletons and Compose's UI dispatcher outlive each test. Before each test this leaves them
 * as a freshly started process would find them. Found through META-INF/services in the test resources.
 * - Prefs keeps the first test's SharedPreferences (`defaults` is lazy): it is emptied, so the
 *   Application's store bootstraps (language, motion notice, …) read a fresh install.
 * - Compose's UI dispatcher is one per JVM. A dispatch it posted just before Robolectric emptied the
 *   main looper's queue at the end of the previous test is lost with its flag still set, so it never
 *   posts again and Compose stops applying state written outside composition (lists keep their old
 *   contents, waits for idle time out). The tasks it holds are run here, which clears the flag.
 */
class FreshProcessPlugin : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        if (Prefs.isInstalled) Prefs.defaults.edit().clear().commit()
        val main = AndroidUiDispatcher::class.java.getDeclaredField("Main\$delegate").apply { isAccessible = true }
        if (!(main.get(null) as Lazy<*>).isInitialized()) return
        val ui = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        AndroidUiDispatcher::class.java.getDeclaredMethod("performTrampolineDispatch").apply { isAccessible = true }.invoke(ui)
    }
}
