/*
 * Renders the messages screen: a header with back and search buttons, a two-tab switch between
 * therapist and support threads, a result count, removable chips for the active filter, and a
 * pull-to-refresh list. Conversations come from MessagingStore and drop threads of blocked
 * therapists. They are then narrowed to the selected tab and passed through the applied
 * MsgSearchFilter, whose cancelled and amount criteria look orders up in OrderSearchIndex. The
 * search sheet edits a private draft and hands it back through onApply, which replaces the
 * screen's applied filter and closes the sheet. Tab choice, entrance timeline and scroll position
 * live in MessagingStore, so they carry over when the user leaves and returns.
 */
package com.norberex.massage.ui.messages

import android.os.SystemClock
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.AppBadge
import com.norberex.massage.core.store.BlockedTherapistsStore
import com.norberex.massage.core.store.MessagingStore
import com.norberex.massage.core.store.OrderSearchIndex
import com.norberex.massage.core.store.rememberHaptics
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.core.theme.money
import com.norberex.massage.model.Conversation
import com.norberex.massage.model.ConversationType
import com.norberex.massage.model.OrderStatus
import com.norberex.massage.ui.components.SpaBackButton
import com.norberex.massage.ui.components.SpaIcon
import com.norberex.massage.ui.components.ConciergeAvatar
import com.norberex.massage.ui.components.TherapistAvatar
import com.norberex.massage.ui.components.UnreadBadge
import com.norberex.massage.ui.components.FlowLayout
import com.norberex.massage.ui.components.tabularNumbers
import com.norberex.massage.ui.components.DisableNavBarScrim
import com.norberex.massage.ui.components.pressScale
import com.norberex.massage.ui.components.rememberEntranceTimeline
import com.norberex.massage.ui.components.listRowEntrance
import com.norberex.massage.ui.components.animateSelectionColor
import com.norberex.massage.ui.nav.LocalNavigator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Owns all screen-local state (loading, refreshing, sheet visibility, applied filter) and derives
 * the visible list from it on every recomposition. The opt-in is for the experimental Material 3
 * components used below.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MessagesListScreen() {
    val palette = LocalSpa.current
    val navigator = LocalNavigator.current
    val coroutineScope = rememberCoroutineScope()
    // Starts true and is cleared once by the launch effect below, then passed to the list content.
    var isLoading by remember { mutableStateOf(true) }
    // Changes only through the setter lambda handed to refreshMessages in the pull-to-refresh
    // callback.
    var isRefreshing by remember { mutableStateOf(false) }
    val haptics = rememberHaptics()
    var showSearchSheet by remember { mutableStateOf(false) }
    // The filter in force; any change from the sheet, a chip or reset re-runs filtering on the
    // next recomposition and, after the first run, scrolls the list to the top.
    var applied by remember { mutableStateOf(MsgSearchFilter()) }
    // 首次执行筛选 effect 时不滚回顶部，保留恢复的滚动位置
    var filterSeeded by remember { mutableStateOf(false) }
    // Keyed on Unit, so it runs once each time the screen enters composition; isLoading flips to
    // false only after bootstrapIfNeeded returns, so the loading state covers the bootstrap.
    LaunchedEffect(Unit) {
        AppBadge.clearUnread()
        MessagingStore.bootstrapIfNeeded()
        isLoading = false
    }

    // 隐藏已屏蔽 therapist 的会话
    val allConversations = MessagingStore.conversations.filter { conv ->
        !(conv.type == ConversationType.Therapist && BlockedTherapistsStore.isThreadBlocked(conv.orderNumber))
    }
    // Read from MessagingStore rather than remembered locally, so the chosen tab persists across
    // visits; the tab buttons change it only through selectUiTab.
    val selectedTab = MessagingStore.uiSelectedTab

    // 打开搜索 sheet 时刷新订单索引
    LaunchedEffect(showSearchSheet) {
        // Runs when showSearchSheet changes, but refreshes only on the false-to-true edge; closing
        // the sheet does nothing.
        if (showSearchSheet) OrderSearchIndex.refresh()
    }
    // Reading revision here ties the two remembered values below to the index, so they are
    // recomputed whenever the index reports a new revision.
    val filterRevision = OrderSearchIndex.revision
    // "金额分段"档位（<X / X+）的阈值，随索引版本重算
    val mainCurrency = remember(filterRevision) { OrderSearchIndex.mainCurrency() }
    // When this is 0 or less, the sheet hides the amount-band chips entirely.
    val amountThreshold = remember(filterRevision) { OrderSearchIndex.amountThreshold() }

    // Not remembered, so it is rebuilt on every recomposition; the tab filter always applies, then
    // each active criterion narrows the previous result in turn.
    val filtered = run {
        var list = allConversations.filter { it.type == selectedTab }
        val f = applied
        // With an inactive filter, only the tab narrowing above takes effect.
        if (f.isActive()) {
            val q = f.query
            // Case-insensitive substring match across five fields; because the display name is
            // included, a query matching the concierge title matches every support thread. For
            // example, "deep" keeps a conversation whose service is "Deep Tissue".
            if (q.isNotBlank()) list = list.filter {
                it.participantName.contains(q, true) ||
                    conversationDisplayName(it).contains(q, true) ||
                    it.serviceName.contains(q, true) ||
                    it.orderNumber.contains(q, true) ||
                    it.lastMessage.contains(q, true)
            }
            val th = f.therapist
            // Exact, case-sensitive equality, unlike the query match above.
            if (th != null) list = list.filter { it.therapistName == th }
            // Example: with d = 7 the cutoff is now minus 604,800,000 ms; a conversation whose
            // last message falls exactly on the cutoff is kept.
            f.days?.let { d ->
                val cutoff = System.currentTimeMillis() - d * 86_400_000L
                list = list.filter { it.lastMessageAt >= cutoff }
            }
            // Conversations with no index entry drop out, because a null status never equals
            // Cancelled.
            if (f.cancelledOnly) list = list.filter { OrderSearchIndex.entry(it.orderServerId)?.status == OrderStatus.Cancelled }
            // Band 0 keeps amounts below the threshold; any other band keeps amounts at or above
            // it. Entries that are missing or priced in another currency are excluded. With a
            // threshold of 500, an amount of 499 falls in band 0 and 500 in band 1.
            f.amountBand?.let { band ->
                list = list.filter { conv ->
                    val e = OrderSearchIndex.entry(conv.orderServerId)
                    if (e == null || e.currency != mainCurrency) return@filter false
                    if (band == 0) e.amount < amountThreshold else e.amount >= amountThreshold
                }
            }
        }
        list
    }
    // 筛选面板可选的 therapist 名单
    val therapistNames = remember(allConversations) {
        // Drops empty names and duplicates, keeping first-seen order; the remember key is the list
        // itself, so the names are rebuilt whenever the conversations change.
        allConversations.filter { it.type == ConversationType.Therapist }.map { it.therapistName }.filter { it.isNotEmpty() }.distinct()
    }
    // Receives the store, its saved timeline, the navigation direction and a refresh callback; the
    // result is handed to the list content.
    val entranceTimeline = rememberEntranceTimeline(
        MessagingStore,
        MessagingStore.uiEntranceTimeline,
        navigator.lastNavigationWasForward,
        MessagingStore::refreshUiEntranceTimeline
    )
    // 首次组合的时间点
    val mountedAt = remember { SystemClock.uptimeMillis() }
    // 离开本页时把滚动位置存进 MessagingStore，回来时作为 rememberLazyListState 的初始值恢复
    val listState = rememberLazyListState(MessagingStore.uiScrollIndex, MessagingStore.uiScrollOffset)
    // Wrapped in a lambda so the scroll-progress state is read where it is invoked, not during
    // this screen's composition.
    val isScrolling = { listState.isScrollInProgress }
    // With a Unit key, the only work happens on dispose: the final index and offset are saved and
    // become the initial values of rememberLazyListState on the next visit.
    DisposableEffect(Unit) {
        onDispose {
            MessagingStore.updateUiScrollPosition(
                listState.firstVisibleItemIndex,
                listState.firstVisibleItemScrollOffset
            )
        }
    }
    // 筛选条件改变时回到顶部
    LaunchedEffect(applied) {
        // filterSeeded is remembered per composition, so every return to the screen skips the
        // first run again; later changes to applied jump to item 0.
        if (!filterSeeded) { filterSeeded = true; return@LaunchedEffect }
        listState.scrollToItem(0)
    }

    // Stacks, top to bottom: header, tab switcher, count row, active-filter chips, and the
    // refreshable list filling the remaining height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(palette.beigeLight)
            .statusBarsPadding()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Back leaves through the shared navigator; the scroll position is saved by the
            // dispose effect above.
            SpaBackButton(onClick = { navigator.pop() })
            Spacer(Modifier.weight(1f))
            Text(
                text = L10n.menuMessages.t,
                color = palette.text,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(Modifier.weight(1f))
            // A 36 dp circular tap target that only opens the sheet; filtering happens when the
            // sheet applies.
            Box(
                modifier = Modifier
                    .pressScale(scale = 0.9f)
                    .size(36.dp)
                    .clip(CircleShape)
                    .clickable { showSearchSheet = true },
                contentAlignment = Alignment.Center
            ) {
                // Tinted gold while any filter criterion is active, as a hint that the list is
                // narrowed.
                SpaIcon(
                    name = "magnifyingglass",
                    size = 19.dp,
                    color = if (applied.isActive()) palette.gold else palette.text,
                    contentDescription = L10n.msgSearchHint.t
                )
            }
        }

        // Tab switcher
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 8.dp)
                .clip(CircleShape)
                .background(palette.card)
                .padding(5.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Both segments take equal weight. Switching tabs keeps the applied filter, so its
            // criteria carry over to the other tab.
            TabSegment(
                label = L10n.labelTherapist.t,
                icon = "person.fill",
                selected = selectedTab == ConversationType.Therapist,
                modifier = Modifier.weight(1f),
                onClick = { MessagingStore.selectUiTab(ConversationType.Therapist) }
            )
            TabSegment(
                label = L10n.messagesTabConcierge.t,
                icon = "bell.badge",
                selected = selectedTab == ConversationType.Support,
                modifier = Modifier.weight(1f),
                onClick = { MessagingStore.selectUiTab(ConversationType.Support) }
            )
        }

        // 结果数统计行：当前 tab 筛选后的会话数
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Bottom
        ) {
            // Shows the screen title when nothing matches; otherwise the count and its unit, for
            // example "3" followed by the localized unit.
            Text(
                text = if (filtered.isEmpty()) L10n.messagesTitle.t else "${filtered.size} ${L10n.conversationsUnit.t}",
                color = palette.text,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
            Text(
                text = L10n.mlFromBookings.t,
                color = palette.textSecondary,
                fontSize = 13.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }

        // 当前生效的筛选条件，点击 chip 清除对应条件
        AnimatedVisibility(
            visible = applied.isActive(),
            enter = expandVertically() + fadeIn(),
            exit = shrinkVertically() + fadeOut()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 2.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // Blank queries get no chip; a non-blank query is shown in quotes, and tapping
                    // it clears only the query.
                    applied.query.takeUnless { it.isBlank() }?.let {
                        ActiveFilterChip("“$it”") { applied = applied.copy(query = "") }
                    }
                    // Each chip clears one criterion by copying applied with that field reset; the
                    // change also triggers the scroll-to-top effect.
                    applied.therapist?.let { ActiveFilterChip(it) { applied = applied.copy(therapist = null) } }
                    // Labels by value: exactly 7 uses the 7-day label and any other value the
                    // 30-day label; the sheet only ever sets 7 or 30.
                    applied.days?.let {
                        ActiveFilterChip(
                            if (it == 7) L10n.msgFilter7d.t else L10n.msgFilter30d.t
                        ) { applied = applied.copy(days = null) }
                    }
                    if (applied.cancelledOnly) ActiveFilterChip(L10n.msgFilterCancelled.t) {
                        applied = applied.copy(cancelledOnly = false)
                    }
                    // Mirrors the sheet's amount chips: band 0 reads "< amount" and every other
                    // band "amount+", formatted with the current threshold and currency.
                    applied.amountBand?.let {
                        ActiveFilterChip(
                            if (it == 0) "< ${money(amountThreshold, mainCurrency)}"
                            else "${money(amountThreshold, mainCurrency)}+"
                        ) { applied = applied.copy(amountBand = null) }
                    }
                }
                // Replaces applied with a default filter in a single assignment, so the
                // scroll-to-top effect runs once rather than once per criterion.
                Text(
                    text = L10n.filterReset.t,
                    modifier = Modifier
                        .pressScale()
                        .clip(CircleShape)
                        .clickable { applied = MsgSearchFilter() }
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    color = palette.textSecondary,
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }

        // Content
        PullToRefreshBox(
            isRefreshing = isRefreshing,
            onRefresh = {
                haptics.threshold()
                coroutineScope.launch { refreshMessages({ isRefreshing = it }) }
            },
            modifier = Modifier.fillMaxSize()
        ) {
            // Receives both the unfiltered and filtered lists, along with the loading flag and
            // mount time, so it can tell an empty store apart from an empty filter result.
            ConversationListContent(
                allConversations = allConversations,
                filtered = filtered,
                listState = listState,
                entranceTimeline = entranceTimeline,
                isScrolling = isScrolling,
                navigator = navigator,
                isLoading = isLoading,
                palette = palette,
                applied = applied,
                mountedAt = mountedAt
            )
        }
    }

    // The sheet is composed only while the flag is true; dismissing it discards the sheet and its
    // draft, so unapplied edits are lost.
    if (showSearchSheet) {
        ModalBottomSheet(onDismissRequest = { showSearchSheet = false }) {
            DisableNavBarScrim()
            // therapistTab decides whether the therapist group appears, and indexReady is read at
            // composition, so it gates the order-based chips as they are drawn.
            MessageSearchSheet(
                filter = applied,
                therapistNames = therapistNames,
                therapistTab = selectedTab == ConversationType.Therapist,
                indexReady = OrderSearchIndex.isReady,
                amountThreshold = amountThreshold,
                mainCurrency = mainCurrency,
                onApply = { applied = it; showSearchSheet = false }
            )
        }
    }
}

/**
 * A gold-tinted pill with the label and a small cross icon; the whole pill is clickable, and
 * callers pass a lambda that clears one criterion.
 */
@Composable
fun ActiveFilterChip(text: String, onClick: () -> Unit) {
    val palette = LocalSpa.current
    Row(
        modifier = Modifier
            .clip(CircleShape)
            .background(palette.gold.copy(alpha = 0.14f))
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 5.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            color = palette.gold,
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold
        )
        SpaIcon(
            name = "xmark",
            size = 8.dp,
            color = palette.gold
        )
    }
}

/**
 * Edits a draft copy of the filter, and nothing leaves the sheet until Apply passes the draft to
 * onApply.
 */
@Composable
private fun MessageSearchSheet(
    filter: MsgSearchFilter,
    therapistNames: List<String>,
    therapistTab: Boolean,
    indexReady: Boolean,
    amountThreshold: Int,
    mainCurrency: String?,
    onApply: (MsgSearchFilter) -> Unit
) {
    val palette = LocalSpa.current
    // 面板内的草稿，点应用才回传
    var draft by remember(filter) { mutableStateOf(filter) }
    // Made vertically scrollable so the groups stay reachable when they exceed the sheet's height.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp)
            .padding(bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = L10n.filterTitle.t,
                color = palette.text,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.weight(1f))
            // Resets only the draft; the screen's applied filter is untouched until Apply is
            // pressed.
            Text(
                text = L10n.filterReset.t,
                modifier = Modifier.clickable { draft = MsgSearchFilter() },
                color = palette.textSecondary,
                fontSize = 14.sp
            )
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(palette.beige.copy(alpha = 0.5f))
                .padding(horizontal = 14.dp, vertical = 12.dp)
        ) {
            // The placeholder sits beneath the field in the same Box and shows only while the
            // query is empty, so typing even a single space hides it.
            if (draft.query.isEmpty()) {
                Text(
                    text = L10n.msgSearchHint.t,
                    color = palette.textSecondary,
                    fontSize = 14.sp
                )
            }
            BasicTextField(
                value = draft.query,
                onValueChange = { draft = draft.copy(query = it) },
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(color = palette.text, fontSize = 14.sp),
                cursorBrush = SolidColor(palette.gold)
            )
        }

        // Shown only on the therapist tab, and only when at least one named therapist exists.
        if (therapistTab && therapistNames.isNotEmpty()) {
            SearchGroup(L10n.labelTherapist.t) {
                // Single choice: "All" is selected while therapist is null, and tapping a name
                // replaces any previous pick.
                SheetChip(L10n.msgFilterAll.t, draft.therapist == null) {
                    draft = draft.copy(therapist = null)
                }
                therapistNames.forEach { name ->
                    SheetChip(name, draft.therapist == name) {
                        draft = draft.copy(therapist = name)
                    }
                }
            }
        }

        // Single choice among no limit, 7 days and 30 days; each chip overwrites days.
        SearchGroup(L10n.msgGroupTime.t) {
            SheetChip(L10n.msgFilterAll.t, draft.days == null) {
                draft = draft.copy(days = null)
            }
            SheetChip(L10n.msgFilter7d.t, draft.days == 7) {
                draft = draft.copy(days = 7)
            }
            SheetChip(L10n.msgFilter30d.t, draft.days == 30) {
                draft = draft.copy(days = 30)
            }
        }

        SearchGroup(L10n.msgGroupOrder.t) {
            // 订单索引未就绪时"已取消"不可选
            SheetChip(L10n.msgFilterCancelled.t, draft.cancelledOnly, indexReady) {
                draft = draft.copy(cancelledOnly = !draft.cancelledOnly)
            }
            // The two band chips act as a radio pair that can be cleared: tapping the selected
            // chip sets the band to null, and tapping the other switches to it. For example, with
            // band 0 selected, tapping "< amount" clears it, while tapping "amount+" sets band 1.
            if (indexReady && amountThreshold > 0) {
                val amount = money(amountThreshold, mainCurrency)
                SheetChip("< $amount", draft.amountBand == 0) {
                    draft = draft.copy(amountBand = if (draft.amountBand != 0) 0 else null)
                }
                SheetChip("$amount+", draft.amountBand == 1) {
                    draft = draft.copy(amountBand = if (draft.amountBand != 1) 1 else null)
                }
            }
        }

        // When positive, the count is appended to the Apply label, for example "Apply (2)".
        val activeCount = draft.activeCount
        // The whole-width button passes the draft unchanged; the caller stores it and closes the
        // sheet.
        Text(
            text = if (activeCount > 0) "${L10n.filterApply.t} ($activeCount)" else L10n.filterApply.t,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(palette.gold)
                .clickable { onApply(draft) }
                .padding(vertical = 16.dp),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Puts a secondary-colored title above a FlowLayout, which wraps the group's chips across lines.
 */
@Composable
private fun SearchGroup(title: String, content: @Composable () -> Unit) {
    val palette = LocalSpa.current
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(
            text = title,
            color = palette.textSecondary,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold
        )
        FlowLayout(spacing = 8.dp) {
            content()
        }
    }
}

/**
 * Selected chips are gold with white text. When disabled, the background alpha drops to 0.3, the
 * text alpha to 0.35, and clicks are turned off.
 */
@Composable
private fun SheetChip(
    text: String,
    selected: Boolean,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    val palette = LocalSpa.current
    Text(
        text = text,
        modifier = Modifier
            .clip(CircleShape)
            .background(
                (if (selected) palette.gold else palette.beige.copy(alpha = 0.5f))
                    .let { if (!enabled) it.copy(alpha = 0.3f) else it }
            )
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp),
        color = (if (selected) Color.White else palette.text).copy(alpha = if (enabled) 1f else 0.35f),
        fontSize = 13.sp,
        fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal
    )
}

/**
 * Background and content colors go through animateSelectionColor, so they animate when selection
 * changes. The caller's modifier comes first, so its weight applies before clipping and padding.
 */
@Composable
private fun TabSegment(
    label: String,
    icon: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val palette = LocalSpa.current
    val contentColor = animateSelectionColor(if (selected) Color.White else palette.textSecondary)
    Row(
        modifier = modifier
            .clip(CircleShape)
            .background(animateSelectionColor(if (selected) palette.gold else Color.Transparent))
            .clickable(onClick = onClick)
            .padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SpaIcon(
            name = icon,
            size = 12.dp,
            color = contentColor
        )
        Text(
            text = label,
            color = contentColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Support threads always show the localized concierge title, whatever their participant name; this
 * name is used both for row titles and for query matching.
 */
private fun conversationDisplayName(conv: Conversation): String {
    if (conv.type == ConversationType.Support) {
        return L10n.conciergeTitle.t
    }
    return conv.participantName
}

/**
 * A card-style row: avatar, then a column with name and time, the display order number, and the
 * last message with unread indicators.
 */
@Composable
fun ConversationRow(conversation: Conversation, onClick: () -> Unit) {
    val palette = LocalSpa.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(palette.card)
            .clickable(onClick = onClick)
            .padding(14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Support threads show the concierge avatar keyed by order number. When an avatar URL is
        // present, a 20 dp avatar is overlaid at the bottom end, offset by 2 dp, with a 2 dp
        // border in the card color to separate it from the larger avatar.
        if (conversation.type == ConversationType.Support) {
            Box {
                ConciergeAvatar(conversation.orderNumber, size = 46.dp)
                // 有头像时在右下角叠一个小头像
                if (!conversation.avatarUrl.isNullOrEmpty()) {
                    TherapistAvatar(
                        conversation.avatarUrl,
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .offset(2.dp, 2.dp)
                            .border(2.dp, palette.card, CircleShape),
                        size = 20.dp
                    )
                }
            }
        } else {
            TherapistAvatar(conversation.avatarUrl, size = 46.dp)
        }

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(3.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = conversationDisplayName(conversation),
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 8.dp),
                    color = palette.text,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // Formats the last-message epoch millis as month-day and 24-hour time, using the
                // device's default locale and time zone.
                Text(
                    text = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                        .format(Date(conversation.lastMessageAt)),
                    color = palette.textSecondary,
                    fontSize = 11.sp,
                    style = tabularNumbers
                )
            }
            Text(
                text = conversation.displayOrderNumber,
                color = palette.textSecondary,
                fontSize = 11.sp,
                style = tabularNumbers
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = conversation.lastMessage,
                    modifier = Modifier.weight(1f),
                    color = palette.textSecondary,
                    fontSize = 13.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // The badge receives the raw count; the dot below covers threads flagged unread
                // that have a zero count.
                UnreadBadge(conversation.unread)
                // 没有未读数但标记为未读时显示小圆点
                if (conversation.unread == 0 && conversation.hasUnread) {
                    Box(
                        Modifier
                            .size(8.dp)
                            .clip(CircleShape)
                            .background(palette.gold)
                    )
                }
            }
        }
    }
}

/**
 * The card above as a row of the pull content's list: it enters with the list's row motion,
 * staggered by its index from the moment the page was revealed, and settles at once while the list
 * scrolls.
 */
@Composable
fun ConversationRow(
    conversation: Conversation,
    revealedAt: Long,
    staggerIndex: Int,
    scrolling: () -> Boolean,
    onClick: () -> Unit
) {
    Box(Modifier.listRowEntrance(staggerIndex, revealedAt, revealedAt, scrolling)) {
        ConversationRow(conversation, onClick)
    }
}
