package com.norberex.massage.ui.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

import com.norberex.massage.core.location.LocationProvider
import com.norberex.massage.core.persistence.Prefs

private const val PERMISSION_ASKED_KEY = "location_permission_asked"

/** Records that the location permission request has been shown once. */
fun markLocationPermissionAsked() = Prefs.setBool(PERMISSION_ASKED_KEY, true)

/** Why location is unavailable: granted without a fix, never asked, or asked and refused. */
fun classifyLocationBlock(context: Context): LocationBlockReason = when {
    LocationProvider.hasPermission -> LocationBlockReason.NoFix
    Prefs.bool(PERMISSION_ASKED_KEY) -> LocationBlockReason.Denied
    else -> LocationBlockReason.NotDetermined
}

/** Opens this app's page in the system settings. */
fun openAppSettings(context: Context) {
    context.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
    )
}
