/*
 * Renders a report form that lets the user pick a reason, type optional detail and submit it
 * through ReportAPI, then replaces the whole form with a receipt showing the returned report id.
 * All flow state lives in remembered mutable states inside ReportSheet. A non-null reportId
 * triggers an early return before the form is drawn, so once a report succeeds only the receipt
 * shows for the life of this composition. reasonLabel supplies the localized chip text, and the
 * two share helpers open the Android chooser with plain text.
 */
package com.norberex.massage.ui.components

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.network.ReportAPI
import kotlinx.coroutines.launch

/**
 * "举报"sheet
 *
 * 流程：选择原因 → 选填详情 → 提交 → 显示 report_id 回执
 */
@Composable
fun ReportSheet(
    target: ReportAPI.Target,
    subjectName: String,    // 拼接在说明文案后展示
    onDismiss: () -> Unit,
    onAlsoBlock: (() -> Unit)? = null,    // 可同时拉黑被举报方
) {
    val p = LocalSpa.current
    val scope = rememberCoroutineScope()
    // A null reason means nothing is picked yet; it gates both submit() and the submit button's
    // disabled state.
    val reason = remember { mutableStateOf<ReportAPI.Reason?>(null) }
    val detail = remember { mutableStateOf("") }
    val sending = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    // Nothing in this function resets reportId to null, so after a success the receipt stays until
    // the host dismisses the sheet.
    val reportId = remember { mutableStateOf<String?>(null) }

    // Returns without doing anything when no reason is chosen, which repeats the button's disabled
    // rule as a guard.
    fun submit() {
        val r = reason.value ?: return
        scope.launch {
            sending.value = true
            // The previous error is cleared before each attempt, so a retry never shows a stale
            // message while it is in flight.
            error.value = null
            // The call is wrapped in a Result that is handled by the onSuccess and onFailure chain.
            // Detail is sent exactly as typed, so it is an empty string if the field was never
            // touched.
            runCatching { ReportAPI.submit(target = target, reason = r, detail = detail.value) }
                .onSuccess { record -> reportId.value = record }
                .onFailure { error.value = it.message ?: "Submission failed" }
            // Runs after either branch, so the button turns back on after a failure and the user
            // can retry.
            sending.value = false
        }
    }

    // 提交成功展示回执
    reportId.value?.let { rid ->
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp).padding(top = 8.dp, bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            SpaIcon("checkmark.seal.fill", size = 40.dp, tint = p.gold)
            Text(
                L10n.reportReceivedTitle.t,
                color = p.text, fontSize = 18.sp, fontWeight = FontWeight.SemiBold,
            )
            Text(
                L10n.reportReceivedHint.t,
                color = p.textSecondary, fontSize = 13.sp, textAlign = TextAlign.Center,
            )
            Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    L10n.reportIdLabel.t,
                    color = p.textSecondary, fontSize = 11.sp,
                )
                // Makes the id selectable, so the user can long-press and copy it.
                SelectionContainer {
                    Text(rid, color = p.gold, fontSize = 13.sp)
                }
            }
            // The block option is shown only when the host supplies onAlsoBlock. A tap runs the
            // block callback first and then dismisses the sheet.
            if (onAlsoBlock != null) {
                Text(
                    L10n.reportAlsoBlock.t,
                    color = p.textSecondary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(CircleShape)
                        .clickable { onAlsoBlock(); onDismiss() }
                        .padding(vertical = 12.dp),
                )
            }
            SpaPrimaryButton(L10n.commonDone.t, onClick = onDismiss)
        }
        // Stops here, so the form below is never composed while a report id is present.
        return
    }

    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp).padding(bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            L10n.reportTitle.t,
            color = p.text, fontSize = 20.sp, fontWeight = FontWeight.Bold,
        )
        // The intro and subjectName are joined with one space; an empty subjectName leaves a
        // trailing space.
        Text(
            L10n.reportIntro.t + " " + subjectName,
            color = p.textSecondary, fontSize = 13.sp,
        )

        // 原因选择
        FlowLayout(horizontalGap = 8.dp) {
            // Chips follow the declaration order of Reason.entries. Tapping a chip replaces the
            // current choice, and tapping the selected chip again keeps it, so a choice cannot be
            // cleared.
            ReportAPI.Reason.entries.forEach { r ->
                val sel = r == reason.value
                Text(
                    reasonLabel(r),
                    color = if (sel) Color.White else p.text,
                    fontSize = 13.sp,
                    fontWeight = if (sel) FontWeight.SemiBold else FontWeight.Normal,
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(if (sel) p.gold else p.beige.copy(alpha = 0.5f))
                        .clickable { reason.value = r }
                        .padding(horizontal = 14.dp, vertical = 8.dp),
                )
            }
        }

        // 详情
        SpaTextField(
            value = detail.value,
            onValueChange = { detail.value = it },
            placeholder = L10n.reportDetailLabel.t,
            minHeight = 60.dp,
        )

        // Shows the failure message from submit(), or the fallback text when the exception has no
        // message.
        error.value?.let { msg ->
            Text(msg, color = p.gold, fontSize = 13.sp)
        }

        // The button is disabled while a request is running or before a reason is chosen.
        SpaPrimaryButton(
            L10n.reportSubmit.t,
            disabled = sending.value || reason.value == null,
            onClick = { submit() },
        )

        // This hint disappears as soon as any reason is selected.
        if (reason.value == null) {
            Text(
                L10n.reportPickReasonHint.t,
                color = p.textSecondary,
                fontSize = 11.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )
        }

        // The same block action is offered before submitting, and this path dismisses the sheet
        // without sending a report.
        if (onAlsoBlock != null) {
            Text(
                L10n.reportAlsoBlock.t,
                color = p.textSecondary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(CircleShape)
                    .border(1.dp, p.beige, CircleShape)
                    .clickable { onAlsoBlock(); onDismiss() }
                    .padding(vertical = 14.dp),
            )
        }
    }
}

/**
 * The when covers every enum value, so adding a new Reason stops compilation here until it gets a
 * label. Fraud uses the scam string.
 */
fun reasonLabel(reason: ReportAPI.Reason): String = when (reason) {
    ReportAPI.Reason.Inappropriate -> L10n.reportReasonInappropriate.t
    ReportAPI.Reason.Harassment -> L10n.reportReasonHarassment.t
    ReportAPI.Reason.Fraud -> L10n.reportReasonScam.t
    ReportAPI.Reason.Impersonation -> L10n.reportReasonImpersonation.t
    ReportAPI.Reason.Other -> L10n.reportReasonOther.t
}

/** Android 系统分享 sheet */
fun shareText(context: Context, text: String) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
    }
    // Passing null as the chooser title leaves the system chooser with its default heading.
    context.startActivity(Intent.createChooser(intent, null))
}

/** Android 系统分享 sheet，带标题 */
fun shareTherapist(context: Context, text: String, title: String = text) {
    // The title defaults to the shared text itself and is sent as EXTRA_TITLE, while the chooser's
    // own title stays null.
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
        putExtra(Intent.EXTRA_TITLE, title)
    }
    context.startActivity(Intent.createChooser(intent, null))
}
