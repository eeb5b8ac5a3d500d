/*
 * Renders a therapist's profile screen in Jetpack Compose and starts bookings from it.
 * TherapistDetailScreen gets a TherapistDetailViewModel for the therapist and starts its remote
 * load. For logged-in users it also checks follow status once. It then builds a LazyColumn whose
 * sections appear or hide based on the model's detail and load state. Remembered local flags drive
 * the block dialog, the two report sheets and the full-screen photo and video viewers, which take
 * over the screen while set. Booking always goes through startBooking, which fills the shared
 * BookingDraft, seeds a reservation through seedReservation and only then pushes the booking
 * route.
 */
package com.norberex.massage.ui.therapist

import android.os.SystemClock
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Block
import androidx.compose.material.icons.rounded.WifiOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.norberex.massage.core.auth.AuthStore
import com.norberex.massage.core.booking.BookingDraft
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.BlockedTherapistsStore
import com.norberex.massage.core.store.TherapistAffinityStore
import com.norberex.massage.core.store.rememberHaptics
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.core.ui.GlassLayer
import com.norberex.massage.core.ui.glassBackdrop
import com.norberex.massage.model.DateOption
import com.norberex.massage.model.Therapist
import com.norberex.massage.model.TherapistReview
import com.norberex.massage.model.TherapistService
import com.norberex.massage.network.FollowAPI
import com.norberex.massage.network.ReportAPI
import com.norberex.massage.ui.components.CollapsingBottomBar
import com.norberex.massage.ui.components.DisableNavBarScrim
import com.norberex.massage.ui.components.PhotoGalleryScreen
import com.norberex.massage.ui.components.ReportSheet
import com.norberex.massage.ui.components.VideoPlayerScreen
import com.norberex.massage.ui.components.rememberBottomBarVisible
import com.norberex.massage.ui.components.rememberEntranceTimeline
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute
import com.norberex.massage.ui.nav.LocalBookingDraft
import com.norberex.massage.ui.nav.LocalNavigator
import com.norberex.massage.ui.nav.ServiceDetailContext
import kotlinx.coroutines.launch

/**
 * Therapist detail: header, media, quick actions, about, time slots, services and reviews in a
 * lazy list, with a collapsing bottom booking bar and full-screen photo/video overlays.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TherapistDetailScreen(therapist: Therapist) {
    // Holds the gallery's photo list and the index to open at; while non-null, the gallery
    // replaces the whole screen.
    var photoViewer by remember { mutableStateOf<Pair<List<String>, Int>?>(null) }
    // While non-null, the video player replaces the whole screen; it is checked before
    // photoViewer.
    var videoUrl by remember { mutableStateOf<String?>(null) }
    // Shared by the LazyColumn and rememberBottomBarVisible, so the bottom booking bar follows the
    // list's scrolling.
    val listState = rememberLazyListState()
    val ui = LocalSpa.current
    val context = LocalContext.current
    val navigator = LocalNavigator.current
    val draft = LocalBookingDraft.current
    // Tied to this composable's lifetime, so work launched here, such as a retry, is cancelled
    // when the screen leaves composition.
    val scope = rememberCoroutineScope()
    // One view model per therapist, keyed by its identity.
    val model: TherapistDetailViewModel = viewModel(
        key = "therapist-${therapist.serverId ?: therapist.id}",
        factory = object : androidx.lifecycle.ViewModelProvider.Factory {
            // The factory ignores modelClass and always builds a TherapistDetailViewModel, so the
            // cast is sound only because this call asks for that type. As an example of the key,
            // serverId "abc" gives "therapist-abc", and a null serverId falls back to
            // therapist.id.
            @Suppress("UNCHECKED_CAST")
            override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T =
                TherapistDetailViewModel(therapist) as T
        },
    )
    val detail = model.detail
    val entranceTimeline = model.entranceTimeline
    val lastForward = navigator.lastNavigationWasForward
    // Every animated section gets this timeline, built from the model's timeline, whether the last
    // navigation went forward, and a callback that lets it refresh the model's timeline.
    val displayTimeline = rememberEntranceTimeline(model, entranceTimeline, lastForward, model::refreshEntranceTimeline)
    // Taken once per entry into composition, since remember has no keys, so all sections measure
    // their entrance animation from the same monotonic instant, unaffected by wall-clock changes.
    val entranceAnimate = remember { SystemClock.uptimeMillis() }
    val haptics = rememberHaptics()
    // Starts as not favorited and is only changed by the follow check or by a tap in ActionRow.
    var isFavorite by remember { mutableStateOf(false) }
    // Set before the fetch, so the follow check runs at most once per screen instance, even if it
    // fails or the login state changes again.
    var didLoadFavorite by remember { mutableStateOf(false) }
    // A follow-status fetch that resolves after the user's first tap must not undo it.
    var userToggledFavorite by remember { mutableStateOf(false) }
    // Seeded from the persisted block list, passing serverId even when it is null; after that, the
    // local flag and the store are updated separately by the handlers below.
    var isBlocked by remember { mutableStateOf(BlockedTherapistsStore.isBlocked(therapist.serverId)) }
    var confirmBlock by remember { mutableStateOf(false) }
    var showMenu by remember { mutableStateOf(false) }
    var isReporting by remember { mutableStateOf(false) }
    var reportingReview by remember { mutableStateOf<TherapistReview?>(null) }
    // Keyed on Unit, so the load request runs once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        model.loadRemoteIfNeeded()
    }
    // Read during composition and used as the effect key below, so logging in while on this screen
    // restarts the follow check.
    val isLoggedIn = AuthStore.isLoggedIn()
    LaunchedEffect(isLoggedIn) {
        // Without a non-empty server id there is nothing to query, so the effect ends with
        // isFavorite left false.
        val id = therapist.serverId?.takeIf { it.isNotEmpty() } ?: return@LaunchedEffect
        // Anonymous users skip the follow-status check.
        if (!didLoadFavorite && AuthStore.isLoggedIn()) {
            didLoadFavorite = true
            // Any failure becomes null and is ignored, leaving isFavorite unchanged; because
            // didLoadFavorite is already true, this screen instance does not try again.
            runCatching { FollowAPI.isFollowing(id) }.getOrNull()
                ?.let {
                    // The server's answer goes to the affinity store even when the user has
                    // already tapped, and only the local flag is protected.
                    TherapistAffinityStore.recordFollow(id, it)
                    if (!userToggledFavorite) isFavorite = it
                }
        }
    }
    if (confirmBlock) {
        // Confirming blocks the therapist in the store only when a server id exists, but it always
        // sets isBlocked, so the preview banner shows either way.
        AlertDialog(
            onDismissRequest = { confirmBlock = false },
            confirmButton = {
                TextButton(onClick = {
                    therapist.serverId?.let { BlockedTherapistsStore.block(it) }
                    isBlocked = true; confirmBlock = false
                }) {
                    Text(
                        L10n.reportBlock.t,
                        color = ui.error, fontWeight = FontWeight.Bold,
                    )
                }
            },
            dismissButton = {
                TextButton(onClick = { confirmBlock = false }) {
                    Text(L10n.cancel.t)
                }
            },
            title = { Text(L10n.reportBlockTitle.t) },
            text = {
                Text(
                    L10n.reportBlockBody.t,
                    fontSize = 13.sp,
                )
            },
        )
    }

    // Report sheet for the therapist; only shown when the therapist has a server id.
    if (isReporting) {
        therapist.serverId?.let { id ->
            ModalBottomSheet(onDismissRequest = { isReporting = false }) {
                DisableNavBarScrim()
                // The last lambda runs when blocking is chosen from the sheet, writing the block
                // to the store and showing the banner.
                ReportSheet(
                    ReportAPI.Target.Worker(id),
                    therapist.name,
                    { isReporting = false },
                    {
                        BlockedTherapistsStore.block(id)
                        isBlocked = true
                    },
                )
            }
        }
    }

    // Report sheet for a single review; blocking is offered only when the therapist has a server id.
    reportingReview?.let { review ->
        review.serverId?.let { reviewId ->
            ModalBottomSheet(onDismissRequest = { reportingReview = null }) {
                DisableNavBarScrim()
                // A review without a server id opens no sheet, and an empty reviewer name is shown
                // as the localized anonymous label.
                ReportSheet(
                    ReportAPI.Target.Review(reviewId),
                    review.reviewerName.ifEmpty { L10n.reviewAnonymous.t },
                    { reportingReview = null },
                    therapist.serverId?.let { id ->
                        {
                            BlockedTherapistsStore.block(id)
                            isBlocked = true
                        }
                    },
                )
            }
        }
    }

    // Full-screen overlays replace the detail content while open.
    videoUrl?.let { url ->
        VideoPlayerScreen(url) { videoUrl = null }
        // Returning here skips the detail list entirely, while the dialog and report sheets
        // composed above still show. When both overlays are set, only the video appears.
        return
    }
    photoViewer?.let { (photos, startIndex) ->
        PhotoGalleryScreen(photos, startIndex) { photoViewer = null }
        return
    }

    GlassLayer(Modifier.fillMaxSize().background(ui.beigeLight)) {
        // The 140dp bottom padding keeps the last rows clear of the collapsing booking bar drawn
        // over the list.
        LazyColumn(
            state = listState,
            contentPadding = PaddingValues(start = 20.dp, end = 20.dp, bottom = 140.dp),
            verticalArrangement = Arrangement.spacedBy(28.dp),
            modifier = Modifier.fillMaxSize()
                .statusBarsPadding()
                .glassBackdrop(),
        ) {
            // Back + title + actions
            item {
                // The header owns no state; its callbacks only flip this screen's flags for the
                // menu, the report sheet and the block confirmation.
                TherapistHeader(
                    navigator = navigator,
                    ui = ui,
                    therapist = therapist,
                    context = context,
                    showMenu = showMenu,
                    isBlocked = isBlocked,
                    onShowMenu = { showMenu = it },
                    onReport = { isReporting = true },
                    onBlock = { confirmBlock = true },
                    onUnblock = { isBlocked = false },
                )
            }
            // Blocked-therapist banner.
            if (isBlocked) {
                // Shown whenever the local isBlocked flag is set, whether it came from the store
                // at start or from a block action.
                item {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        Icon(Icons.Rounded.Block, null, tint = ui.error, modifier = Modifier.size(16.dp))
                        Text(
                            L10n.previewMode.t,
                            fontSize = 12.sp,
                            color = ui.error,
                            fontWeight = FontWeight.SemiBold,
                            modifier = Modifier.weight(1f),
                        )
                        // Unblocking here clears both the local flag and the persisted entry,
                        // passing serverId even if it is null.
                        IconButton(onClick = { isBlocked = false; BlockedTherapistsStore.unblock(therapist.serverId) }) {
                            Text(
                                L10n.profileUnblock.t,
                                fontSize = 13.sp,
                                color = ui.error, fontWeight = FontWeight.Bold,
                            )
                        }
                    }
                }
            }
            (model.state as? TherapistDetailViewModel.LoadState.Failed)?.let { failed ->
                item {
                    // Appears only in the Failed state and shows the failure message on one line,
                    // cut off with an ellipsis.
                    val spa = LocalSpa.current
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp)
                            .background(
                                spa.errorBackground,
                                RoundedCornerShape(8.dp),
                            )
                            .border(1.dp, spa.errorStroke, RoundedCornerShape(8.dp))
                            .padding(horizontal = 10.dp, vertical = 6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                    ) {
                        Icon(Icons.Rounded.WifiOff, null, tint = spa.errorStroke, modifier = Modifier.size(12.dp))
                        Text(
                            failed.message,
                            fontSize = 10.sp, color = spa.error,
                            maxLines = 1, overflow = TextOverflow.Ellipsis,
                            modifier = Modifier.weight(1f),
                        )
                        // retry runs in the screen's coroutine scope, so leaving the screen
                        // cancels it.
                        TextButton(onClick = { scope.launch { model.retry() } }) {
                            Text(L10n.retry.t, fontSize = 10.sp, color = spa.error, fontWeight = FontWeight.SemiBold)
                        }
                    }
                }
            }

            // ── Media header + photo/video viewers
            item {
                // The header never opens overlays itself; it sets videoUrl or photoViewer, and the
                // early returns above then swap in the viewer.
                DetailHeader(
                    detail = detail,
                    timeline = displayTimeline,
                    enteredAt = entranceAnimate,
                    onPlayVideo = { videoUrl = it },
                    onOpenPhotos = { photos, index -> photoViewer = photos to index },
                )
            }

            // ── Quick-action pill buttons
            item {
                // The screen owns isFavorite, and a change from ActionRow also marks it as
                // user-made so the follow check cannot overwrite it.
                ActionRow(
                    timeline = displayTimeline,
                    enteredAt = entranceAnimate,
                    therapist = therapist,
                    detail = detail,
                    ui = ui,
                    haptics = haptics,
                    scope = scope,
                    isFavorite = isFavorite,
                    onFavoriteChange = {
                        isFavorite = it
                        userToggledFavorite = true
                    },
                )
            }

            // ── About
            val loadFinished = model.state is TherapistDetailViewModel.LoadState.Loaded ||
                model.state is TherapistDetailViewModel.LoadState.Failed
            // The section is shown when trimmed text exists or once loading has ended as Loaded or
            // Failed. For example, about "  " trims to empty, so it stays hidden while Loading and
            // then shows with empty text.
            val aboutText = detail.about.trim()
            if (aboutText.isNotEmpty() || loadFinished) {
                item {
                    AboutSection(
                        timeline = displayTimeline,
                        enteredAt = entranceAnimate,
                        ui = ui,
                        aboutText = aboutText
                    )
                }
            }

            // ── Interactive date/time grid
            if (detail.timeSlots.isNotEmpty()) {
                // With no slots, the grid is left out, and model.selectedTimeSlot keeps whatever
                // value the model holds.
                item {
                    TimeSlotsSection(
                        timeline = displayTimeline,
                        enteredAt = entranceAnimate,
                        ui = ui,
                        detail = detail,
                        model = model
                    )
                }
            }

            // ── Services list
            if (detail.services.isNotEmpty()) {
                item {
                    ServicesHeader(
                        ui = ui,
                        timeline = displayTimeline,
                        enteredAt = entranceAnimate
                    )
                }
                // Rows are built by index, and each gets its index plus the shared timeline and
                // start time.
                items(detail.services.size) { index ->
                    val service = detail.services[index]
                    // Opening a service passes the model's fare origin pair as two nullable values
                    // together with the selected slot, so ServiceDetail sees the same context a
                    // booking would.
                    ServiceRow(
                        service = service,
                        index = index,
                        timeline = displayTimeline,
                        enteredAt = entranceAnimate,
                        onBook = { startBooking(draft, therapist, model, navigator, service) },
                        onOpenDetail = {
                            navigator.push(
                                AppRoute.ServiceDetail(
                                    ServiceDetailContext(
                                        therapist, service,
                                        model.fareOrigin?.first, model.fareOrigin?.second, model.selectedTimeSlot,
                                    ),
                                ),
                            )
                        },
                    )
                }
            } else if (model.state is TherapistDetailViewModel.LoadState.Loading) {
                // The placeholder shows only while Loading with no services; Loaded or Failed with
                // none shows nothing here.
                item { ServicesLoading(ui) }
            }

            // ── Reviews
            item {
                // Always shown, even before any reviews have loaded.
                ReviewsHeader(
                    timeline = displayTimeline,
                    enteredAt = entranceAnimate,
                    ui = ui,
                    therapist = therapist,
                    detail = detail,
                    navigator = navigator
                )
            }
            // Branches are checked in order: listed reviews, then a placeholder while loading,
            // then NoReviews only for a count of zero or less. A reviewCount of 5 with an empty
            // list therefore shows only the header.
            if (detail.reviews.isNotEmpty()) {
                items(detail.reviews.size) { index ->
                    val review = detail.reviews[index]
                    ReviewRow(
                        review = review,
                        timeline = displayTimeline,
                        enteredAt = entranceAnimate,
                        ui = ui,
                        onReport = { reportingReview = review },
                    )
                }
            } else if (model.state is TherapistDetailViewModel.LoadState.Loading) {
                item { ReviewsLoading(ui) }
            } else if (detail.reviewCount <= 0) {
                item {
                    NoReviews(
                        timeline = displayTimeline,
                        enteredAt = entranceAnimate,
                        ui = ui,
                    )
                }
            }
        }
        // The cheapest priced service drives the bottom booking bar.
        val minService = detail.services
            .filter { it.price > 0 }
            .minByOrNull { it.price }
        // Only services priced above zero count. For example, prices 0, 50 and 30 give the 30
        // service, and a list of only zero prices shows no bar.
        if (minService != null) {
            // Visibility is derived from the shared list state, so the bar collapses and returns
            // as the list scrolls.
            val visible = rememberBottomBarVisible(listState)
            CollapsingBottomBar(visible, Modifier.align(Alignment.BottomCenter)) {
                BottomBarContent(
                    service = minService,
                    onBook = { startBooking(draft, therapist, model, navigator, minService) },
                )
            }
        }
    }
}

/**
 * Does nothing without a selected slot or without any upcoming date, leaving the draft's
 * reservation as it was.
 */
fun seedReservation(model: TherapistDetailViewModel, draft: BookingDraft) {
    val slot = model.selectedTimeSlot ?: return
    // Default to the first upcoming date, moving to the next one if that slot has already passed.
    val date = DateOption.upcoming.firstOrNull() ?: return
    // The draft turns date and slot into a start time, which is read back and compared with the
    // current time as epoch milliseconds.
    draft.setReservation(date, slot)
    val start = draft.reservationDate
    // Only one step forward is made. If the first date's slot has passed and a second date exists,
    // the second is used; with a single upcoming date, the past start is kept.
    if (start != null && start < System.currentTimeMillis() && DateOption.upcoming.size > 1) {
        draft.setReservation(DateOption.upcoming[1], slot)
    }
}

/**
 * Order matters: the draft is started with therapist and service, then given the fare origin, then
 * a reservation, and only then is the booking route pushed, so that screen opens on a filled
 * draft.
 */
fun startBooking(
    draft: BookingDraft,
    therapist: Therapist,
    model: TherapistDetailViewModel,
    navigator: AppNavigator,
    service: TherapistService,
) {
    draft.start(therapist, service)
    // The model's fare origin is passed as is, including null when the model has none.
    draft.setTherapistLocation(model.fareOrigin)
    seedReservation(model, draft)
    navigator.push(AppRoute.Booking)
}
