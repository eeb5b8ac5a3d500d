/*
 * Shows a sheet where the user picks one reason, adds an optional note and passes both to a
 * caller-supplied suspend callback. The same layout serves reporting and blocking, differing only
 * in the title, the button label and the button colour. Local state holds the chosen reason, the
 * note, an in-flight flag and the success and failure flags. A true result swaps the form for a
 * confirmation row; a false result shows a retry hint and leaves the form editable for another
 * try.
 */
package com.norberex.massage.ui.messages

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.network.ReportAPI
import com.norberex.massage.ui.components.SpaIcon
import com.norberex.massage.ui.components.SpaTextField
import com.norberex.massage.ui.components.reasonLabel
import kotlinx.coroutines.launch

/** Single-reason moderation sheet. */
@Composable
fun ThreadModerationSheet(
    mode: ModerationMode,
    onDismiss: () -> Unit,
    onSubmit: suspend (ReportAPI.Reason, String) -> Boolean,
) {
    val palette = LocalSpa.current
    // Submissions run in this scope, which is tied to the composable, so leaving the composition
    // cancels a pending onSubmit call.
    val scope = rememberCoroutineScope()
    // Stays null until a row is tapped, and the button is disabled while it is null.
    var reason by remember { mutableStateOf<ReportAPI.Reason?>(null) }
    var note by remember { mutableStateOf("") }
    var submitting by remember { mutableStateOf(false) }
    // Once set, nothing resets this flag, so the sheet keeps showing the confirmation until the
    // caller dismisses it.
    var sent by remember { mutableStateOf(false) }
    var failed by remember { mutableStateOf(false) }

    // Any mode other than Report gets the block title.
    val title = (if (mode == ModerationMode.Report) L10n.reportThreadAction else L10n.blockThreadAction).t

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(20.dp)
            .padding(bottom = 20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Title row with the close button.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = palette.text,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // The close button calls onDismiss directly and is not disabled while a submission is
            // running.
            Box(
                modifier = Modifier
                    .size(30.dp)
                    .clip(CircleShape)
                    .background(palette.card)
                    .clickable { onDismiss() },
                contentAlignment = Alignment.Center,
            ) {
                SpaIcon("xmark", tint = palette.textSecondary, size = 12.dp, contentDescription = L10n.commonCancel.t)
            }
        }

        if (sent) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SpaIcon("checkmark.circle.fill", tint = palette.gold, size = 20.dp)
                Text(L10n.moderationSentToConcierge.t, color = palette.text, fontSize = 14.sp, fontWeight = FontWeight.Medium)
            }
            // Leaves the Column lambda early, so the picker, note field and button are not drawn
            // after a successful send.
            return@Column
        }

        // Reason picker as a radio-style list.
        Column(
            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(palette.card)
        ) {
            // Draws one row per enum entry in declaration order. A tap replaces the previous
            // choice, so at most one reason is ever selected.
            ReportAPI.Reason.entries.forEachIndexed { index, candidate ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { reason = candidate }
                        .padding(horizontal = 14.dp, vertical = 11.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(reasonLabel(candidate), color = palette.text, fontSize = 14.sp, modifier = Modifier.weight(1f))
                    SpaIcon(
                        if (reason == candidate) "largecircle.fill.circle" else "circle",
                        tint = if (reason == candidate) palette.gold else palette.textSecondary,
                        size = 18.dp,
                    )
                }
                // Dividers go only between rows: with four reasons, three dividers are drawn.
                if (index != ReportAPI.Reason.entries.lastIndex) {
                    Box(Modifier.fillMaxWidth().padding(start = 14.dp).height(1.dp).background(palette.beige.copy(alpha = 0.5f)))
                }
            }
        }

        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(L10n.reportDetailLabel.t, color = palette.textSecondary, fontSize = 12.sp, fontWeight = FontWeight.Medium)
            // The note is stored exactly as typed and trimmed only when it is submitted, so "
            // late  " is sent as "late".
            SpaTextField(value = note, onValueChange = { note = it }, placeholder = "", minHeight = 60.dp)
        }

        Text(L10n.moderationForwardNotice.t, color = palette.textSecondary, fontSize = 12.sp)

        // The hint stays visible until the next attempt starts, which clears failed.
        if (failed) {
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                SpaIcon("exclamationmark.circle.fill", tint = Color(0xFFE08A2E), size = 12.dp)
                Text(L10n.commonRetry.t, color = palette.textSecondary, fontSize = 12.sp)
            }
        }

        // This also blocks double taps, because submitting turns true before the callback
        // suspends.
        val canSubmit = reason != null && !submitting
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .clip(CircleShape)
                .background((if (mode == ModerationMode.Block) Color(0xFFD9463E) else palette.gold).copy(alpha = if (canSubmit) 1f else 0.5f))
                .clickable(enabled = canSubmit) {
                    // Reads the reason at tap time. The elvis return only satisfies the nullable
                    // type, since canSubmit already requires a non-null reason.
                    val chosen = reason ?: return@clickable
                    scope.launch {
                        // Clearing failed here hides an old warning while the retry is in flight.
                        submitting = true
                        failed = false
                        val ok = onSubmit(chosen, note.trim())
                        // Once the callback returns, exactly one of sent or failed is set and
                        // submitting is cleared, which enables the button again.
                        submitting = false
                        if (ok) sent = true else failed = true
                    }
                },
            contentAlignment = Alignment.Center,
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                if (submitting) {
                    // The spinner appears beside the label only while a call is in flight.
                    CircularProgressIndicator(modifier = Modifier.size(16.dp), color = Color.White, strokeWidth = 2.dp)
                }
                Text(
                    text = (if (mode == ModerationMode.Report) L10n.reportSubmit else L10n.blockThreadAction).t,
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}
