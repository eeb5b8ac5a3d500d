/*
 * The smaller screens behind routes: service detail, all reviews, saved therapists, becoming a
 * therapist, the concierge and the contact methods. Each draws on the settings page chrome.
 */
package com.norberex.massage.ui.misc

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import android.os.SystemClock
import com.norberex.massage.core.auth.AuthGate
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.richtext.RichContentParser
import com.norberex.massage.core.store.BrowseLayoutStore
import com.norberex.massage.core.store.MessagingStore
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.core.theme.money
import com.norberex.massage.model.ConversationType
import com.norberex.massage.model.Therapist
import com.norberex.massage.model.TherapistReview
import com.norberex.massage.network.ContactLinkAPI
import com.norberex.massage.network.ContactLinkItem
import com.norberex.massage.network.FollowAPI
import com.norberex.massage.network.OrdersAPI
import com.norberex.massage.network.ProductAPI
import com.norberex.massage.network.ReviewsAPI
import com.norberex.massage.ui.components.ReviewCard
import com.norberex.massage.ui.components.RichContentView
import com.norberex.massage.ui.components.SpaIcon
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.order.openConcierge
import com.norberex.massage.ui.nav.AppRoute
import com.norberex.massage.ui.nav.LocalBookingDraft
import com.norberex.massage.ui.nav.LocalNavigator
import com.norberex.massage.ui.nav.ServiceDetailContext
import com.norberex.massage.ui.profile.MenuRow
import com.norberex.massage.ui.profile.SettingsPage
import com.norberex.massage.ui.profile.SettingsSection
import kotlinx.coroutines.launch

/** One service: duration and price, its rich description from the server, and the booking bar. */
@Composable
fun ServiceDetailScreen(context: ServiceDetailContext) {
    val spa = LocalSpa.current
    val service = context.service
    // Seeded from the service's own descContent so text shows before any fetch; keyed on service,
    // so a different service starts over from its own content.
    val blocks = remember(service) { mutableStateOf(RichContentParser.parse(service.descContent)) }
    // Keyed on productId alone, so the server copy is fetched again only when the product changes.
    LaunchedEffect(service.productId) {
        // With no product id the locally parsed descContent stays the only description.
        val id = service.productId ?: return@LaunchedEffect
        // A thrown error or null result leaves the current blocks as they are; a fetched HTML
        // string replaces them once parsed.
        runCatching { ProductAPI.htmlContent(id) }.getOrNull()?.let { blocks.value = RichContentParser.parse(it) }
    }
    Box(Modifier.fillMaxSize()) {
        SettingsPage(service.name) {
            Text(
                "${service.duration} ${L10n.unitMin.t} · ${service.price.money(service.currency)}",
                color = spa.gold, fontSize = 15.sp, fontWeight = FontWeight.SemiBold,
            )
            RichContentView(blocks.value)
            // Leaves 80 dp below the description so its end is not hidden under the booking bar
            // drawn over the page's bottom.
            Spacer(Modifier.height(80.dp))
        }
        Box(Modifier.align(Alignment.BottomCenter)) {
            // The booking bar gets the service, the current booking draft, the route context and
            // the navigator, and is drawn at once as a composable.
            MiscScreensServiceDetailScreenClosure2x2(service, LocalBookingDraft.current, context, LocalNavigator.current)()
        }
    }
}

/** Every review of one therapist, a page at a time as the end of the list comes up. */
@Composable
fun AllReviewsScreen(workerId: String) {
    val reviews = remember(workerId) { mutableStateListOf<TherapistReview>() }
    // -1 means no answer yet, so the empty message below can't flash before the first page
    // arrives; 0 means the server reported no reviews.
    val total = remember(workerId) { mutableIntStateOf(-1) }
    // Zero-based here; the request adds one, so the first fetch asks for page 1.
    val page = remember(workerId) { mutableIntStateOf(0) }
    // Reruns on each page change, appending that page's rows; a failed fetch changes neither list
    // nor total, so page stays put.
    LaunchedEffect(workerId, page.intValue) {
        runCatching { ReviewsAPI.workerComments(workerId, page.intValue + 1) }.getOrNull()?.let { (rows, count) ->
            reviews.addAll(rows)
            total.intValue = count
        }
    }
    SettingsPage(L10n.reviewsLabel.t) {
        // Shown only for a reported total of zero, never while the total is still -1.
        if (total.intValue == 0) Text(L10n.reviewsEmpty.t, color = LocalSpa.current.textSecondary, fontSize = 13.sp)
        SettingsSection(null) {
            reviews.forEachIndexed { i, review ->
                if (i > 0) HorizontalDivider(color = LocalSpa.current.beige)
                Box(Modifier.padding(horizontal = 14.dp)) { ReviewCard(review) }
                // Only the last row, and only while fewer rows are loaded than the total, asks for
                // more.
                if (i == reviews.lastIndex && reviews.size < total.intValue) {
                    // Rounds up to whole pages of 20: with 20 rows loaded, page becomes 1 and page
                    // 2 is requested; with 40, page 3. Keyed on the row count, so it fires once
                    // per growth.
                    LaunchedEffect(reviews.size) { page.intValue = (reviews.size + 19) / 20 }
                }
            }
        }
    }
}

/** Replaces [therapists] with the first page of the account's saved therapists. */
internal suspend fun loadSaved(therapists: SnapshotStateList<Therapist>) {
    // Asks for page 1 of up to 50 and keeps the records half of the pair; on any failure it
    // returns before touching the list, so what was shown stays.
    val records = runCatching { FollowAPI.savedWorkers(1, 50).first }.getOrNull() ?: return
    // Cleared only after a successful fetch, then refilled in one go.
    therapists.clear()
    therapists.addAll(records.map { Therapist.from(it) })
}

/** The therapists the user saved, in the home screen's card grid; pull to reload. */
@Composable
fun SavedTherapistsScreen() {
    val nav = LocalNavigator.current
    val therapists = remember { mutableStateListOf<Therapist>() }
    val refreshing = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // The moment the screen first composed, kept across recompositions; each grid cell receives it
    // twice.
    val enteredAt = remember { SystemClock.uptimeMillis() }
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // Lane width and the grid's column count both follow the screen width in dp.
    val laneWidth = BrowseLayoutStore.laneWidth(screenWidth)
    // The first load runs once on entry through the same closure as pull-to-refresh, which is
    // handed the refreshing flag and the list.
    LaunchedEffect(Unit) { MiscScreensSavedTherapistsScreenClosure2x2x1x1(refreshing, therapists)(this) }
    SettingsPage(L10n.profSavedTherapists.t) {
        PullToRefreshBox(
            isRefreshing = refreshing.value,
            onRefresh = { scope.launch { MiscScreensSavedTherapistsScreenClosure2x2x1x1(refreshing, therapists)(this) } },
            modifier = Modifier.fillMaxWidth().height(LocalConfiguration.current.screenHeightDp.dp),
        ) {
            LazyVerticalStaggeredGrid(
                columns = StaggeredGridCells.Fixed(BrowseLayoutStore.columnCount(screenWidth)),
                contentPadding = PaddingValues(bottom = 48.dp),
                verticalItemSpacing = BrowseLayoutStore.laneSpacing,
                horizontalArrangement = Arrangement.spacedBy(BrowseLayoutStore.laneSpacing),
            ) {
                items(
                    count = therapists.size,
                    key = MiscScreensSavedTherapistsScreenInvokeLambdaLambdaInlinedItemsIndexedDefaultClosure2x3x6x5x1({ _, t -> t.id }, therapists),
                    contentType = MiscScreensSavedTherapistsScreenInvokeLambdaLambdaInlinedItemsIndexedDefaultClosure2x3x6x5x2(therapists),
                    span = MiscScreensSavedTherapistsScreenInvokeLambdaLambdaInlinedItemsIndexedDefaultClosure2x3x6x5x3({ _, _ -> StaggeredGridItemSpan.SingleLane }, therapists),
                ) { i ->
                    MiscScreensSavedTherapistsScreenInvokeLambdaLambdaInlinedItemsIndexedDefaultClosure2x3x6x5x4(therapists, laneWidth, enteredAt, enteredAt, nav)(this, i)
                }
            }
        }
    }
}

/**
 * One icon-and-text line of the recruitment lists; highlight tints the 16 dp icon gold instead of
 * the secondary text color.
 */
@Composable
internal fun RecruitRow(icon: String, text: String, highlight: Boolean = false) {
    val spa = LocalSpa.current
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        SpaIcon(icon, tint = if (highlight) spa.gold else spa.textSecondary, size = 16.dp)
        Spacer(Modifier.size(12.dp))
        Text(text, color = spa.text, fontSize = 14.sp)
    }
}

/**
 * Inset 16 dp on both sides, matching RecruitRow's horizontal padding.
 */
@Composable
internal fun RecruitDivider() {
    HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = LocalSpa.current.beige)
}

/** Recruitment: who is wanted, what is offered, and the team's contact channels to apply. */
@Composable
fun BecomeTherapistScreen() {
    val nav = LocalNavigator.current
    val scope = rememberCoroutineScope()
    SettingsPage(L10n.menuBecomeTherapist.t) {
        Text(L10n.recruitHeadline.t, color = LocalSpa.current.text, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
        // The requirement and benefit rows come from helpers that draw into this Column's scope.
        SettingsSection(L10n.secWhoLookingFor.t) { Column { recruitRequirementsSection(this) } }
        SettingsSection(L10n.secWhatWeOffer.t) { Column { recruitBenefitsSection(this) } }
        SettingsSection(L10n.secApply.t) {
            MenuRow("person.2", L10n.contactTeam.t, L10n.contactTeamSub.t) {
                // The login gate runs first; only after it passes are the contact links fetched.
                AuthGate.requireLogin { scope.launch { openContactMethods(nav) } }
            }
        }
    }
}

/** Support: the concierge chat of the latest order, the orders, and the other channels. */
@Composable
fun ConciergeScreen() {
    val nav = LocalNavigator.current
    val scope = rememberCoroutineScope()
    SettingsPage(L10n.conciergeTitle.t) {
        SettingsSection(null) {
            MenuRow("bubble.left.and.bubble.right", L10n.contactConcierge.t, null) {
                // Signed in first, then the latest order is looked up on the screen's scope.
                AuthGate.requireLogin { scope.launch { openSupportChat(nav) } }
            }
            RecruitDivider()
            // The orders list opens with a null route argument.
            MenuRow("list.bullet", L10n.ccViewOrders.t, null) { AuthGate.requireLogin { nav.push(AppRoute.Orders(null)) } }
            RecruitDivider()
            MenuRow("ellipsis.bubble", L10n.ccMoreChannels.t, null) {
                AuthGate.requireLogin { scope.launch { openContactMethods(nav) } }
            }
        }
    }
}

/** Opens the concierge chat of the latest order; with no order yet, the messages list on its support tab. */
private suspend fun openSupportChat(nav: AppNavigator) {
    // Asks for one order on the first page; null records, an empty page or any failure all yield
    // no latest order.
    val latest = runCatching { OrdersAPI.myOrders(pageNo = 1, pageSize = 1).records?.firstOrNull()?.id }.getOrNull()
    if (latest != null) {
        openConcierge(latest, nav)
    } else {
        // The tab is chosen before the push, so the messages list opens on its support tab.
        MessagingStore.selectUiTab(ConversationType.Support)
        nav.push(AppRoute.Messages)
    }
}

/** Fetches the contact links (a signed-in call) and shows them; on failure the user stays put. */
private suspend fun openContactMethods(nav: AppNavigator) {
    val items = runCatching { ContactLinkAPI.getContactLinks() }.getOrNull() ?: return
    // The fetched links travel inside the route, so the contact screen draws them without a fetch
    // of its own.
    nav.push(AppRoute.ContactMethods(items))
}

/** The contact channels from the server; a tap opens the channel's link. */
@Composable
fun ContactMethodsScreen(items: List<ContactLinkItem>) {
    val ctx = LocalContext.current
    SettingsPage(L10n.ccMoreChannels.t) {
        SettingsSection(null) {
            items.forEachIndexed { i, item ->
                if (i > 0) RecruitDivider()
                // A missing title shows as an empty label; the account is the row's subtitle.
                MenuRow("link", item.title.orEmpty(), item.account) {
                    // With no link the tap does nothing; a failed startActivity, such as no app to
                    // open the link, is swallowed.
                    item.linkUrl?.let { url -> runCatching { ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) } }
                }
            }
        }
    }
}
