/*
 * Picks one of three bodies for the messages list's pull-to-refresh area, based on the loading
 * flag, the full and visible conversation lists and the applied filter. The spinner shows only
 * before any conversation exists. The empty state follows when nothing is visible; otherwise each
 * row sends a tap through the messaging store, then opens the chat page or flashes the error.
 */
package com.norberex.massage.ui.messages

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.MessagingStore
import com.norberex.massage.core.theme.SpaPalette
import com.norberex.massage.model.Conversation
import com.norberex.massage.model.ConversationType
import com.norberex.massage.ui.components.SpaIcon
import com.norberex.massage.ui.components.ToastCenter
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Content of the pull-to-refresh box on the messages list: a spinner while the
 * first load runs, an empty state when nothing is visible, otherwise the list.
 */
private class MessagesListPullContent(
    private val conversations: List<Conversation>,
    private val visible: List<Conversation>,
    private val listState: LazyListState,
    private val entranceTimeline: Long,
    private val listScrolling: () -> Boolean,
    private val nav: AppNavigator,
    private val isLoadingState: MutableState<Boolean>,
    private val spa: SpaPalette,
    private val appliedState: MutableState<MsgSearchFilter>,
    private val pageEnteredAt: Long,
) {
    /**
     * Runs with the enclosing box's scope, and its branches exclude each other, so each
     * composition emits exactly one body.
     */
    @Composable
    operator fun invoke(boxScope: BoxScope) {
        // The spinner appears only on a first load: with loading true but three conversations
        // already held, this branch is skipped and the list stays on screen during a refresh.
        if (isLoadingState.value && conversations.isEmpty()) {
            with(boxScope) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = spa.gold)
                }
            }
        } else if (visible.isEmpty()) {
            // Emptiness is judged on the visible list, not on all conversations, so five
            // conversations all hidden by the filter still land here.
            with(boxScope) {
                Column(
                    modifier = Modifier.fillMaxSize().padding(horizontal = 40.dp).padding(top = 48.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // An active filter switches both the icon and the headline to the search
                    // variant, so filtered-out results read differently from having no messages.
                    SpaIcon(
                        name = if (appliedState.value.isActive) "magnifyingglass" else "bubble.left.and.bubble.right",
                        tint = spa.beige,
                        size = 36.dp,
                    )
                    Text(
                        text = (if (appliedState.value.isActive) L10n.msgSearchEmpty else L10n.messagesEmpty).t,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = spa.text,
                    )
                    // The hint appears only when no filter is active.
                    if (!appliedState.value.isActive) {
                        Text(
                            text = L10n.messagesEmptyHint.t,
                            fontSize = 13.sp,
                            color = spa.textSecondary,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 40.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Keying rows by conversation id keeps each row's remembered opening flag with its
                // conversation when the list reorders; Compose rejects duplicate keys, so ids must
                // be unique within the visible list.
                itemsIndexed(visible, key = { _, ctv -> ctv.id }) { index, ctv: Conversation ->
                    val idx = index
                    // Guards against opening the same chat twice while it is loading
                    var opening by remember { mutableStateOf(false) }
                    SpaRevealHandler(entranceTimeline, ctv.id, 48) {
                        ConversationRow(
                            conversation = ctv,
                            revealedAt = pageEnteredAt,
                            staggerIndex = idx,
                            scrolling = listScrolling,
                            onClick = click@{
                                // A second tap while the first request is still running is
                                // dropped.
                                if (opening) return@click
                                opening = true
                                // Both the failure and the success callback clear the flag, so the
                                // row becomes tappable again however the request ends; a null
                                // error clears it with no message.
                                MessagingStore.openChat(ctv, { error, _ ->
                                    opening = false
                                    error?.let { nav.flash(it) }
                                }) { therapist, _ ->
                                    opening = false
                                    nav.push(if (therapist.type == ConversationType.Therapist) AppRoute.TherapistChat(therapist) else AppRoute.SupportChat(therapist))
                                }
                            },
                        )
                    }
                }
            }
        }
    }
}

/** The list body of the messages screen's pull-to-refresh box, as [MessagesListPullContent] draws it. */
@Composable
internal fun BoxScope.ConversationListContent(
    allConversations: List<Conversation>,
    filtered: List<Conversation>,
    listState: LazyListState,
    entranceTimeline: Long,
    isScrolling: () -> Boolean,
    navigator: AppNavigator,
    isLoading: Boolean,
    palette: SpaPalette,
    applied: MsgSearchFilter,
    mountedAt: Long,
) = MessagesListPullContent(
    allConversations, filtered, listState, entranceTimeline, isScrolling, navigator,
    mutableStateOf(isLoading), palette, mutableStateOf(applied), mountedAt,
)(this)

/**
 * Sends a row's tap through the store: the thread of a server order is opened with
 * [MessagingStore.openConversation] (the store's own thread when it holds one, else the order is
 * fetched), a thread without one as it is; the result or the failure's message comes back on the
 * main thread.
 */
private fun MessagingStore.openChat(
    conv: Conversation,
    onError: (String?, Conversation) -> Unit,
    onOpened: (Conversation, Conversation) -> Unit,
) {
    val serverId = conv.orderServerId ?: return onOpened(conv, conv)
    MainScope().launch {
        runCatching { openConversation(serverId, conv.type) }
            .onSuccess { onOpened(it, conv) }
            .onFailure { onError(it.message, conv) }
    }
}

/** Flashes a message over the current page. */
private fun AppNavigator.flash(message: String) = ToastCenter.show(message)
