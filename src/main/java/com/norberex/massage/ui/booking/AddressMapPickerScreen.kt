/*
 * Lets the user choose where the booked service happens and writes the chosen place name, address
 * and coordinates back to the booking draft. The pick lives in remembered state seeded from the
 * draft. Map taps arrive through GoogleMapController's tapped fields, search results come from a
 * debounced keyword query to GeoAPI, and the device position comes through locateMe. A lifecycle
 * observer reruns retryLocation on every resume, and the permission launcher reruns it after the
 * system dialog, so the location-required sheet's reason is worked out again each time. The draft
 * is written only from the confirm button.
 */
package com.norberex.massage.ui.booking

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.location.LocationProvider
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.network.GeoAPI
import com.norberex.massage.network.MapSearchResult
import com.norberex.massage.network.ReGeoCode
import com.norberex.massage.ui.components.LocationBlockReason
import com.norberex.massage.ui.components.SpaBackButton
import com.norberex.massage.ui.components.SpaIcon
import com.norberex.massage.ui.components.SpaPrimaryButton
import com.norberex.massage.ui.components.SpaTextField
import com.norberex.massage.ui.components.classifyLocationBlock
import com.norberex.massage.ui.nav.LocalBookingDraft
import com.norberex.massage.ui.nav.LocalNavigator
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Where the map opens when neither the draft nor the therapist has a point: central Bangkok.
private const val FALLBACK_LAT = 13.7563
private const val FALLBACK_LNG = 100.5018

/** [GeoAPI.regeo] under the argument names locate-me passes. */
internal suspend fun GeoAPI.regeo(lat: Double, lng: Double): ReGeoCode = regeo(latitude = lat, longitude = lng)

/**
 * 地图选点：点地图 / 拖动图钉 / 搜索结果 / 定位到当前位置，反查地址后写回预约草稿。
 * Without a point yet, the device location gives the first one; when location can't be had the
 * location-required sheet says why.
 */
@Composable
fun AddressMapPickerScreen() {
    val spa = LocalSpa.current
    val nav = LocalNavigator.current
    val draft = LocalBookingDraft.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    // One controller for the screen's lifetime: the map web view, the tap effect, the search
    // centre and locateMe all use this same instance.
    val controller = remember { GoogleMapController() }
    // The pick starts as the draft's, so reopening the picker shows the address chosen before.
    val pickedLat = remember { mutableStateOf(draft.latitude) }
    val pickedLng = remember { mutableStateOf(draft.longitude) }
    val pickedName = remember { mutableStateOf(draft.placeName) }
    val pickedAddress = remember { mutableStateOf(draft.serviceAddress) }
    // True while a reverse geocode runs; meanwhile the card shows a spinner in place of the
    // address and the confirm button stays disabled.
    val isResolving = remember { mutableStateOf(false) }
    // Each change restarts the keyed search effect below, which cancels the previous one's pending
    // delay.
    val query = remember { mutableStateOf("") }
    // A state list, so clearing and refilling it recomposes the results panel; the panel shows
    // only while the list is non-empty.
    val results = remember { mutableStateListOf<MapSearchResult>() }
    // Non-null shows the location-required sheet with this reason; null hides it.
    val blockReason = remember { mutableStateOf<LocationBlockReason?>(null) }
    // Computed once at first composition, so later picks never move it. Each axis falls back on
    // its own (pick, then therapist, then fallback constant), and start is also the last resort
    // for the search centre.
    val start = remember {
        (pickedLat.value ?: draft.therapistLat ?: FALLBACK_LAT) to (pickedLng.value ?: draft.therapistLng ?: FALLBACK_LNG)
    }
    // Remembered so the locate button and retryLocation share one instance, built over the same
    // controller and pick states.
    val locateMe = remember {
        AddressMapPickerScreenAddressMapPickerScreenClosure3x2x1x1(controller, pickedLat, pickedLng, isResolving, pickedAddress, pickedName)
    }

    // Locates while there is no point yet, or while the sheet asks for location; otherwise a
    // return to the screen leaves the user's pick alone.
    val retryLocation: suspend () -> Unit = remember<suspend () -> Unit> {
        // The label lets the early returns leave only this lambda.
        retry@{
            if (pickedLat.value != null && blockReason.value == null) return@retry
            // Without permission nothing is located; the sheet opens with Denied or NotDetermined,
            // depending on whether the request was shown before.
            if (!LocationProvider.hasPermission) {
                blockReason.value = classifyLocationBlock(context)
                return@retry
            }
            // The reason is cleared before locating, so an open sheet closes while locateMe runs.
            blockReason.value = null
            // This suspends until locateMe finishes, so the check below sees its result.
            locateMe(scope)
            // Still no point means permission is granted but there is no fix. When a pick already
            // existed, the sheet stays closed.
            if (pickedLat.value == null) blockReason.value = LocationBlockReason.NoFix
        }
    }
    // Whatever the user answers, retryLocation runs again; the result map is ignored because
    // retryLocation reads LocationProvider.hasPermission itself.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        scope.launch(block = AddressMapPickerScreenAddressMapPickerScreenPermissionLauncherClosure1x1x1(retryLocation))
    }

    // On entry and on every return (from the system settings, say) location is tried again.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Runs in the screen's scope, so it is cancelled when the picker leaves
                // composition.
                scope.launch(block = AddressMapPickerScreenAddressMapPickerScreenObserverClosure5x1x1x1(retryLocation))
            }
        }
        // An observer added while the lifecycle is already resumed receives ON_RESUME at once,
        // which triggers the first location attempt on entry.
        lifecycleOwner.lifecycle.addObserver(observer)
        // A DisposableEffect block must end with its dispose result; this value, built from the
        // same owner and observer, is that result. Keying on lifecycleOwner re-registers the
        // observer if the owner changes.
        AddressMapPickerScreenAddressMapPickerScreenLambdaLambdaInlinedOnDisposeClosure64x63x1(lifecycleOwner, observer)
    }

    // A tap on the map (or a dragged pin) picks that point. A place tapped on the map brings its
    // own name and address; any other point is named by the server's reverse geocoding.
    LaunchedEffect(controller.tapped) {
        // The effect restarts whenever controller.tapped changes; a null tap means nothing has
        // been tapped yet.
        val tap = controller.tapped ?: return@LaunchedEffect
        pickedLat.value = tap.lat
        pickedLng.value = tap.lng
        // An empty name hides the name line on the card.
        pickedName.value = controller.tappedName ?: ""
        // A tapped place's own address is used as is, with no server lookup.
        controller.tappedAddress?.let {
            pickedAddress.value = it
            return@LaunchedEffect
        }
        isResolving.value = true
        // The finally block turns the spinner off even when a newer tap cancels this lookup.
        try {
            // A failed lookup or one without a display line leaves the address empty, which shows
            // the tap hint and keeps the confirm button disabled.
            pickedAddress.value = runCatching { GeoAPI.regeo(tap.lat, tap.lng) }.getOrNull()?.displayLine ?: ""
        } finally {
            isResolving.value = false
        }
    }

    // Searches around the pin (or the map's centre) once typing pauses; an empty query clears the list.
    LaunchedEffect(query.value) {
        // Trimming makes a query of only spaces count as empty.
        val keywords = query.value.trim()
        if (keywords.isEmpty()) {
            results.clear()
            return@LaunchedEffect
        }
        // Each keystroke restarts the effect and cancels this delay, so only a query left
        // unchanged for 350 ms is searched.
        delay(350)
        // The search centre is the pick, then the map's centre, then start.
        val lat = pickedLat.value ?: controller.center?.lat ?: start.first
        val lng = pickedLng.value ?: controller.center?.lng ?: start.second
        // A failed search returns early, so the list keeps the previous results.
        val found = runCatching { GeoAPI.searchByKeywords(keywords, lat, lng) }.getOrNull() ?: return@LaunchedEffect
        // Clearing and then adding replaces the list in place, so the panel never shows old and
        // new results together.
        results.clear()
        results.addAll(found)
    }

    // Children are drawn in order, so the search column and the bottom card sit over the
    // full-screen map.
    Box(Modifier.fillMaxSize().background(spa.beigeLight)) {
        // Only the initial camera position comes from start; later picks reach the map through the
        // controller.
        GoogleMapWebView(controller, start.first, start.second, Modifier.fillMaxSize())

        Column(
            Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The two weighted spacers centre the title, and the fixed slot on the right sits
            // opposite the back button.
            Row(verticalAlignment = Alignment.CenterVertically) {
                SpaBackButton(onTap = { nav.pop() })
                Spacer(Modifier.weight(1f))
                Text(L10n.mapSelectAddress.t, color = spa.text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.weight(1f))
                Spacer(Modifier.size(36.dp))
            }
            SpaTextField(
                value = query.value,
                onValueChange = { query.value = it },
                placeholder = L10n.mapSearchPlaceholder.t,
                imeAction = ImeAction.Search,
            )
            // The panel scrolls within at most 280 dp, so a long result list doesn't cover the
            // whole map.
            if (results.isNotEmpty()) {
                LazyColumn(
                    Modifier.fillMaxWidth().heightIn(max = 280.dp).clip(RoundedCornerShape(14.dp)).background(spa.card),
                ) {
                    val keyAt = AddressMapPickerScreenAddressMapPickerScreenLambdaLambdaLambdaLambdaInlinedItemsDefaultClosure57x46x45x44x2(
                        { (it as MapSearchResult).id }, results,
                    )
                    // Items are keyed by each result's id; a LazyColumn fails on duplicate keys,
                    // so ids must be unique within one result list.
                    items(
                        count = results.size,
                        key = { keyAt(it)!! },
                        contentType = AddressMapPickerScreenAddressMapPickerScreenLambdaLambdaLambdaLambdaInlinedItemsDefaultClosure57x46x45x44x3(
                            AddressMapPickerScreenAddressMapPickerScreenLambdaLambdaLambdaLambdaInlinedItemsDefaultClosure57x46x45x44x1, results,
                        ),
                    ) { index ->
                        AddressMapPickerScreenAddressMapPickerScreenLambdaLambdaLambdaLambdaInlinedItemsDefaultClosure57x46x45x44x4(
                            results, controller, spa, results, pickedLat, pickedLng, pickedName, pickedAddress, query,
                        )(this, index)
                    }
                }
            }
        }

        // Aligned to the end, so the round locate button sits at the right above the full-width
        // card.
        Column(
            Modifier.align(Alignment.BottomCenter).fillMaxWidth().navigationBarsPadding().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.End,
        ) {
            // Locate me: without permission the sheet explains and asks for it.
            Box(
                Modifier.size(44.dp).clip(CircleShape).background(spa.card).clickable {
                    // With permission, locateMe is launched directly, without retryLocation's
                    // guard, so it relocates even when a point is already picked.
                    if (LocationProvider.hasPermission) scope.launch(block = locateMe)
                    else blockReason.value = classifyLocationBlock(context)
                },
                contentAlignment = Alignment.Center,
            ) { SpaIcon("location.fill", tint = spa.gold, size = 18.dp) }

            Column(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(18.dp)).background(spa.card).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
                    SpaIcon("mappin.and.ellipse", tint = spa.gold, size = 16.dp)
                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                        // The name line appears only when the name is non-empty.
                        pickedName.value.ifEmpty { null }?.let {
                            Text(it, color = spa.text, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                        }
                        when {
                            // The spinner takes precedence, so a stale address never shows while a
                            // lookup runs.
                            isResolving.value -> CircularProgressIndicator(Modifier.size(14.dp), color = spa.gold, strokeWidth = 1.5.dp)
                            pickedAddress.value.isNotEmpty() -> Text(pickedAddress.value, color = spa.textSecondary, fontSize = 13.sp)
                            else -> Text(L10n.mapTapHint.t, color = spa.textSecondary, fontSize = 13.sp)
                        }
                    }
                }
                // Copied into locals so the null checks below smart-cast inside the click lambda.
                val lat = pickedLat.value
                val lng = pickedLng.value
                SpaPrimaryButton(
                    title = L10n.mapUseThisAddress.t,
                    disabled = lat == null || lng == null || isResolving.value || pickedAddress.value.isBlank(),
                ) {
                    // Rechecked because the lambda cannot rely on the disabled flag for smart
                    // casts.
                    if (lat != null && lng != null) {
                        // The only place the draft is written; the screen is then popped.
                        draft.setPickedLocation(pickedName.value, pickedAddress.value, lat, lng)
                        nav.pop()
                    }
                }
            }
        }
    }

    // The sheet lives exactly while blockReason is non-null; dismissing it only clears the reason.
    blockReason.value?.let { reason ->
        // Swiping the sheet away leaves the map to tap or search; its close button leaves the picker.
        ModalBottomSheet(onDismissRequest = { blockReason.value = null }, containerColor = spa.beigeLight) {
            // The content is built from the reason and the same scope, retryLocation and
            // permission launcher the screen uses, then invoked in the sheet's column scope.
            AddressMapPickerScreenAddressMapPickerScreenClosure4x2(
                reason, scope, retryLocation, permissionLauncher, context, nav, blockReason,
            )(this)
        }
    }
}
