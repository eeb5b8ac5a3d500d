/*
 * One conversation with the therapist or the concierge: history from the server, text and photo
 * sending with retry, day dividers, long-press copy, image preview, the draft kept between visits,
 * read marks on leave, and the report/block menu for therapist threads.
 */
package com.norberex.massage.ui.messages

import android.graphics.Bitmap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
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
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import coil.compose.AsyncImage
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.BlockedTherapistsStore
import com.norberex.massage.core.store.MessagingStore
import com.norberex.massage.core.store.rememberHaptics
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.model.Conversation
import com.norberex.massage.model.ConversationType
import com.norberex.massage.model.Message
import com.norberex.massage.model.MessageSendState
import com.norberex.massage.model.MessageType
import com.norberex.massage.model.SenderType
import com.norberex.massage.network.ReportAPI
import com.norberex.massage.ui.components.SpaBackButton
import com.norberex.massage.ui.components.SpaIcon
import com.norberex.massage.ui.components.SpaTextField
import com.norberex.massage.ui.nav.LocalNavigator
import kotlinx.coroutines.launch
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

/**
 * Renders one conversation as a header, the message list and the composer, plus overlays for image
 * preview and moderation. The header shows the title and order number, and adds a moderation menu
 * for therapist threads. Messages and the draft come from MessagingStore, and the thread is
 * registered as active while the screen is composed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatScreen(conversation: Conversation) {
    val spa = LocalSpa.current
    val nav = LocalNavigator.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // Keyed on the conversation id, so switching threads starts from that thread's stored draft
    // instead of keeping the previous text.
    val input = remember(conversation.id) { mutableStateOf(MessagingStore.draft(conversation.id)) }
    // Holds the image model being previewed, either a local image or a URL, which is why it is
    // typed Any. Null means no dialog is shown.
    val previewing = remember { mutableStateOf<Any?>(null) }
    // Holds a photo that has been picked but not yet sent. Sending it or tapping its cross clears
    // it.
    val pendingImage = remember { mutableStateOf<Bitmap?>(null) }
    var menuOpen by remember { mutableStateOf(false) }
    // Records which moderation sheet is open, Report or Block. Null keeps the sheet closed.
    var moderation by remember { mutableStateOf<ModerationMode?>(null) }
    // When this is true, the composer and pending image are not shown at all, and the empty-state
    // item is told so.
    val threadClosed = BlockedTherapistsStore.isThreadBlocked(conversation.orderNumber)
    val messages = MessagingStore.messages(conversation.id)

    // setActiveThread runs on entry and again for each new conversation id. The returned dispose
    // result receives the conversation and the input state, and it runs when the id changes or the
    // screen leaves.
    DisposableEffect(conversation.id) {
        MessagingStore.setActiveThread(conversation)
        ChatScreenChatScreenLambdaLambdaInlinedOnDisposeClosure39x38x1(conversation, input)
    }
    LaunchedEffect(conversation.id) {
        // Any failure from loading history is swallowed here, so the screen keeps showing whatever
        // the store already holds.
        runCatching { MessagingStore.loadHistory(conversation) }
    }
    // This effect restarts whenever the message count changes, cancelling any earlier run. An edit
    // that keeps the count the same does not restart it.
    LaunchedEffect(messages.size, block = ChatScreenChatScreenClosure8x4x4x1x1x1(messages, listState))
    // A null URI means the user backed out of the picker, and nothing changes. Otherwise the given
    // closure runs in the screen's coroutine scope with the pending image state.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) scope.launch(block = ChatScreenChatScreenPhotoPickerClosure1x1x1(context, uri, pendingImage))
    }

    Column(Modifier.fillMaxSize().background(spa.beigeLight)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            SpaBackButton(onTap = { nav.pop() })
            Column(Modifier.weight(1f)) {
                // Support threads show the localized concierge title, and any other type shows the
                // participant's name.
                Text(
                    text = if (conversation.type == ConversationType.Support) L10n.conciergeTitle.t else conversation.participantName,
                    color = spa.text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold,
                )
                Text(conversation.displayOrderNumber, color = spa.textSecondary, fontSize = 12.sp)
            }
            // Only therapist threads get the overflow menu, so other types, such as support
            // threads, have no report or block action here.
            if (conversation.type == ConversationType.Therapist) {
                Box {
                    Box(Modifier.clip(CircleShape).clickable { menuOpen = true }.padding(8.dp)) {
                        SpaIcon("ellipsis", tint = spa.text, size = 18.dp, contentDescription = L10n.moreActions.t)
                    }
                    DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                        // The concierge entry needs a server order id and is left out when that id
                        // is null. Report and block are always listed.
                        conversation.orderServerId?.let { orderId ->
                            DropdownMenuItem(text = { Text(L10n.contactConcierge.t) }, onClick = {
                                menuOpen = false
                                scope.launch(block = ChatScreenChatScreenClosure8x8x1x1x1(nav, orderId))
                            })
                        }
                        // Each menu action closes the menu first, then opens the sheet by setting
                        // moderation.
                        DropdownMenuItem(text = { Text(L10n.reportThreadAction.t) }, onClick = {
                            menuOpen = false
                            moderation = ModerationMode.Report
                        })
                        DropdownMenuItem(text = { Text(L10n.blockThreadAction.t) }, onClick = {
                            menuOpen = false
                            moderation = ModerationMode.Block
                        })
                    }
                }
            }
        }

        LazyColumn(
            state = listState,
            modifier = Modifier.weight(1f).fillMaxWidth(),
            contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The empty state shows when every message is a system message, including when there
            // are none. For example, a thread holding just two system notices still shows it above
            // them.
            if (messages.none { it.senderType != SenderType.System }) {
                item(key = "empty") { ChatScreenChatScreenClosure8x4x1x1x2(conversation, spa, threadClosed)(this) }
            }
            // Items are keyed by message id so each bubble keeps its state as messages arrive.
            // LazyColumn requires these keys to be unique.
            items(count = messages.size, key = { messages[it].id }) { index ->
                ChatScreenChatScreenLambdaLambdaLambdaLambdaInlinedItemsIndexedDefaultClosure137x107x102x101x3(
                    messages, messages, scope, conversation, previewing,
                )(this, index)
            }
        }

        if (!threadClosed) {
            // Shows a preview of the photo waiting to be sent, with a cross that drops it.
            pendingImage.value?.let { bitmap ->
                Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Image(bitmap.asImageBitmap(), null, Modifier.size(56.dp).clip(RoundedCornerShape(8.dp)))
                    Box(Modifier.clickable { pendingImage.value = null }.padding(8.dp)) {
                        SpaIcon("xmark.circle.fill", tint = spa.textSecondary, size = 18.dp)
                    }
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Opens the system photo picker, limited to images.
                Box(Modifier.clip(CircleShape).clickable {
                    picker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                }.padding(8.dp)) {
                    SpaIcon("photo", tint = spa.gold, size = 20.dp, contentDescription = L10n.chatPreviewPhoto.t)
                }
                SpaTextField(
                    value = input.value,
                    onValueChange = { input.value = it },
                    placeholder = L10n.chatMessage.t,
                    modifier = Modifier.weight(1f),
                    singleLine = false,
                )
                // Whitespace alone does not count. With "   " and no image, canSend is false, and
                // the button is drawn at half opacity and ignores taps.
                val text = input.value.trim()
                val image = pendingImage.value
                val canSend = text.isNotEmpty() || image != null
                Box(
                    Modifier.clip(CircleShape).background(spa.gold.copy(alpha = if (canSend) 1f else 0.5f))
                        .clickable(enabled = canSend) {
                            // The input and the image are cleared at once, before the send. The
                            // coroutine uses the values captured above, so the message still goes
                            // out with the trimmed text and the image.
                            input.value = ""
                            pendingImage.value = null
                            scope.launch {
                                // Errors from the store are swallowed here, and the cleared text
                                // is not put back into the input.
                                runCatching {
                                    // With an image, the text is sent along with it, even when the
                                    // text is empty. Without an image, only the text is sent.
                                    if (image != null) MessagingStore.sendImage(image, text, conversation)
                                    else MessagingStore.sendMessage(text, conversation)
                                }
                            }
                        }.padding(10.dp),
                ) {
                    SpaIcon("arrow.up", tint = Color.White, size = 18.dp, contentDescription = L10n.chatSend.t)
                }
            }
        }
    }

    // The preview dialog is shown while previewing holds a model. Tapping the image or dismissing
    // the dialog clears it.
    previewing.value?.let { model ->
        Dialog(onDismissRequest = { previewing.value = null }) {
            AsyncImage(
                model = model,
                contentDescription = L10n.chatPreviewPhoto.t,
                modifier = Modifier.fillMaxWidth().clickable { previewing.value = null },
            )
        }
    }

    // Opens the sheet for the chosen moderation mode. Submitting goes through
    // submitThreadModeration with this conversation.
    moderation?.let { mode ->
        ModalBottomSheet(onDismissRequest = { moderation = null }, containerColor = spa.beigeLight) {
            ThreadModerationSheet(
                mode = mode,
                onDismiss = { moderation = null },
                onSubmit = { reason, note -> submitThreadModeration(conversation, mode, reason, note) },
            )
        }
    }
}

/**
 * Reports the thread to the concierge; a block also hides the thread for good. A thread with no
 * server order sends no report, so there only a block succeeds.
 */
internal suspend fun submitThreadModeration(
    conversation: Conversation,
    mode: ModerationMode,
    reason: ReportAPI.Reason,
    note: String,
): Boolean = runCatching {
    // The report is sent only when the thread has a server order id. If that call throws, the
    // block below is skipped and false is returned.
    conversation.orderServerId?.let { ReportAPI.submit(ReportAPI.Target.Chat(it), reason, note) }
    if (mode == ModerationMode.Block) BlockedTherapistsStore.blockThread(conversation.orderNumber)
    // The result is true when a report was sent or a block was applied. With no order id, Report
    // sends nothing and gives false, while Block gives true.
    conversation.orderServerId != null || mode == ModerationMode.Block
}.getOrDefault(false)

/** True when both instants fall on the same local calendar day. */
fun isSameDay(a: Long, b: Long): Boolean {
    // Calendar.getInstance uses the device's default time zone, so the day boundary is local.
    // Times of 23:30 and 00:10 on the next date give false, while 00:10 and 23:30 on the same date
    // give true.
    val ca = Calendar.getInstance().apply { timeInMillis = a }
    val cb = Calendar.getInstance().apply { timeInMillis = b }
    // Year and day of year are compared together, because the day number alone would match the
    // same date in different years.
    return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR)
}

/**
 * Draws a centred date label, formatted in the default locale's medium date style.
 */
@Composable
fun ChatDayDivider(at: Long) {
    val spa = LocalSpa.current
    Box(Modifier.fillMaxWidth().padding(vertical = 6.dp), contentAlignment = Alignment.Center) {
        Text(
            DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(at)),
            color = spa.textSecondary, fontSize = 11.sp,
        )
    }
}

/**
 * Draws one message. System messages appear as plain full-width text, and all others as a bubble
 * aligned by sender with a send-state marker beside it. onRetry runs when the failed marker is
 * tapped, and onPreview receives the image model when the picture is tapped.
 */
@Composable
fun MessageBubble(message: Message, onRetry: kotlin.jvm.functions.Function0<Unit>, onPreview: kotlin.jvm.functions.Function1<Any, Unit>) {
    val spa = LocalSpa.current
    val context = LocalContext.current
    val haptics = rememberHaptics()
    // System messages skip the bubble, the alignment and the send state entirely.
    if (message.senderType == SenderType.System) {
        Text(
            message.body, color = spa.textSecondary, fontSize = 12.sp,
            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        )
        return
    }
    // Only User messages count as the viewer's own: they align to the end in a gold bubble with
    // white text. Every other sender aligns to the start on the card colour.
    val mine = message.senderType == SenderType.User
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = if (mine) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The marker comes before the bubble in the row, so for the viewer's own messages it sits
        // just left of the bubble. Sent shows no marker.
        when (message.sendState) {
            MessageSendState.Sending -> CircularProgressIndicator(Modifier.size(14.dp).padding(end = 4.dp), color = spa.gold, strokeWidth = 2.dp)
            MessageSendState.Failed -> Box(Modifier.clip(CircleShape).clickable { onRetry.invoke() }.padding(6.dp)) {
                SpaIcon("exclamationmark.circle.fill", tint = Color(0xFFD9463E), size = 16.dp, contentDescription = L10n.commonRetry.t)
            }
            MessageSendState.Sent -> Unit
        }
        Column(
            modifier = Modifier
                .widthIn(max = 280.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(if (mine) spa.gold else spa.card)
                .padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // A local image is preferred when both it and a URL are set.
            val image: Any? = message.localImage ?: message.imageUrl
            // The picture is drawn only for image messages that have a source. An image message
            // with neither shows only its text, if it has any.
            if (message.msgType == MessageType.Image && image != null) {
                AsyncImage(
                    model = image,
                    contentDescription = L10n.chatPreviewPhoto.t,
                    modifier = Modifier.size(180.dp).clip(RoundedCornerShape(10.dp)).clickable { onPreview.invoke(image) },
                )
            }
            // Empty bodies are skipped, so a photo without text has no blank text line under it.
            if (message.body.isNotEmpty()) {
                // The gesture handler is keyed on the message id, so it restarts only when this
                // bubble shows a different message. It receives the haptics, the context and the
                // message.
                Text(
                    message.body,
                    color = if (mine) Color.White else spa.text,
                    fontSize = 15.sp,
                    modifier = Modifier.pointerInput(message.id, ChatScreenMessageBubbleClosure3x1x1x1x1(haptics, context, message)),
                )
            }
        }
    }
}
