/*
 * Shows the app's update dialog, driven by AppUpdate.phase. On first composition it asks AppUpdate
 * to check for an update, and then draws whichever dialog matches the current phase. Idle shows
 * nothing. Available offers the version line, release notes and an install button. Downloading
 * shows a progress bar and lets the user hide the dialog. Failed offers a retry or opening the
 * update in a browser. Every button and dismissal calls back into AppUpdate, which owns the state,
 * so this composable only reads the phase and passes on the context.
 */
package com.norberex.massage.update

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.norberex.massage.core.theme.LocalSpa
import java.util.Locale

/**
 * Global update UI: follows AppUpdate.phase and shows the matching dialog.
 */
@Composable
fun UpdatePrompt() {
    // Check for an update once on first composition.
    LaunchedEffect(Unit) { AppUpdate.maybeCheck() }

    // Copying the phase into a local val lets the when branches smart-cast it, so they can read
    // phase.manifest and phase.progress.
    val phase = AppUpdate.phase
    // The context is read here during composition because the click lambdas run outside it, and
    // downloadAndInstall and openInBrowser both need it.
    val ctx = LocalContext.current
    val spa = LocalSpa.current

    // For Idle the composable returns early and emits no dialog.
    when (phase) {
        is UpdatePhase.Idle -> return

        is UpdatePhase.Available -> AlertDialog(
            onDismissRequest = { AppUpdate.dismiss() },
            title = {
                Text(text = UpdateL10n.title.t, color = spa.text)
            },
            text = {
                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // For example, a 5,242,880-byte package shows the version followed by "5.0
                    // MB".
                    Text(
                        text = versionLine(phase.manifest),
                        color = spa.textSecondary,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // A manifest with empty localized notes falls back to the generic notes text,
                    // so the body is never blank.
                    Text(
                        text = phase.manifest.localizedNotes.ifEmpty { UpdateL10n.defaultNotes.t },
                        color = spa.text,
                    )
                }
            },
            confirmButton = {
                Button(
                    onClick = { AppUpdate.downloadAndInstall(ctx) },
                    colors = ButtonDefaults.buttonColors(containerColor = spa.gold),
                ) { Text(UpdateL10n.update.t) }
            },
            dismissButton = {
                TextButton(
                    onClick = { AppUpdate.dismiss() },
                    content = UpdatePromptUpdatePromptClosure5x2(spa),
                )
            },
            containerColor = spa.card,
        )

        is UpdatePhase.Downloading -> AlertDialog(
            onDismissRequest = { AppUpdate.hideWhileDownloading() },
            title = { Text(text = UpdateL10n.downloading.t, color = spa.text) },
            text = {
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The local copy gives the progress lambda a stable, smart-cast non-null
                    // Float. Null means the total is unknown.
                    val progress = phase.progress
                    if (progress == null) {
                        // This indeterminate bar animates without a value while the progress is
                        // unknown.
                        LinearProgressIndicator(
                            modifier = Modifier.fillMaxWidth().height(6.dp),
                            color = spa.gold,
                            trackColor = spa.beige,
                        )
                    } else {
                        // The progress is treated as a fraction from 0 to 1, which is why the
                        // label below multiplies it by 100.
                        LinearProgressIndicator(
                            progress = { progress },
                            modifier = Modifier.fillMaxWidth().height(6.dp),
                            color = spa.gold,
                            trackColor = spa.beige,
                        )
                        // toInt truncates, so 0.427 becomes 42.7 and is shown as "42%". The "%%"
                        // prints a literal percent sign.
                        Text(
                            text = String.format(Locale.US, "%d%%", (progress * 100).toInt()),
                            color = spa.textSecondary,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            },
            confirmButton = {},
            dismissButton = {
                TextButton(
                    onClick = { AppUpdate.hideWhileDownloading() },
                    content = UpdatePromptUpdatePromptClosure9x2(spa),
                )
            },
            containerColor = spa.card,
        )

        is UpdatePhase.Failed -> AlertDialog(
            onDismissRequest = { AppUpdate.dismiss() },
            title = { Text(text = UpdateL10n.failedTitle.t, color = spa.text) },
            text = { Text(text = UpdateL10n.failedBody.t, color = spa.text) },
            confirmButton = {
                Button(
                    onClick = { AppUpdate.downloadAndInstall(ctx) },
                    colors = ButtonDefaults.buttonColors(containerColor = spa.gold),
                ) { Text(UpdateL10n.retry.t) }
            },
            dismissButton = {
                TextButton(
                    onClick = { AppUpdate.openInBrowser(ctx) },
                    content = UpdatePromptUpdatePromptClosure14x2(spa),
                )
            },
            containerColor = spa.card,
        )
    }
}

/**
 * Builds the small grey line under the dialog title from the manifest's version name and download
 * size.
 */
private fun versionLine(m: UpdateManifest): String {
    val base = "${UpdateL10n.versionWord.t} ${m.versionName}"
    // size is shown in MB once it reaches 0.1 MB
    val mb = m.sizeBytes / (1024.0 * 1024.0)
    // The size uses binary megabytes, and Locale.US keeps the decimal point. For example,
    // 1,500,000 bytes is about 1.43 MB and shows as "1.4 MB". 50,000 bytes is about 0.048 MB, so
    // only the version is shown, and the same happens for a size of zero.
    return if (mb >= 0.1) "%s · %.1f MB".format(Locale.US, base, mb) else base
}
