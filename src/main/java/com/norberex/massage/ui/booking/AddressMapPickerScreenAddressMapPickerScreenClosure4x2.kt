/*
 * Renders the content of the sheet shown when location is blocked. It hands LocationRequiredSheet
 * three callbacks built from the captured reason. Retry either runs the location lookup again in
 * the given scope or asks for fine and coarse location permission again. Settings opens the app's
 * settings page. Close clears the shared blockReason and pops the navigator. Each callback is
 * remembered, so it is rebuilt only when its keys change.
 */
package com.norberex.massage.ui.booking

import android.Manifest
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.norberex.massage.ui.components.DisableNavBarScrim
import com.norberex.massage.ui.components.LocationBlockReason
import com.norberex.massage.ui.components.LocationRequiredSheet
import com.norberex.massage.ui.components.markLocationPermissionAsked
import com.norberex.massage.ui.components.openAppSettings
import com.norberex.massage.ui.nav.AppNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AddressMapPickerScreenAddressMapPickerScreenClosure4x2(
    private val reason: LocationBlockReason,
    private val scope: CoroutineScope,
    private val retryLocation: suspend () -> Unit,
    private val permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val context: Context,
    private val nav: AppNavigator,
    private val blockReason: MutableState<LocationBlockReason?>
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(sheetScope: ColumnScope) = with(sheetScope) {
        DisableNavBarScrim()
        val activeReason: LocationBlockReason = reason
        // Without a fix, try locating again; otherwise ask for the permission again
        val onRetry: () -> Unit = remember(activeReason, scope, retryLocation, permissionLauncher) {
            {
                if (activeReason == LocationBlockReason.NoFix) {
                    scope.launch {
                        retryLocation()
                    }
                } else {
                    // The permission is recorded as asked before the system request is launched.
                    markLocationPermissionAsked()
                    permissionLauncher.launch(
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    )
                }
            }
        }
        val onOpenSettings: () -> Unit = remember(context) {
            {
                openAppSettings(context)
            }
        }
        val onClose: () -> Unit = remember(nav) {
            {
                // Resetting blockReason before popping leaves no block reason stored once the
                // screen is gone.
                blockReason.value = null
                nav.pop()
            }
        }
        LocationRequiredSheet(activeReason, onRetry, onOpenSettings, onClose)
    }
}
