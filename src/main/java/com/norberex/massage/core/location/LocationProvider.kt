package com.norberex.massage.core.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.CancellationSignal
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.norberex.massage.core.persistence.Prefs
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Resolves the device position from the fused provider and the platform location
 * manager. Resolves `null` when no source yields a fix.
 */
object LocationProvider {

    /** Latitude and longitude, independent of Android's `Location` class. */
    data class Coordinate(val latitude: Double, val longitude: Double)

    private const val TIMEOUT_MS = 8_000L
    private const val NETWORK_FIX_MS = 6_000L
    private const val CACHE_FALLBACK_MS = 2_000L
    private val looperGuard = Looper.getMainLooper()

    val hasPermission: Boolean
        get() = listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        ).any {
            ContextCompat.checkSelfPermission(Prefs.context, it) ==
                PackageManager.PERMISSION_GRANTED
        }

    private val locationManager: LocationManager?
        get() = Prefs.context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    fun isLocationEnabled(): Boolean = try {
        locationManager?.let { LocationManagerCompat.isLocationEnabled(it) } ?: true
    } catch (_: Throwable) {
        // Treated as enabled when the state can't be read.
        true
    }

    /**
     * Current location, or null when permission is denied or nothing turns up in time.
     *
     * With [fresh] the sources are asked in the order fused fresh fix, platform network
     * fix, fused last-known, platform last-known. Without it the cached sources come
     * first ([lastKnown], then [platformLastKnown]) and the fresh fixes follow.
     */
    suspend fun currentLocation(fresh: Boolean = false): Coordinate? {
        if (!hasPermission) return null
        val client = LocationServices.getFusedLocationProviderClient(Prefs.context)
        if (fresh) {
            withTimeoutOrNull(TIMEOUT_MS) { freshFix(client) }?.let { return it }
            withTimeoutOrNull(NETWORK_FIX_MS) { platformNetworkFix() }?.let { return it }
            withTimeoutOrNull(CACHE_FALLBACK_MS) { lastKnown(client) }?.let { return it }
            return platformLastKnown()
        }
        withTimeoutOrNull(CACHE_FALLBACK_MS) { lastKnown(client) }?.let { return it }
        platformLastKnown()?.let { return it }
        withTimeoutOrNull(TIMEOUT_MS) { freshFix(client) }?.let { return it }
        return withTimeoutOrNull(NETWORK_FIX_MS) { platformNetworkFix() }
    }

    @SuppressLint("MissingPermission")
    internal suspend fun lastKnown(client: FusedLocationProviderClient): Coordinate? =
        suspendCancellableCoroutine { cont ->
            try {
                client.lastLocation
                    .addOnSuccessListener { loc -> if (cont.isActive) cont.resume(loc?.let { Coordinate(it.latitude, it.longitude) }) }
                    .addOnFailureListener { if (cont.isActive) cont.resume(null) }
            } catch (_: SecurityException) {
                if (cont.isActive) cont.resume(null)
            }
        }

    @SuppressLint("MissingPermission")
    internal suspend fun freshFix(client: FusedLocationProviderClient): Coordinate? =
        suspendCancellableCoroutine { cont ->
            val request = com.google.android.gms.location.CurrentLocationRequest.Builder()
                .setPriority(com.google.android.gms.location.Priority.PRIORITY_HIGH_ACCURACY)
                .setDurationMillis(8_000L)
                .build()
            try {
                client.getCurrentLocation(request, null)
                    .addOnSuccessListener { loc -> if (cont.isActive) cont.resume(loc?.let { Coordinate(it.latitude, it.longitude) }) }
                    .addOnFailureListener { if (cont.isActive) cont.resume(null) }
            } catch (_: SecurityException) {
                if (cont.isActive) cont.resume(null)
            }
            // No cancellation token was passed to the request, so there is nothing to cancel.
            cont.invokeOnCancellation { }
        }

    /**
     * On-device network positioning via the platform [LocationManager], for devices
     * whose fused provider returns nothing. Null when the network provider is off or
     * can't be queried.
     */
    @SuppressLint("MissingPermission")
    internal suspend fun platformNetworkFix(): Coordinate? {
        val lm = locationManager ?: return null
        if (try { !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) } catch (_: Throwable) { true }) return null
        return suspendCancellableCoroutine { cont ->
            val cancel = CancellationSignal()
            try {
                LocationManagerCompat.getCurrentLocation(
                    lm,
                    LocationManager.NETWORK_PROVIDER,
                    cancel,
                    ContextCompat.getMainExecutor(Prefs.context),
                ) { loc -> if (cont.isActive) cont.resume(loc?.let { Coordinate(it.latitude, it.longitude) }) }
            } catch (_: SecurityException) {
                if (cont.isActive) cont.resume(null)
            } catch (_: IllegalArgumentException) {
                if (cont.isActive) cont.resume(null)
            }
            cont.invokeOnCancellation { cancel.cancel() }
        }
    }

    /**
     * Newest last-known location among the platform network, passive and GPS providers.
     */
    @SuppressLint("MissingPermission")
    private fun platformLastKnown(): Coordinate? {
        val fine = ContextCompat.checkSelfPermission(
            Prefs.context,
            Manifest.permission.ACCESS_FINE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
        val coarse = ContextCompat.checkSelfPermission(
            Prefs.context,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
        if (!fine && !coarse) return null
        val lm = locationManager ?: return null
        return listOf(
            LocationManager.NETWORK_PROVIDER,
            LocationManager.PASSIVE_PROVIDER,
            LocationManager.GPS_PROVIDER,
        )
            .mapNotNull { runCatching { lm.getLastKnownLocation(it) }.getOrNull() }
            .maxByOrNull { it.elapsedRealtimeNanos }
            ?.let { Coordinate(it.latitude, it.longitude) }
    }
}
