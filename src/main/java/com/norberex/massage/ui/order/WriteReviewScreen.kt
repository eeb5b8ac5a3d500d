/*
 * Lets the user rate a finished order from one to five stars, add an optional comment and send the
 * review to the server. The score, comment text, loading flag, error message and gift-prompt flag
 * are Compose state held in this one composable, and the star row, text field and submit bar all
 * read or write them. Submitting first checks the order's server id and worker id, then calls
 * ApiService.submitReview in a coroutine. On success the screen either pops itself or first shows
 * ReviewGiftPromptDialog, depending on ReferralStore.consumeFirstReview. Any failure fills
 * errorText, which shows an alert until it is dismissed.
 */
package com.norberex.massage.ui.order

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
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
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.network.ApiService
import com.norberex.massage.core.store.ReferralStore
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.core.ui.glassBackdrop
import com.norberex.massage.core.ui.GlassLayer
import com.norberex.massage.model.Order
import com.norberex.massage.model.Review
import com.norberex.massage.ui.components.SpaBackButton
import com.norberex.massage.ui.components.BookingBar
import com.norberex.massage.ui.components.SpaIcon
import com.norberex.massage.ui.components.SpaTextField
import com.norberex.massage.ui.components.animateSelectionColor
import com.norberex.massage.ui.nav.LocalNavigator
import com.norberex.massage.ui.referral.ReviewGiftPromptDialog
import kotlinx.coroutines.launch

@Composable
fun WriteReviewScreen(order: Order) {
    val spa = LocalSpa.current
    val navigator = LocalNavigator.current
    val scope = rememberCoroutineScope()
    // The score starts at five and only the star clicks below change it, so it always stays
    // between 1 and 5.
    var score by remember { mutableStateOf(5) }
    var content by remember { mutableStateOf("") }
    var isSubmitting by remember { mutableStateOf(false) }
    var errorText by remember { mutableStateOf<String?>(null) }
    var showGiftPrompt by remember { mutableStateOf(false) }

    // The Unit key runs this once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { ReferralStore.probeIfNeeded() }

    // The dialog is shown whenever errorText is non-null. Both the outside-tap and the button
    // paths set it back to null, which removes the dialog on the next recomposition.
    errorText?.let { message ->
        AlertDialog(
            onDismissRequest = { errorText = null },
            confirmButton = { TextButton(onClick = { errorText = null }) { Text(text = L10n.dismiss.t, color = spa.sage) } },
            title = { Text(L10n.reviewFailed.t) },
            text = { Text(message) },
        )
    }

    // After a successful submit this dialog takes the place of the immediate pop. Its dismiss
    // callback hides it and then pops, so the user leaves the screen only after closing the
    // prompt.
    if (showGiftPrompt) {
        ReviewGiftPromptDialog(onClose = {
            showGiftPrompt = false
            navigator.pop()
        })
    }

    // The form column and the BookingBar are siblings here, so the bar sits on top of the
    // scrolling content instead of scrolling with it.
    GlassLayer(modifier = Modifier.fillMaxSize().background(spa.beigeLight)) {
        // The 130dp bottom padding lets the last field scroll clear of the bar that overlays the
        // bottom edge.
        Column(
            modifier = Modifier.fillMaxSize().statusBarsPadding().glassBackdrop()
                .verticalScroll(rememberScrollState()).imePadding()
                .padding(horizontal = 20.dp).padding(top = 8.dp, bottom = 130.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                SpaBackButton(onClick = { navigator.pop() })
                Spacer(Modifier.weight(1f))
                Text(L10n.reviewTitle.t, color = spa.text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.weight(1f))
                // This fixed spacer balances the back button on the left, so the two equal-weight
                // spacers keep the title roughly centered.
                Spacer(Modifier.size(36.dp))
            }

            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Text(L10n.reviewHeadline.t, color = spa.text, fontSize = 20.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
            }

            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                Text(order.therapistName, color = spa.text, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
                Text(order.serviceName, color = spa.textSecondary, fontSize = 13.sp)

                Text(L10n.reviewYourRating.t, color = spa.textSecondary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                    // Star i is filled when i <= score. For example, with score 3, stars 1–3 are
                    // filled and stars 4–5 are dimmed.
                    for (i in 1..5) {
                        val filled = i <= score
                        // The loop always runs five times, so each star index keeps its own
                        // remembered Animatable and pressed state across recompositions.
                        val scale = remember { Animatable(1f) }
                        val pressed = remember { mutableStateOf(false) }
                        // This effect is keyed on filled, so it restarts only when a star changes
                        // between filled and empty. A newly filled star springs up to 1.35x and
                        // back to 1x, while a newly emptied one snaps straight to 1x. Because the
                        // default score is 5, all five stars bounce once when the screen opens.
                        LaunchedEffect(filled) {
                            if (filled) {
                                scale.animateTo(1.35f, animationSpec = spring(dampingRatio = Spring.DampingRatioMediumBouncy, stiffness = Spring.StiffnessMediumLow))
                                scale.animateTo(1f, animationSpec = spring(dampingRatio = Spring.DampingRatioMediumBouncy, stiffness = Spring.StiffnessMedium))
                            } else {
                                scale.snapTo(1f)
                            }
                        }
                        Box(
                            modifier = Modifier.clickable { score = i },
                        ) {
                            val iconName = if (filled) "star.fill" else "star"
                            val iconColor = animateSelectionColor(
                                targetColor = if (filled) spa.gold else spa.textSecondary.copy(alpha = 0.4f),
                                label = "reviewStar",
                            )
                            // The scale is read inside graphicsLayer, so the bounce is applied at
                            // the drawing stage instead of changing the star's layout size.
                            SpaIcon(iconName, modifier = Modifier.graphicsLayer { scaleX = scale.value; scaleY = scale.value }, color = iconColor, size = 32.dp)
                        }
                    }
                }
            }

            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(L10n.reviewCommentTitle.t, color = spa.text, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                // The comment may be left empty; it is sent exactly as typed, with no trimming or
                // length check.
                SpaTextField(
                    value = content,
                    onValueChange = { content = it },
                    placeholder = L10n.reviewCommentPlaceholder.t,
                    singleLine = false,
                    minHeight = 80.dp,
                )
            }
        }

        BookingBar(
            modifier = Modifier.align(Alignment.BottomCenter),
            actionTitle = L10n.reviewSubmit.t,
            disabled = isSubmitting,
            onTap = {
                val serverId = order.serverId
                val wid = order.workerId
                // Submitting needs both the server order id and the worker id
                if (serverId == null || wid.isNullOrEmpty()) {
                    // This check runs before any coroutine starts, so a missing id never sets the
                    // loading flag or makes a network call.
                    errorText = L10n.reviewFailed.t
                    return@BookingBar
                }
                scope.launch {
                    // The loading flag is set inside the coroutine and cleared in finally, so it
                    // is reset whether submitReview succeeds or throws.
                    isSubmitting = true
                    try {
                        // score and content are read when this line runs, so the review carries
                        // the values shown at the moment of the tap.
                        ApiService.submitReview(serverId, Review(workerId = wid, rating = score, content = content))
                        // A true result swaps the immediate pop for the gift prompt. Navigation
                        // then happens in that dialog's dismiss handler.
                        if (ReferralStore.consumeFirstReview()) {
                            showGiftPrompt = true
                        } else {
                            navigator.pop()
                        }
                    } catch (e: Exception) {
                        // Every exception is shown as the same generic message. The exception's
                        // own text is not displayed.
                        errorText = L10n.reviewFailed.t
                    } finally {
                        isSubmitting = false
                    }
                }
            },
        )
    }
}
