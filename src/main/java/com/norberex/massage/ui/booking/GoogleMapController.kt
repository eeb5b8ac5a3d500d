package com.norberex.massage.ui.booking

import android.webkit.WebView

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * WebView-hosted Google Maps bridge. `setSelection(lat, lng)` repositions the
 * marker, `setUserLocation(lat, lng)` updates the user-position dot. Calls made
 * before the map is ready are buffered and sent once it is.
 */
class GoogleMapController {
    var tapped: Coord? by mutableStateOf(null)
        internal set
    var tappedName: String? = null
        internal set
    var tappedAddress: String? = null
        internal set
    var center: Coord? by mutableStateOf(null)
        internal set
    var errorText: String? by mutableStateOf(null)
        internal set

    internal var webView: WebView? = null
    private var bufferedSelection: Coord? = null
    private var bufferedUser: Coord? = null
    private var isReady = false

    /** Reposition the pin. Works before or after the bridge is ready. */
    fun setSelection(lat: Double, lng: Double) {
        bufferedSelection = Coord(lat, lng)
        flush()
    }

    /** Update the optional user-position dot. */
    fun setUserLocation(lat: Double, lng: Double) {
        bufferedUser = Coord(lat, lng)
        flush()
    }

    internal fun onReady() {
        isReady = true
        flush()
    }

    private fun flush() {
        val wv = webView ?: return
        if (!isReady) return
        bufferedSelection?.let { coord ->
            wv.evaluateJavascript("setSelection(${coord.lat}, ${coord.lng});", null)
            bufferedSelection = null
        }
        bufferedUser?.let { coord ->
            wv.evaluateJavascript("setUserLocation(${coord.lat}, ${coord.lng});", null)
            bufferedUser = null
        }
    }
    data class Coord(val lat: Double, val lng: Double)
}
