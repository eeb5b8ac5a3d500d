/*
 * Builds one settings group of four menu rows with inset beige dividers between them: features,
 * language, push notifications and clearing the image cache. The features and language rows push
 * routes on the shared navigator. The notification row opens this app's page in system settings.
 * The clear-cache row runs a coroutine on the supplied scope that updates three caller-owned
 * states in sequence, so its subtitle moves from clearing, to cleared, and back to the recomputed
 * size.
 */
package com.norberex.massage.ui.profile

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.Coil
import com.norberex.massage.core.i18n.AppLanguageStore
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.SpaPalette
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The MutableState fields are owned by the caller, and reading their values inside invoke causes
 * the rows to recompose whenever those values change.
 */
internal class SettingsScreensSettingsScreenClosure3x1(
    private val nav: AppNavigator,
    private val spa: SpaPalette,
    private val context: Context,
    private val scope: CoroutineScope,
    private val notifEnabled: MutableState<Boolean>,
    private val isClearing: MutableState<Boolean>,
    private val justCleared: MutableState<Boolean>,
    private val cacheSize: MutableState<String>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        MenuRow("slider.horizontal.3", L10n.setFeatures.t, onClick = { nav.push(AppRoute.Features) })
        HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = spa.beige)

        // The subtitle shows the display name of whichever language AppLanguageStore holds when
        // this row composes.
        MenuRow(
            "globe", L10n.menuLanguage.t,
            subtitle = AppLanguageStore.current.displayName,
            onClick = { nav.push(AppRoute.Language) },
        )
        HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = spa.beige)

        // Notification permission is managed by the system; open the app's page in system settings.
        MenuRow(
            "bell.badge", L10n.setPushNotifications.t,
            subtitle = if (notifEnabled.value) L10n.setNotifOn.t else L10n.setNotifOff.t,
            onClick = {
                context.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        // The "package" scheme with this app's package name makes the details
                        // screen target this app rather than another one.
                        data = Uri.fromParts("package", context.packageName, null)
                    },
                )
            },
        )
        HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = spa.beige)

        MenuRow(
            "trash", L10n.setClearCache.t,
            subtitle = when {
                // isClearing is tested before justCleared, so the clearing label wins if both
                // flags are true.
                isClearing.value -> L10n.setClearing.t
                justCleared.value -> L10n.setCacheCleared.t
                else -> cacheSize.value
            },
            false,
            onClick = {
                if (!isClearing.value) scope.launch {
                    // Setting this flag before any other work makes the onClick guard ignore
                    // further taps until the clear has finished.
                    isClearing.value = true
                    // Clear Coil's memory and disk caches off the main thread.
                    withContext(Dispatchers.IO) {
                        val loader = Coil.imageLoader(context)
                        // Either cache can be null on the loader, and the safe call skips a cache
                        // that is not configured.
                        loader.memoryCache?.clear()
                        loader.diskCache?.clear()
                    }
                    // This runs after withContext returns, once both caches have been cleared.
                    isClearing.value = false
                    justCleared.value = true
                    // The size is computed again after clearing, so the row shows the new figure
                    // once the cleared label goes away.
                    cacheSize.value = formatCacheSize(context)
                    // The cleared label stays for 2,000 ms, then the subtitle falls back to
                    // cacheSize.
                    delay(2_000)
                    justCleared.value = false
                }
            },
        )
    }
}
