package com.norberex.massage.ui.home

import android.os.SystemClock
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norberex.massage.core.i18n.AppLanguage
import com.norberex.massage.core.i18n.AppLanguageStore
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.i18n.LocalizedString
import com.norberex.massage.core.location.LocationProvider
import com.norberex.massage.core.ranking.TherapistRanker
import com.norberex.massage.core.store.BlockedTherapistsStore
import com.norberex.massage.core.store.TherapistAffinityStore
import com.norberex.massage.model.FilterTab
import com.norberex.massage.model.ProxyCity
import com.norberex.massage.model.Therapist
import com.norberex.massage.model.WorkerFilter
import com.norberex.massage.network.APIError
import com.norberex.massage.network.CityAPI
import com.norberex.massage.network.GeoAPI
import com.norberex.massage.network.WorkerListAPI
import com.norberex.massage.network.WorkerListRecord
import com.norberex.massage.network.isRequestCancellation
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Home feed state and server-driven loading:
 *
 * 1. [loadCitiesIfNeeded] — `CityAPI.fetchBindCities`, the city list for
 *    the picker.
 * 2. [reload] — the worker feed, paged further by [loadMore].
 */
class HomeViewModel : ViewModel() {

    /** Load state of the feed. */
    var state: LoadState by mutableStateOf<LoadState>(LoadState.Idle)
        private set

    val therapists: List<Therapist>
        get() = _therapists
    private val _therapists = mutableStateListOf<Therapist>()

    val cities: List<ProxyCity>
        get() = _cities
    private val _cities = mutableStateListOf<ProxyCity>()

    /** Language the current feed was loaded in. */
    var loadedLanguage: AppLanguage? = null
        private set

    private var citiesLoaded = false

    private var userCoordinate: LocationProvider.Coordinate? = null

    /** Raw place name reverse-geocoded from the user's location, or null. */
    var currentLocationName: String? by mutableStateOf<String?>(null)
        private set

    /** Set once the initial location lookup has been requested. */
    private var currentLocationRequested = false

    /**
     * The reload currently running and the key it was started for. A
     * second reload for the key already in flight joins it instead of
     * fetching again.
     */
    private var inFlightReload: Job? = null
    private var inFlightKey: ReloadKey? = null

    /** Whether the location priming prompt is shown. */
    var showLocationPriming: Boolean by mutableStateOf(false)

    /** Why the last location lookup failed, or null. Cleared at the start
     *  of every lookup. */
    var locateFailure: LocateFailure? by mutableStateOf<LocateFailure?>(null)
        private set
    /**
     * In-flight flag for the location lookup; a second request while one
     * is running is ignored.
     */
    var isRelocating: Boolean by mutableStateOf(false)
        private set

    /** Display name of the city chosen in the filter, or null when no
     *  city is chosen or it is not in [cities]. */
    val selectedCityName: String?
        get() {
            val id = filter.cityId.takeIf { it.isNotEmpty() } ?: return null
            return cities.firstOrNull { it.cityId == id }?.displayName
        }

    /** Detected place localized wherever [localityCatalog] covers the raw
     *  [currentLocationName]; a place outside the catalog falls back to
     *  the raw name. */
    val localizedCurrentLocation: String?
        get() = currentLocationName?.let { raw ->
            localityCatalog[raw]?.t ?: raw
        }

    /** True when the filter narrows the feed. */
    val hasActiveFilter: Boolean
        get() = filter.isActive

    var selectedFilter: FilterTab by mutableStateOf(FilterTab.All)
        private set

    /**
     * The sort tab the user just picked. Changing it reloads the feed
     * from the server.
     */
    fun selectSortTab(tab: FilterTab) {
        if (tab == selectedFilter) return
        selectedFilter = tab
        viewModelScope.launch { reload("didSet-filter") }
    }

    /**
     * The active filter, sent with every reload; changing it re-fetches
     * from the server.
     */
    var filter: WorkerFilter by mutableStateOf(WorkerFilter())
        private set

    /** Initial load; a no-op once loaded. */
    suspend fun loadIfNeeded() {
        if (state is LoadState.Loaded) return
        reload("loadIfNeeded")
    }

    /**
     * Commit a new filter, then re-fetch the feed. A filter equal to the
     * current one does nothing.
     */
    fun apply(newFilter: WorkerFilter) {
        if (newFilter == filter) return
        filter = newFilter
        viewModelScope.launch { reload("apply-filter") }
    }

    /** Header text: the chosen city first, then the detected place
     *  (localized), then the localized "Select a city". */
    val homeLocationName: String
        get() = selectedCityName ?: localizedCurrentLocation ?: L10n.cityPickerTitle.t

    /** Change the chosen city, keeping the rest of the filter, and
     *  refetch the feed. */
    fun selectCity(cityId: String) {
        if (filter.cityId == cityId) return
        filter = filter.copy(cityId = cityId)
        viewModelScope.launch { reload("selectCity") }
    }

    /** Loads [cities] once. Failures are ignored and leave the list as
     *  it was. */
    suspend fun loadCitiesIfNeeded() {
        if (citiesLoaded) return
        try {
            val list = CityAPI.fetchBindCities()
            _cities.clear()
            _cities.addAll(list)
            citiesLoaded = true
        } catch (e: Throwable) {
            // Keep going with the current list.
        }
    }

    /**
     * Best-effort location lookup, once per view model. Without
     * permission it shows the priming prompt instead of looking up.
     */
    suspend fun loadCurrentLocation() {
        if (currentLocationRequested) return
        currentLocationRequested = true

        if (!LocationProvider.hasPermission) {
            showLocationPriming = true
            return
        }
        resolveTracked()
    }

    /**
     * Priming "Continue": dismiss the priming, then look up the location.
     */
    suspend fun confirmLocationPriming() {
        showLocationPriming = false
        resolveTracked()
    }

    /**
     * The explicit "use my current location" action: always a fresh
     * location fix.
     */
    suspend fun relocate() = resolveTracked(fresh = true)

    fun dismissLocationPriming() {
        showLocationPriming = false
    }

    /** Result of [promptForLocation]: handled here, or the caller must
     *  send the user to the system settings. */
    enum class LocationPromptOutcome { Handled, NeedsSystemSettings }

    /**
     * Location prompt for entry points that need the location. Permission
     * granted → look up; permanently denied → the caller opens the system
     * settings; otherwise → show the priming prompt.
     */
    fun promptForLocation(permanentlyDenied: Boolean): LocationPromptOutcome {
        if (LocationProvider.hasPermission) {
            viewModelScope.launch { resolveTracked() }
            return LocationPromptOutcome.Handled
        }
        if (permanentlyDenied) return LocationPromptOutcome.NeedsSystemSettings
        showLocationPriming = true
        return LocationPromptOutcome.Handled
    }

    /**
     * Runs [resolveCurrentLocation] under [isRelocating], so only one
     * lookup runs at a time.
     */
    private suspend fun resolveTracked(fresh: Boolean = false) {
        if (isRelocating) return
        isRelocating = true
        try {
            resolveCurrentLocation(fresh = fresh)
        } finally {
            isRelocating = false
        }
    }

    /** Single location fix plus a best-effort place name. */
    private suspend fun resolveCurrentLocation(fresh: Boolean) {
        locateFailure = null
        val fix = LocationProvider.currentLocation(fresh)
        if (fix == null) {
            locateFailure = when {
                !LocationProvider.hasPermission -> LocateFailure.Permission
                !LocationProvider.isLocationEnabled() -> LocateFailure.ServiceOff
                else -> LocateFailure.Timeout
            }
            return
        }
        val location = fix
        userCoordinate = location
        // Refresh the feed with the new coordinate right away, without
        // waiting for the place name.
        val refetch = viewModelScope.async(block = HomeViewModelResolveCurrentLocationListRefreshClosure(this))
        // Best-effort name; on failure a previously known name stays.
        val resolved = runCatching {
            GeoAPI.regeo(location.latitude, location.longitude)
        }.getOrNull()
        val regeoCity = resolved?.localityName
        if (regeoCity != null) currentLocationName = regeoCity
        else if (currentLocationName == null) locateFailure = LocateFailure.Regeo
        refetch.await()
    }

    /** Re-fetch the feed when the app language changed since it was
     *  loaded, keeping sort and filter. Cities are reloaded too, since
     *  [loadCitiesIfNeeded] is latched by [citiesLoaded]. */
    suspend fun reloadIfLanguageChanged() {
        if (state is LoadState.Idle) return  // initial load handles it
        if (loadedLanguage == AppLanguageStore.current) return
        citiesLoaded = false
        loadCitiesIfNeeded()
        reload("language-change")
    }

    /** Rebuild the feed. On failure the last feed is kept.
     *
     *  A reload whose [ReloadKey] is already in flight joins that task
     *  instead of fetching again; a reload for another key cancels it.
     */
    suspend fun reload(source: String = "?") {
        val key = ReloadKey(selectedFilter, filter, userCoordinate != null)
        inFlightReload?.let { current ->
            if (inFlightKey == key) {
                current.join()
                return
            }
            current.cancel()
        }

        val task = viewModelScope.launch { performReload(source) }
        inFlightReload = task
        inFlightKey = key
        // Cleared when the task ends, even if this caller is cancelled while it waits.
        task.invokeOnCompletion {
            // Don't clear a newer reload started meanwhile.
            if (inFlightKey == key) {
                inFlightReload = null
                inFlightKey = null
            }
        }
        task.join()
    }

    private suspend fun performReload(source: String) {
        reloadGeneration += 1
        state = LoadState.Loading
        val coordinate = userCoordinate
        val language = AppLanguageStore.current
        val sortTab = selectedFilter
        val currentFilter = filter
        try {
            val result = fetchPool(sortTab, currentFilter, coordinate)
            currentPage = result.pagesUsed
            total = result.total
            reachedEnd = result.reachedEnd
            val known = coordinate != null
            val now = result.records
            // Keep the local ids of therapists already shown.
            val priorByServer = _therapists
                .mapNotNull { t -> t.serverId?.let { it to t.id } }
                .toMap()
            val pool = mapUnique(now, existingServerIds = emptySet(), userLocationKnown = known)
            val ranked = rank(pool, sortTab, known)
            _therapists.clear()
            _therapists.addAll(ranked.map { incoming ->
                incoming.serverId?.let { priorByServer[it] }?.let { incoming.reidentified(it) }
                    ?: incoming
            })
            dataVersion += 1
            entranceTimeline = SystemClock.uptimeMillis()
            serverBacked = true
            loadedLanguage = language
            state = LoadState.Loaded
        } catch (e: Throwable) {
            if (e.isRequestCancellation()) return
            // Nothing loaded: the feed is not server-backed.
            if (_therapists.isEmpty()) {
                total = 0
                serverBacked = false
            }
            val message = (e as? APIError)?.message ?: e.toString()
            state = LoadState.Failed(message)
        }
    }

    /**
     * Fetches the head of the sorted feed for [tab] with
     * [requestFilter]; the paging runs in
     * [HomeViewModelFetchPoolClosure2].
     */
    internal suspend fun fetchPool(
        tab: FilterTab,
        requestFilter: WorkerFilter,
        coordinate: LocationProvider.Coordinate?,
    ): Pool = coroutineScope(HomeViewModelFetchPoolClosure2(tab, this, requestFilter, coordinate))

    /**
     * Logs the ranked order, one line per card for the first 12.
     */
    private fun logRanking(sortTab: FilterTab, ranked: List<Therapist>, userLocationKnown: Boolean) {
        fun line(index: Int, t: Therapist) =
            "  ${index + 1}. ${t.name} ${t.availability} ${t.distance?.toInt()}m " +
                "merchant=${t.merchantId} joined=${t.joinedAtMs}"
        Log.d("HomeVM",
            "ranked ${ranked.size} via ${sortTab.ranking} (gps=$userLocationKnown)")
        ranked.take(12).forEachIndexed { i, t -> Log.d("HomeVM", line(i, t)) }
    }

    /** Orders [therapists] for [sortTab] with [TherapistRanker] and the
     *  learned affinity signals. */
    private fun rank(therapists: List<Therapist>, sortTab: FilterTab, userLocationKnown: Boolean): List<Therapist> =
        TherapistRanker.rank(
            therapists,
            sortTab.ranking,
            TherapistAffinityStore.signals(userLocationKnown),
        )

    /**
     * Appends the next page, ranked for the active tab and without
     * therapists already shown. A page that lands after the feed was
     * rebuilt is dropped.
     */
    suspend fun loadMore() {
        if (!hasMore || isLoadingMore || state is LoadState.Loading) return
        isLoadingMore = true
        val generation = reloadGeneration
        val next = currentPage + 1
        val known = userCoordinate != null
        val sortTab = selectedFilter
        try {
            val r = WorkerListAPI.fetch(
                pageNum = next,
                pageSize = pageSize,
                sortType = sortTab.sortType,
                filter = filter,
                lat = userCoordinate?.latitude ?: 0.0,
                lng = userCoordinate?.longitude ?: 0.0,
                isIpLocation = userCoordinate == null,
            )
            if (generation != reloadGeneration) return  // feed was rebuilt
            total = r.total
            currentPage = next
            if (r.records.size < pageSize) reachedEnd = true
            val seenServer = _therapists.mapNotNull { it.serverId }.toSet()
            val pool = mapUnique(r.records, seenServer, known)
            val fresh = rank(pool, sortTab, known)
            // A page that yields nothing we haven't already shown means the
            // feed has nothing more to give.
            if (fresh.isEmpty()) reachedEnd = true
            _therapists.addAll(fresh)
        } catch (e: Throwable) {
            if (e.isRequestCancellation()) return
            if (generation != reloadGeneration) return  // feed was rebuilt
            val message = (e as? APIError)?.message ?: e.toString()
            state = LoadState.Failed(message)
        } finally {
            isLoadingMore = false
        }
    }

    /**
     * True while a [loadMore] fetch is in flight.
     */
    var isLoadingMore: Boolean by mutableStateOf(false)
        private set

    /** Uptime of the last completed content swap; the grid's entrance
     *  animation runs off it. */
    var entranceTimeline: Long = SystemClock.uptimeMillis()
        private set

    private var serverBacked = false

    private var total = 0

    private var currentPage = 1

    private var reachedEnd = false

    /** Bumped on every reload and read by [loadMore], so a page that
     *  completes after a sort/filter change is dropped rather than
     *  appended to the wrong list. */
    private var reloadGeneration = 0

    /** Records requested per page; a shorter page means the feed has
     *  ended. */
    internal val pageSize = 20

    /**
     * Whether the server has more records beyond what is loaded.
     */
    val hasMore: Boolean
        get() = serverBacked && !reachedEnd && therapists.size < total

    /**
     * True once paging has ended with a non-empty feed.
     */
    val noMoreData: Boolean
        get() = serverBacked && !hasMore && therapists.isNotEmpty()

    /** The rows the grid shows: the feed without blocked therapists. */
    val filteredTherapists: List<Therapist>
        get() = therapists.filterNot { BlockedTherapistsStore.isBlocked(it.serverId) }

    /**
     * Bumped once per completed content swap.
     */
    var dataVersion: Int by mutableStateOf(0)
        private set

    /** Saved scroll position so re-entering Home keeps your place. */
    var scrollIndex: Int = 0

    var scrollOffset: Int = 0

    /** Maps records to therapists, dropping any whose server id is in
     *  [existingServerIds] or appeared earlier in [records]. */
    private fun mapUnique(
        records: List<WorkerListRecord>,
        existingServerIds: Set<String>,
        userLocationKnown: Boolean,
    ): List<Therapist> {
        val seen = existingServerIds.toMutableSet()
        return records.mapNotNull { record ->
            val therapist = Therapist.from(record, userLocationKnown)
            val serverId = therapist.serverId
            if (serverId != null && !seen.add(serverId)) null else therapist
        }
    }

    companion object {
        /**
         * Display names (`en/zh/cn/th/ko`) keyed by the raw place name the
         * reverse geocoder returns.
         */
        private val localityCatalog: Map<String, LocalizedString> = mapOf(
            "Krung Thep Maha Nakhon" to
                LocalizedString("Bangkok", "曼谷", "曼谷", "กรุงเทพฯ", "방콕"),
            "เชียงใหม่" to
                LocalizedString("Chiang Mai", "清迈", "清邁", "เชียงใหม่", "치앙마이"),
            "普吉市" to
                LocalizedString("Phuket", "普吉", "普吉", "ภูเก็ต", "푸켓"),
            "普吉府" to
                LocalizedString("Phuket", "普吉", "普吉", "ภูเก็ต", "푸켓"),
            "Muang Pattaya" to
                LocalizedString("Pattaya", "芭提雅", "芭提雅", "พัทยา", "파타야"),
            "Chang Wat Chon Buri" to LocalizedString(
                "Chonburi (Pattaya)", "春武里（芭提雅）", "春武里（芭提雅）",
                "ชลบุรี (พัทยา)", "촌부리 (파타야)",
            ),
        )
    }

    /** Why a location lookup failed. */
    enum class LocateFailure {
        // Location permission not granted.
        Permission,
        // Location services switched off on the device.
        ServiceOff,
        // No fix although permission and location services are on.
        Timeout,
        // A fix was obtained but no place name, and none was known before.
        Regeo,
    }

    sealed interface LoadState {
        data object Idle : LoadState
        data object Loading : LoadState
        data object Loaded : LoadState
        data class Failed(val message: String) : LoadState
    }

    /** Head of the feed fetched by [fetchPool]. */
    internal data class Pool(
        val records: List<WorkerListRecord>,
        val total: Int,
        val pagesUsed: Int,
        val reachedEnd: Boolean,
    )

    /** What a reload fetches for; equal keys share one in-flight reload. */
    private data class ReloadKey(
        val tab: FilterTab,
        val filter: WorkerFilter,
        val hasCoords: Boolean,
    )

}
