/*
 * Renders reusable pieces of the booking screens in Compose: a round back button, selectable
 * filter and time chips, a service row with an optional book pill, a floating booking bar, a
 * review card, and scroll watchers with the bar they drive. Every component takes its palette from
 * LocalSpa, and most play a haptic from rememberHaptics before calling the caller's lambda. For
 * auto-hiding bars, rememberBottomBarVisible turns scroll movement into a Boolean, and the caller
 * passes it to CollapsingBottomBar as its visible flag. BookingBar also sends its own measured
 * height to ToastLift so toasts can be placed relative to it.
 */
package com.norberex.massage.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.SubcomposeAsyncImage
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.rememberHaptics
import com.norberex.massage.core.store.MotionStore
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.core.theme.money
import com.norberex.massage.core.ui.SpaGlass
import com.norberex.massage.core.ui.spaGlass
import com.norberex.massage.model.TherapistReview
import com.norberex.massage.model.TherapistService
import com.norberex.massage.model.TimeSlot
import java.util.Locale

// Shared booking sub-components: chips, service row, booking bar, review card.

/** The back button as the callers that name its action `onClick` call it. */
@Composable
fun SpaBackButton(onClick: () -> Unit) = SpaBackButton(onTap = onClick)

@Composable
fun SpaBackButton(onTap: () -> Unit, modifier: Modifier = Modifier) {
    val spa = LocalSpa.current
    val haptics = rememberHaptics()
    // Modifier order matters here: clip comes before background, so the card fill is drawn as a
    // 36dp circle. The tick haptic always fires before onTap.
    Box(
        modifier = modifier
            .pressScale(scale = 0.9f)
            .size(36.dp)
            .clip(CircleShape)
            .background(spa.card)
            .clickable { haptics.tick(); onTap() },
        contentAlignment = Alignment.Center,
    ) {
        SpaIcon("chevron.left", tint = spa.text, size = 16.dp)
    }
}

// MARK: - Selectable chips

@Composable
fun FilterChip(label: String, selected: Boolean, onClick: () -> Unit) {
    val spa = LocalSpa.current
    val haptics = rememberHaptics()
    // Each colour comes from animateSelectionColor, with a target picked by selected: a selected
    // chip aims for a gold fill, white text and a transparent border, and an unselected one for
    // the card fill, secondary text and a beige border.
    val bg = animateSelectionColor(if (selected) spa.gold else spa.card, label = "filterChipBg")
    val fg = animateSelectionColor(if (selected) Color.White else spa.textSecondary, label = "filterChipFg")
    val borderColor = animateSelectionColor(if (selected) Color.Transparent else spa.beige, label = "filterChipBorder")
    // clickable comes before padding, so the 18 by 10 dp padding is part of the tap target. The
    // border uses the same CircleShape as the clip, so it follows the pill outline.
    Text(
        text = label,
        modifier = Modifier
            .pressScale(scale = 0.94f)
            .clip(CircleShape)
            .background(bg)
            .border(1.dp, borderColor, CircleShape)
            .clickable { haptics.selection(); onClick() }
            .padding(horizontal = 18.dp, vertical = 10.dp),
        color = fg,
        fontSize = 14.sp,
        fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
    )
}

/**
 * Draws one time slot as a pill whose look depends on selection, availability and the night flag.
 * The caller owns the selected state and updates it from onClick.
 */
@Composable
fun TimeChip(slot: TimeSlot, selected: Boolean, onClick: () -> Unit) {
    val spa = LocalSpa.current
    val haptics = rememberHaptics()
    // Colours follow the FilterChip pattern, except that unselected text uses spa.text and the
    // selected border stays gold, so a selected chip shows no separate border against its own gold
    // fill.
    val bg = animateSelectionColor(if (selected) spa.gold else spa.card, label = "chipBg")
    val fg = animateSelectionColor(if (selected) Color.White else spa.text, label = "chipFg")
    val borderColor = animateSelectionColor(if (selected) spa.gold else spa.beige, label = "chipBorder")
    // Alpha is applied outermost, so an unavailable slot dims its fill, border, text and moon icon
    // together to 40 percent, and it still shows selected colours if selected is also true.
    val base = Modifier
        .alpha(if (slot.isAvailable) 1f else 0.4f)
        .pressScale(scale = 0.94f)
        .clip(CircleShape)
        .background(bg)
        .border(1.dp, borderColor, CircleShape)
    // onClick is reached only for available slots. An unavailable one takes the tap with a reject
    // haptic and never reports a selection.
    val clickable = if (slot.isAvailable) {
        Modifier.clickable { haptics.selection(); onClick() }
    } else {
        // Unavailable slots still respond to tap so the user gets a
        // subtle reject pulse instead of the slot doing nothing in
        // silence.
        Modifier.clickable { haptics.reject() }
    }
    // Night slots get 12dp of horizontal padding instead of 18dp, which offsets part of the room
    // taken by the 9dp moon icon and its 4dp gap.
    Row(
        modifier = base
            .then(clickable)
            .padding(horizontal = if (slot.isNight) 12.dp else 18.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = slot.time,
            color = fg,
            fontSize = 14.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
        )
        if (slot.isNight) {
            // The moon tint turns white on a selected chip so it stays visible on the gold fill,
            // where a gold icon would blend in.
            SpaIcon(
                "moon.stars.fill",
                tint = animateSelectionColor(if (selected) Color.White else spa.gold, label = "chipMoon"),
                size = 9.dp,
            )
        }
    }
}

// MARK: - Service row

@Composable
fun ServiceRow(
    service: TherapistService,
    modifier: Modifier = Modifier,
    onBook: (() -> Unit)? = null,
    /** When non-null, tapping anywhere on the row invokes it and a
     *  small chevron is shown next to the name. Pass null to keep the
     *  row inert. */
    onOpenDetail: (() -> Unit)? = null,
) {
    val spa = LocalSpa.current
    // Whole row becomes tappable when a detail callback is provided;
    // otherwise the row stays display-only and the book pill remains
    // the only interactive element.
    val outerClickable = if (onOpenDetail != null) {
        // Only the row body calls onOpenDetail. The book pill has its own clickable, so a tap on
        // the pill is handled there and goes to onBook.
        Modifier.clickable { onOpenDetail() }
    } else Modifier
    // fillMaxWidth comes before the click modifier, so the whole card width is the tap target when
    // onOpenDetail is set.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .then(outerClickable),
        shape = RoundedCornerShape(14.dp),
        color = spa.card,
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(spa.beige),
                contentAlignment = Alignment.Center,
            ) {
                // A null imageUrl and an empty one both count as no image and show the faint
                // sparkles placeholder. A non-empty URL that fails to load falls back to the same
                // icon through the error slot.
                val url = service.imageUrl?.takeIf { it.isNotEmpty() }
                if (url != null) {
                    // No loading slot is given, so while the image loads the 56dp box shows only
                    // its beige background.
                    SubcomposeAsyncImage(
                        model = url,
                        contentDescription = null,
                        modifier = Modifier.size(56.dp),
                        contentScale = ContentScale.Crop,
                        error = {
                            SpaIcon("sparkles", tint = spa.gold.copy(alpha = 0.4f), size = 16.dp)
                        },
                    )
                } else {
                    SpaIcon("sparkles", tint = spa.gold.copy(alpha = 0.4f), size = 16.dp)
                }
            }
            // The text column takes the remaining width with weight 1f. This pushes the book pill
            // to the row's end and makes long text shrink instead of the thumbnail or the pill.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    // Long names wrap to at most two lines and are then
                    // ellipsised. The 1f weight lets the chevron stay
                    // anchored on the right regardless of name length.
                    Text(
                        text = service.name,
                        modifier = Modifier.weight(1f),
                        color = spa.text,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                    if (onOpenDetail != null) {
                        SpaIcon("chevron.right", tint = spa.textSecondary.copy(alpha = 0.6f), size = 10.dp)
                    }
                }
                // Builds the meta line from duration, the localized minutes unit and money(price,
                // currency). For a 60-minute service it reads 60, the unit, a middle dot, then the
                // formatted price.
                Text(
                    text = "${service.duration} ${L10n.unitMin.t} · ${money(service.price, service.currency)}",
                    color = spa.textSecondary,
                    fontSize = 13.sp,
                )
                // Short blurb under the duration, ellipsised after two
                // lines. Sourced from the service's `descContent`;
                // skipped when missing or when the description just
                // repeats the service name.
                serviceBlurb(service)?.let { blurb ->
                    Text(
                        text = blurb,
                        color = spa.textSecondary.copy(alpha = 0.8f),
                        fontSize = 12.sp,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
            // The pill needs both a positive price and an onBook callback. A service priced at 0,
            // or a row shown without onBook, has no booking action at all.
            if (service.price > 0 && onBook != null) {
                Text(
                    text = L10n.serviceBook.t,
                    modifier = Modifier
                        .pressScale(scale = 0.92f)
                        .clip(CircleShape)
                        .border(1.2.dp, spa.gold, CircleShape)
                        .clickable { onBook() }
                        .padding(horizontal = 20.dp, vertical = 8.dp),
                    color = spa.gold,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}

/**
 * One-line description for a service row taken from `descContent`,
 * with tabs replaced by spaces and surrounding whitespace trimmed.
 * Returns null when it is empty or equals the name (ignoring case) so
 * the row layout collapses cleanly instead of carrying an empty Text(…) slot.
 */
private fun serviceBlurb(service: TherapistService): String? {
    // Only tab characters are replaced before trimming, so "\tHot stone \t" becomes " Hot stone  "
    // and then "Hot stone".
    val raw = service.descContent
        ?.replace("\t", " ")
        ?.trim()
    if (raw.isNullOrEmpty()) return null
    // The name check runs on the cleaned text. With the name "Hot Stone", a descContent of "  hot
    // stone\t" is dropped, while "Hot stone with oils" is kept.
    if (raw.equals(service.name, ignoreCase = true)) return null
    return raw
}

// MARK: - Floating booking bar (glassy)

@Composable
fun BookingBar(
    actionTitle: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    price: String? = null,
    icon: String? = null,
    highlighted: Boolean = false,
    badge: String? = null,
    disabled: Boolean = false,
    onTap: () -> Unit = {},
) {
    val haptics = rememberHaptics()
    val spa = LocalSpa.current
    // Measure the booking bar host and report its height through
    // ToastLift so toasts can sit above this bar.
    val density = LocalDensity.current
    // The measured height starts at 0.dp. ToastLift receives zero on the first composition and the
    // real height only after the first layout writes this state.
    var measuredHeightDp by remember { mutableStateOf(0.dp) }
    ToastLift(measuredHeightDp)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .spaGlass(SpaGlass.surface, RoundedCornerShape(44.dp))
            .navigationBarsPadding()
            .onSizeChanged { size ->
                val h = with(density) { size.height.toDp() }
                // onSizeChanged sits after navigationBarsPadding and before the inner padding. The
                // reported height therefore includes the 14 and 12 dp inner padding and the
                // content, but not the navigation bar inset. The state is written only when the
                // value actually differs.
                if (h != measuredHeightDp) measuredHeightDp = h
            }
            .padding(start = 20.dp, end = 20.dp, top = 14.dp, bottom = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A non-null badge adds a full-width warning strip above everything else. Its text stops
        // at two lines and is clipped, not ellipsised.
        if (badge != null) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color(0.80f, 0.25f, 0.20f))
                    .padding(horizontal = 14.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(7.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SpaIcon("exclamationmark.circle.fill", tint = Color.White, size = 15.dp)
                Text(text = badge, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, maxLines = 2)
            }
        }
        // Price row (optional)
        if (subtitle != null && price != null) {
            // The pill appears only when subtitle and price are both non-null; passing just one
            // shows nothing. RoundedCornerShape(50) gives the glass surface a capsule outline.
            Row(
                modifier = Modifier
                    .spaGlass(SpaGlass.surface, RoundedCornerShape(50))
                    .padding(horizontal = 14.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(text = subtitle, color = spa.textSecondary, fontSize = 12.sp, fontWeight = FontWeight.Medium)
                Text(text = price, color = spa.gold, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            }
        }
        // Action button. In the disabled state it is not clickable and
        // is drawn at alpha 0.5.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .alpha(if (disabled) 0.5f else 1f)
                .pressScale(enabled = !disabled)
                .clip(CircleShape)
                .then(
                    if (highlighted) Modifier.border(1.4.dp, spa.gold, CircleShape)
                    else Modifier.background(spa.gold),
                )
                .let { if (disabled) it else it.clickable { haptics.tick(); onTap() } }
                .padding(vertical = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // In the highlighted style the button has a gold outline with gold text and icon over
            // the glass; otherwise it is filled gold with white text. When disabled, the clickable
            // is left out entirely, so neither the tick haptic nor onTap runs, and pressScale
            // receives enabled = false.
            Text(
                text = actionTitle,
                color = if (highlighted) spa.gold else Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // The icon name goes to SpaIcon as given and is drawn after the title with 8dp
            // spacing, centred together with the title.
            if (icon != null) {
                SpaIcon(icon, tint = if (highlighted) spa.gold else Color.White, size = 16.dp)
            }
        }
    }
}

// MARK: - Review card

@Composable
fun ReviewCard(
    review: TherapistReview,
    modifier: Modifier = Modifier,
    /** Optional tap handler; currently not used by the card. */
    onTap: (() -> Unit)? = null,
) {
    val spa = LocalSpa.current
    // One translation state per card so each review translates
    // independently.
    val tx = com.norberex.massage.ui.components.rememberTranslation(review.text)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.Top) {
            TherapistAvatar(review.avatarURL, size = 34.dp)
            Spacer(Modifier.width(10.dp))
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                // An empty reviewerName is replaced by the localized anonymous label. A null
                // dateText leaves out the date line, leaving only the name.
                Text(text = review.reviewerName.ifEmpty { L10n.reviewAnonymous.t }, color = spa.text, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                review.dateText?.let { Text(text = it, color = spa.textSecondary, fontSize = 11.sp) }
            }
            // Rating + translate link in a column so the compact stars
            // stay anchored top-right and the translate chip sits
            // directly beneath.
            Column(
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Row(horizontalArrangement = Arrangement.spacedBy(2.dp), verticalAlignment = Alignment.CenterVertically) {
                    // Exactly five stars are drawn, and star i is filled when i is below the
                    // rating. A rating of 3 fills indices 0, 1 and 2 and leaves two outline stars;
                    // ratings above 5 fill all five, and 0 or less fills none.
                    repeat(5) { i -> SpaIcon(if (i < review.rating) "star.fill" else "star", tint = if (i < review.rating) spa.gold else spa.textSecondary.copy(alpha = 0.4f), size = 11.dp) }
                }
                // TranslateControl gets the same tx state that the body text reads, which links
                // the control under the stars to the text shown below.
                com.norberex.massage.ui.components.TranslateControl(tx)
            }
        }
        if (review.text.isNotEmpty()) {
            // The body shows tx.displayText rather than review.text, so it follows whatever the
            // translation state exposes. It is skipped whenever the original text is empty,
            // whatever tx holds.
            Text(text = tx.displayText, color = spa.textSecondary, fontSize = 13.sp, lineHeight = 19.sp)
        }
        // Customer area line, rendered verbatim; hidden when the
        // address is null or empty.
        review.address?.takeIf { it.isNotEmpty() }?.let {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SpaIcon("mappin.and.ellipse", tint = spa.textSecondary, size = 10.dp)
                Text(text = it, color = spa.textSecondary, fontSize = 11.sp)
            }
        }
    }
}

/** Formats a rating score with one decimal place. */
fun formatRating(value: Double): String = String.format(Locale.US, "%.1f", value)

/**
 * Scroll direction tracker used to auto-hide floating bars. Watches the
 * list's first visible index and scroll offset and re-binds only when
 * the list state changes.
 */
@Composable
fun rememberBottomBarVisible(listState: LazyListState): Boolean {
    // The three states are remembered without keys, so they survive a change of listState while
    // the LaunchedEffect restarts for the new list. lastIndex and lastOffset start at 0, so the
    // first emission from a list already scrolled down hides the bar.
    val visible = remember { mutableStateOf(true) }
    val lastIndex = remember { mutableIntStateOf(0) }
    val lastOffset = remember { mutableIntStateOf(0) }
    LaunchedEffect(listState) {
        snapshotFlow {
            listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset
        }.collect { (idx, offset) ->
            if (idx > lastIndex.intValue || (idx == lastIndex.intValue && offset > lastOffset.intValue + 4)) {
                visible.value = false
            } else if (idx < lastIndex.intValue || offset < lastOffset.intValue - 4) {
                visible.value = true
            }
            // The last values are updated on every emission, even ignored ones, so the 4px
            // threshold applies between consecutive emissions, not to movement added up over time.
            // A slow scroll of 3px per emission never changes visibility.
            lastIndex.intValue = idx
            lastOffset.intValue = offset
        }
    }
    // Reading visible.value here subscribes the calling composable, so it recomposes whenever the
    // collector changes the flag.
    return visible.value
}

/**
 * Vertical-scroll overload of [rememberBottomBarVisible] for screens
 * that host their scrolling content inside a single `verticalScroll`
 * column rather than a `LazyColumn`. Watches the pixel `value` instead
 * of the `(index, offset)` pair the LazyList overload uses.
 */
@Composable
fun rememberBottomBarVisible(scrollState: ScrollState): Boolean {
    val visible = remember { mutableStateOf(true) }
    val lastValue = remember { mutableIntStateOf(0) }
    LaunchedEffect(scrollState) {
        // snapshotFlow emits the pixel scroll position when it changes. From 100, a move to 103
        // changes nothing and a move to 110 hides the bar (110 > 104); from 110, a move to 95
        // shows it again (95 < 106).
        snapshotFlow { scrollState.value }.collect { value ->
            if (value > lastValue.intValue + 4) visible.value = false
            else if (value < lastValue.intValue - 4) visible.value = true
            // As in the list overload, lastValue follows every emission, so only steps larger than
            // 4px between successive values toggle the bar. lastValue starts at 0, so a restored
            // scroll position above 4 hides the bar on the first emission.
            lastValue.intValue = value
        }
    }
    return visible.value
}

/**
 * Wraps content in an AnimatedVisibility driven only by the visible flag, such as the result of
 * rememberBottomBarVisible. When the flag is false, the content leaves composition after its exit
 * animation instead of staying in the layout.
 */
@Composable
fun CollapsingBottomBar(
    visible: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Both slides use the full height the lambda receives as their offset, so the bar enters from
    // exactly its own height below its resting place and leaves the same way, combined with a
    // fade. MotionStore.enter and MotionStore.exit take these specs and return what
    // AnimatedVisibility actually uses.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        // Enter/exit transitions are passed through MotionStore.
        enter = MotionStore.enter(
            slideInVertically(initialOffsetY = { it }) +
                fadeIn(),
        ),
        exit = MotionStore.exit(
            slideOutVertically(targetOffsetY = { it }) +
                fadeOut(),
        ),
    ) { content() }
}
