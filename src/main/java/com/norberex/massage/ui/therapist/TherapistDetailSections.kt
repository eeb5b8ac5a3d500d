/*
 * Composables for the list sections of the therapist detail screen. The screen holds plain values
 * and callbacks, but the closure classes that draw the header and the media take MutableState, so
 * forwarding wraps each pair in a state whose reads return the value and whose writes call the
 * callback. Every section passes its entrance index with timeline and enteredAt to detailEntrance,
 * which staggers how the sections appear. ActionRow flips the follow heart at once and then sends
 * the change to FollowAPI, putting the heart back if the call fails.
 */
package com.norberex.massage.ui.therapist

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.auth.AuthGate
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.Haptics
import com.norberex.massage.core.store.TherapistAffinityStore
import com.norberex.massage.core.theme.SpaPalette
import com.norberex.massage.core.theme.money
import com.norberex.massage.model.Therapist
import com.norberex.massage.model.TherapistDetail
import com.norberex.massage.model.TherapistReview
import com.norberex.massage.model.TherapistService
import com.norberex.massage.network.FollowAPI
import com.norberex.massage.ui.components.BookingBar
import com.norberex.massage.ui.components.ReviewCard
import com.norberex.massage.ui.components.SpaIcon
import com.norberex.massage.ui.components.detailEntrance
import com.norberex.massage.ui.components.pressScale
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The sections TherapistDetailScreen lists, drawn by the screen's closure classes where one exists.
// Entrance indexes as the closures number them: 0 media, 1 actions, 2 about, 3 availability,
// 4 services label, 5+i service rows; reviews follow the rows.

/** The screen keeps plain values and callbacks; the closures take MutableState: reads see [current], writes go to [onSet]. */
private fun <T> forwarding(current: T, onSet: (T) -> Unit): MutableState<T> = object : MutableState<T> {
    // Reads return the value captured when the wrapper was built, so a write does not change what
    // value returns; the new value is seen only after the screen recomposes and passes it in
    // again.
    override var value: T
        get() = current
        set(v) = onSet(v)
    // Destructuring, as in val (v, set) = state, yields the captured value and the callback.
    override fun component1(): T = current
    override fun component2(): (T) -> Unit = onSet
}

@Composable
internal fun LazyItemScope.TherapistHeader(
    navigator: AppNavigator,
    ui: SpaPalette,
    therapist: Therapist,
    context: Context,
    showMenu: Boolean,
    isBlocked: Boolean,
    onShowMenu: (Boolean) -> Unit,
    onReport: () -> Unit,
    onBlock: () -> Unit,
    onUnblock: () -> Unit,
) {
    // The menu flag is forwarded both ways. Report and block always read false, and only a write
    // of true calls their callback. Blocked reads isBlocked, and only a write of false calls
    // onUnblock; writing true does nothing here.
    TherapistDetailScreenTherapistDetailScreenClosure11x1x1x1(
        navigator, ui, therapist, context,
        forwarding(showMenu, onShowMenu),
        forwarding(false) { if (it) onReport() },
        forwarding(isBlocked) { if (!it) onUnblock() },
        forwarding(false) { if (it) onBlock() },
    )(this)
}

@Composable
internal fun LazyItemScope.DetailHeader(
    detail: TherapistDetail,
    timeline: Long,
    enteredAt: Long,
    onPlayVideo: (String) -> Unit,
    onOpenPhotos: (List<String>, Int) -> Unit,
) {
    // Both states always read null, so only an opening write reaches the screen: a non-null URL
    // calls onPlayVideo, and a non-null viewer value is split into photos and index for
    // onOpenPhotos. Writing null to close either one calls nothing.
    TherapistDetailScreenTherapistDetailScreenClosure11x1x1x4(
        detail, timeline, enteredAt,
        forwarding(null) { url -> url?.let(onPlayVideo) },
        forwarding(null) { viewer -> viewer?.let { (photos, index) -> onOpenPhotos(photos, index) } },
    )(this)
}

/** The save (follow) heart; signed-out users sign in first. */
@Composable
internal fun ActionRow(
    timeline: Long,
    enteredAt: Long,
    therapist: Therapist,
    detail: TherapistDetail,
    ui: SpaPalette,
    haptics: Haptics,
    scope: CoroutineScope,
    isFavorite: Boolean,
    onFavoriteChange: (Boolean) -> Unit,
) {
    // Starts at 1f, which is full size; the heart icon below reads it on every frame through
    // Modifier.scale.
    val heartScale = remember { Animatable(1f) }
    // Set to true only by a tap on the heart, and handed to the effect together with the scale.
    val userToggledFavorite = remember { mutableStateOf(false) }
    // The effect restarts each time isFavorite changes, whether the change came from a tap or from
    // the screen.
    LaunchedEffect(isFavorite, block = TherapistDetailScreenTherapistDetailScreenClosure11x1x1x5x1x1x2x3x1x1(heartScale, userToggledFavorite))
    // A null or empty server id counts as no id. The chip is disabled without one, which is what
    // keeps id!! in the click handler non-null.
    val id = therapist.serverId?.takeIf { it.isNotEmpty() }
    Row(
        modifier = Modifier.detailEntrance(1, timeline, enteredAt),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier
                .pressScale()
                .clip(CircleShape)
                .background(if (isFavorite) ui.gold else ui.card)
                .clickable(enabled = id != null) {
                    // The block runs only once the user is signed in.
                    AuthGate.requireLogin {
                        // The new state is the opposite of isFavorite at the moment of the tap;
                        // for example, a saved therapist becomes follow = false.
                        val follow = !isFavorite
                        haptics.tick()
                        userToggledFavorite.value = true
                        // The UI changes before the network call, so the heart responds without
                        // waiting for the server.
                        onFavoriteChange(follow)
                        // recordFollow runs only after the server accepts the change, so the local
                        // affinity data never records a follow that failed.
                        scope.launch {
                            // A failed call puts the heart back.
                            runCatching { FollowAPI.setFollow(id!!, follow) }
                                .onSuccess { TherapistAffinityStore.recordFollow(id, follow) }
                                .onFailure { onFavoriteChange(!follow) }
                        }
                    }
                }
                .padding(horizontal = 14.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has a content description only when the therapist is saved; otherwise it is
            // null.
            SpaIcon(
                if (isFavorite) "heart.fill" else "heart",
                modifier = Modifier.scale(heartScale.value),
                tint = if (isFavorite) Color.White else ui.gold,
                size = 16.dp,
                contentDescription = if (isFavorite) L10n.commonSaved.t else null,
            )
        }
    }
}

@Composable
internal fun AboutSection(timeline: Long, enteredAt: Long, ui: SpaPalette, aboutText: String) {
    // Entrance index 2. An empty about text shows the localized placeholder instead of a blank
    // paragraph.
    Column(
        modifier = Modifier.detailEntrance(2, timeline, enteredAt),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(L10n.detailAbout.t, color = ui.text, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        Text(
            aboutText.ifEmpty { L10n.detailAboutEmpty.t },
            color = ui.textSecondary,
            fontSize = 14.sp,
            lineHeight = 21.sp,
        )
    }
}

@Composable
internal fun TimeSlotsSection(
    timeline: Long,
    enteredAt: Long,
    ui: SpaPalette,
    detail: TherapistDetail,
    model: TherapistDetailViewModel,
) {
    // All availability drawing and state live in AvailabilityBlock, which is handed the view
    // model.
    AvailabilityBlock(timeline, enteredAt, ui, detail, model).Content()
}

@Composable
internal fun ServicesHeader(ui: SpaPalette, timeline: Long, enteredAt: Long) {
    // Entrance index 4 is applied inside ServicesLabelItem, not here.
    ServicesLabelItem(ui, timeline, enteredAt).Content()
}

@Composable
internal fun ServiceRow(
    service: TherapistService,
    index: Int,
    timeline: Long,
    enteredAt: Long,
    onBook: () -> Unit,
    onOpenDetail: () -> Unit,
) {
    // The fully qualified name picks the shared component rather than this function of the same
    // name. Rows start at entrance index 5, so the third service, index 2, animates as item 7.
    com.norberex.massage.ui.components.ServiceRow(
        service = service,
        modifier = Modifier.detailEntrance(5 + index, timeline, enteredAt),
        onBook = onBook,
        onOpenDetail = onOpenDetail,
    )
}

@Composable
private fun SectionSpinner(ui: SpaPalette) {
    // A spinner 22 dp across, centred with 20 dp of padding above and below, shared by both
    // loading states.
    Box(Modifier.fillMaxWidth().padding(vertical = 20.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = ui.gold, strokeWidth = 2.dp, modifier = Modifier.size(22.dp))
    }
}

@Composable
internal fun ServicesLoading(ui: SpaPalette) = SectionSpinner(ui)

@Composable
internal fun ReviewsLoading(ui: SpaPalette) = SectionSpinner(ui)

/** "Reviews" with the rating and count; when the server holds more than are shown, the row opens all of them. */
@Composable
internal fun ReviewsHeader(
    timeline: Long,
    enteredAt: Long,
    ui: SpaPalette,
    therapist: Therapist,
    detail: TherapistDetail,
    navigator: AppNavigator,
) {
    val id = therapist.serverId?.takeIf { it.isNotEmpty() }
    // The header is clickable only when the server reports more reviews than the detail holds and
    // there is an id to open them with. For example, a count of 12 with 3 loaded gives true, and a
    // missing id always gives false, which keeps id!! non-null.
    val hasMore = id != null && detail.reviewCount > detail.reviews.size
    Row(
        modifier = Modifier.fillMaxWidth().detailEntrance(5 + detail.services.size, timeline, enteredAt)
            .clickable(enabled = hasMore) { navigator.push(AppRoute.AllReviews(id!!)) },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(L10n.reviewsLabel.t, color = ui.text, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        // With no reviews, only the title is shown, without a star or a count.
        if (detail.reviewCount > 0) {
            SpaIcon("star.fill", tint = ui.gold, size = 13.dp)
            Text(
                "${com.norberex.massage.ui.components.formatRating(detail.rating)} (${detail.reviewCount})",
                color = ui.textSecondary,
                fontSize = 13.sp,
            )
        }
        // The weighted spacer pushes the chevron to the far end of the row.
        Spacer(Modifier.weight(1f))
        if (hasMore) SpaIcon("chevron.right", tint = ui.gold, size = 12.dp)
    }
}

/** One review card; reviews with a server id can be reported. */
@Composable
internal fun ReviewRow(
    review: TherapistReview,
    timeline: Long,
    enteredAt: Long,
    ui: SpaPalette,
    onReport: () -> Unit,
) {
    // Every review row uses entrance index 6, whatever the number of services.
    Column(
        modifier = Modifier.fillMaxWidth().detailEntrance(6, timeline, enteredAt)
            .clip(RoundedCornerShape(16.dp)).background(ui.card).padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        ReviewCard(review)
        // Only reviews carrying a server id get the report flag.
        if (review.serverId != null) {
            Box(Modifier.align(Alignment.End).clip(CircleShape).clickable(onClick = onReport).padding(4.dp)) {
                SpaIcon("flag", tint = ui.textSecondary, size = 12.dp, contentDescription = L10n.reportTitle.t)
            }
        }
    }
}

@Composable
internal fun NoReviews(timeline: Long, enteredAt: Long, ui: SpaPalette) {
    // Shares entrance index 6 with the review rows.
    Text(
        L10n.reviewsEmpty.t,
        color = ui.textSecondary,
        fontSize = 13.sp,
        modifier = Modifier.detailEntrance(6, timeline, enteredAt),
    )
}

/** The floating bar: the cheapest service's price and "Book now". */
@Composable
internal fun BottomBarContent(service: TherapistService, onBook: () -> Unit) {
    // The price is the service's amount formatted with its own currency by money; the subtitle is
    // the service name.
    BookingBar(
        actionTitle = L10n.bookNow.t,
        subtitle = service.name,
        price = service.price.money(service.currency),
        onTap = onBook,
    )
}
