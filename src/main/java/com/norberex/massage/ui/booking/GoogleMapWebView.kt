/*
 * Shows a map page inside an Android WebView and turns what the page reports into state on a
 * GoogleMapController. mapHtml builds the whole page with the start coordinates and key written
 * into it, and the composable loads that page into each WebView it creates. The page calls back
 * through one bridge method with small JSON messages. Each message is parsed where it arrives and
 * then applied to the controller on the view's UI thread. The controller is also handed the
 * WebView itself, so it shares the live page with this composable.
 */
package com.norberex.massage.ui.booking

import android.content.Context
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.norberex.massage.R
import com.norberex.massage.core.persistence.Prefs
import org.json.JSONObject

/**
 * The Google Maps JavaScript API hosted in a WebView. The page talks to native code through a
 * JavascriptInterface named `AndroidBridge` ('center' | 'tap' | 'error' | 'ready').
 * The JS key is read from the `maps_js_key` string resource.
 */
@Composable
fun GoogleMapWebView(
    controller: GoogleMapController,
    lat: Double,
    lng: Double,
    modifier: Modifier = Modifier,
) {
    // Read on every recomposition; because it is a remember key, a different key value yields a
    // new factory lambda.
    val apiKey = Prefs.context.getString(R.string.maps_js_key)
    // The lambda is rebuilt whenever the controller, key or start point changes. lat and lng only
    // set the page's initial centre; later moves are not sent through here.
    val factory = remember(controller, apiKey, lat, lng) {
        { ctx: Context ->
            val web = WebView(ctx).apply {
                // The whole map, its listeners and the bridge calls are page script, so nothing
                // works without JavaScript.
                settings.javaScriptEnabled = true
                // Lets the page's scripts use localStorage and sessionStorage.
                settings.domStorageEnabled = true
                settings.mediaPlaybackRequiresUserGesture = false
                // WebView paints white by default; transparent lets whatever is behind the view
                // show until the page's own background is drawn.
                setBackgroundColor(android.graphics.Color.TRANSPARENT)
                // Registered as window.AndroidBridge; only the @JavascriptInterface method below
                // is callable from the page.
                addJavascriptInterface(object {
                    // Single entry point for every message: the page's post helper and reportErr
                    // both call it with a JSON string.
                    @JavascriptInterface
                    fun post(payload: String) {
                        // A payload that is not valid JSON is dropped without any effect on the
                        // controller.
                        val o = runCatching { JSONObject(payload) }.getOrNull() ?: return
                        // Bridge calls arrive off the UI thread, so the controller updates are
                        // queued onto the view's thread.
                        post {
                            // A missing type reads as an empty string and, like any unknown type,
                            // matches no branch and is ignored.
                            when (o.optString("type")) {
                                "ready" -> controller.onReady()
                                "error" -> {
                                    // Later errors overwrite earlier ones, so errorText holds only
                                    // the most recent failure text.
                                    val msg = o.optString("msg")
                                    Log.w("GoogleMap", msg)
                                    controller.errorText = msg
                                }
                                "center" -> controller.center = GoogleMapController.Coord(
                                    o.optDouble("lat"), o.optDouble("lng"),
                                )
                                "tap" -> {
                                    val name = o.optString("name")
                                    // The page sends an empty name for plain map taps, marker
                                    // drags and failed place lookups; those become null here.
                                    controller.tappedName = if (name.isEmpty()) null else name
                                    // Same rule as the name: an empty formatted address becomes
                                    // null.
                                    val addr = o.optString("addr")
                                    controller.tappedAddress = if (addr.isEmpty()) null else addr
                                    // Set after the name and address, so when tapped changes the
                                    // other two already belong to the same tap.
                                    controller.tapped = GoogleMapController.Coord(
                                        o.optDouble("lat"), o.optDouble("lng"),
                                    )
                                }
                            }
                        }
                    }
                }, "AndroidBridge")
                // Hands the view to the controller before the page loads. The page's setSelection
                // and setUserLocation store the last coordinates passed before the map exists and
                // apply them in initMap, just before 'ready' is posted.
                controller.webView = this
                // The base URL becomes the document's location and referer; the page reports it in
                // the gm_authFailure message when the key is rejected.
                loadDataWithBaseURL(
                    "https://app-host.example/", mapHtml(apiKey, lat, lng), "text/html", "UTF-8", null,
                )
            }
            web
        }
    }
    // AndroidView calls the factory to create the WebView it hosts.
    AndroidView(factory = factory, modifier = modifier)
}

/**
 * Builds the page as one template string. ${lat} and ${lng} go into initMap's center as Kotlin
 * Double text, so 13.75 becomes lat: 13.75, and apiKey goes into the bootstrap script's query.
 * That script loads asynchronously and calls initMap, which sets mapUp, hides the error banner,
 * builds the map and finally posts 'ready'. Any load failure goes through reportErr, which shows
 * the banner and also posts 'error'. The 8-second timer reports only if initMap never ran. Map
 * colours follow the system dark-mode setting and change while the page is open.
 */
private fun mapHtml(apiKey: String, lat: Double, lng: Double): String = """
<!DOCTYPE html>
<html>
<head>
<meta name="viewport" content="width=device-width, initial-scale=1, maximum-scale=1, user-scalable=no">
<style>
  html, body { margin:0; padding:0; height:100%; background:#EDE0D1; }
  #map { position:absolute; inset:0; }
  #err { display:none; position:absolute; left:8px; right:8px; top:8px; z-index:9;
         background:rgba(200,60,50,.95); color:#fff; font:12px -apple-system,Roboto,sans-serif;
         padding:8px 10px; border-radius:8px; }
</style>
</head>
<body>
<div id="map"></div>
<div id="err"></div>
<script>
  var map, marker, userDot, places, mapUp = false, pendingSel = null, pendingUser = null;
  var darkMq = window.matchMedia('(prefers-color-scheme: dark)');
  var NIGHT_STYLE = [
    {elementType:'geometry',stylers:[{color:'#242f3e'}]},
    {elementType:'labels.text.stroke',stylers:[{color:'#242f3e'}]},
    {elementType:'labels.text.fill',stylers:[{color:'#746855'}]},
    {featureType:'water',elementType:'geometry',stylers:[{color:'#17263c'}]},
    {featureType:'water',elementType:'labels.text.fill',stylers:[{color:'#515c6d'}]}
  ];
  function mapStyles(){ return darkMq.matches ? NIGHT_STYLE : null; }
  darkMq.addEventListener('change', function(){ if (map) map.setOptions({styles: mapStyles()}); });

  // --- Failure surfacing --------------------------------------------------
  // The map loads Google Maps directly from maps.googleapis.com. When that host is unreachable
  // (blocked / not proxied) the API never loads and the page shows only its blank background.
  // Instead of failing silently, capture every failure mode and show it + forward it to native.
  function reportErr(msg){
    try { window.AndroidBridge.post(JSON.stringify({type:'error', msg:String(msg)})); } catch(e){}
    var d = document.getElementById('err');
    if (d){ d.style.display='block'; d.textContent = String(msg); }
  }
  window.gm_authFailure = function(){
    reportErr('Google Maps auth failed (gm_authFailure) — key/referer rejected. referer=' + location.href);
  };
  (function(){ var _e = console.error; console.error = function(){
    try { var s = Array.prototype.join.call(arguments,' ');
          if (/Google Maps|MapError|ApiNotActivated|Billing|Quota|referer/i.test(s)) reportErr(s); } catch(_){}
    _e.apply(console, arguments);
  }; })();
  window.addEventListener('error', function(ev){
    if (ev && ev.target && ev.target.tagName === 'SCRIPT')
      reportErr('Map script failed to load (network blocked / cannot reach maps.googleapis.com): ' + ev.target.src);
  }, true);
  setTimeout(function(){
    if (!mapUp) reportErr('Map failed to load (8s timeout). Usually cannot reach maps.googleapis.com — check the network / that the proxy covers Google.');
  }, 8000);
  // ------------------------------------------------------------------------

  function initMap(){
    mapUp = true;
    var e = document.getElementById('err'); if (e){ e.style.display = 'none'; }
    map = new google.maps.Map(document.getElementById('map'), {
      center: {lat: ${lat}, lng: ${lng}},
      zoom: 16,
      // Force RASTER tiles — same reason as iOS: raster tiles load as <img> and carry the document
      // referer, which the referer-restricted key accepts.
      renderingType: google.maps.RenderingType.RASTER,
      styles: mapStyles(),
      disableDefaultUI: true,
      clickableIcons: true,
      gestureHandling: 'greedy'
    });
    places = new google.maps.places.PlacesService(map);

    // Panning/zooming just re-biases search — it never selects a point.
    map.addListener('idle', function(){
      var c = map.getCenter();
      post('center', c.lat(), c.lng(), '', '');
    });
    // Tapping the map (or a POI label) drops/moves the marker and selects it.
    map.addListener('click', function(e){
      placeMarker(e.latLng);
      if (e.placeId) {
        e.stop();   // suppress Google's default POI info window
        // Fetch the place's own formatted address too — it is the establishment's full postal
        // line (house no. + road + district + code), much richer than reverse-geocoding the tap.
        places.getDetails({placeId: e.placeId, fields: ['name', 'formatted_address']}, function(p, status){
          var ok = (status === 'OK' && p);
          post('tap', e.latLng.lat(), e.latLng.lng(), ok && p.name ? p.name : '',
               ok && p.formatted_address ? p.formatted_address : '');
        });
      } else {
        post('tap', e.latLng.lat(), e.latLng.lng(), '', '');
      }
    });

    if (pendingSel)  { setSelection(pendingSel.lat, pendingSel.lng); pendingSel = null; }
    if (pendingUser) { setUserLocation(pendingUser.lat, pendingUser.lng); pendingUser = null; }
    post('ready', 0, 0, '', '');
  }

  function placeMarker(ll){
    if (!marker) {
      // A clear teardrop location pin (gold body, white centre + outline) — the tip marks the
      // exact point.
      var pinSvg = '<svg xmlns="http://www.w3.org/2000/svg" width="34" height="50" viewBox="0 0 24 36">'
        + '<path d="M12 0C5.373 0 0 5.373 0 12c0 8.4 12 24 12 24s12-15.6 12-24C24 5.373 18.627 0 12 0z" fill="#C9A24B" stroke="#FFFFFF" stroke-width="2"/>'
        + '<circle cx="12" cy="12" r="4.6" fill="#FFFFFF"/></svg>';
      marker = new google.maps.Marker({
        map: map, position: ll, draggable: true, zIndex: 2,
        animation: google.maps.Animation.DROP,
        icon: {
          url: 'data:image/svg+xml;charset=UTF-8,' + encodeURIComponent(pinSvg),
          scaledSize: new google.maps.Size(34, 50),
          anchor: new google.maps.Point(17, 50)   // tip at the exact location
        }
      });
      marker.addListener('dragend', function(e){ post('tap', e.latLng.lat(), e.latLng.lng(), '', ''); });
    } else {
      marker.setPosition(ll);
    }
  }

  function setSelection(lat, lng){
    if (!map) { pendingSel = {lat: lat, lng: lng}; return; }
    var ll = new google.maps.LatLng(lat, lng);
    placeMarker(ll);
    map.panTo(ll);
  }

  function setUserLocation(lat, lng){
    if (!map) { pendingUser = {lat: lat, lng: lng}; return; }
    var ll = {lat: lat, lng: lng};
    if (!userDot) {
      userDot = new google.maps.Marker({
        map: map, position: ll, clickable: false, zIndex: 1,
        icon: { path: google.maps.SymbolPath.CIRCLE, scale: 7,
                fillColor: '#4285F4', fillOpacity: 1, strokeColor: '#FFFFFF', strokeWeight: 2 }
      });
    } else {
      userDot.setPosition(ll);
    }
  }

  function post(type, lat, lng, name, addr){
    try {
      window.AndroidBridge.post(JSON.stringify({type: type, lat: lat, lng: lng, name: name || '', addr: addr || ''}));
    } catch(e){}
  }
</script>
<script async src="https://maps.googleapis.com/maps/api/js?key=$apiKey&libraries=places&loading=async&callback=initMap"
        onerror="reportErr('Google Maps bootstrap could not be downloaded (network blocked / cannot reach maps.googleapis.com)')"></script>
</body>
</html>
"""
