/*
 * Checks a remote manifest at most once per process and, when it reports a higher version code,
 * drives a state machine the UI reads through phase: Idle, then Available, then Downloading, which
 * ends back at Available (installer launched) or at Failed. maybeCheck fills Available.
 * downloadAndInstall starts from Available or Failed and hands the APK fetch to DownloadManager. A
 * coroutine polls that download and writes progress into phase only while it is still Downloading.
 * So if the UI has hidden or dismissed the download, later updates are dropped, but the installer
 * is still opened on success.
 */
package com.norberex.massage.update

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.norberex.massage.network.appJson
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The in-app self-update machine. One check per process; the UI renders
 *  whatever state this holds. DownloadManager does the actual fetch (it
 *  survives the dialog being hidden). */
object AppUpdate {

    /**
     * Compose snapshot state, so any composable reading it recomposes on each assignment; only
     * this object can change it.
     */
    internal var phase: UpdatePhase by mutableStateOf<UpdatePhase>(UpdatePhase.Idle)
        private set

    /**
     * Set before the network call, so a failed or offline check is not retried until the process
     * restarts.
     */
    private var checkedThisProcess = false
    /**
     * Runs on Main so phase is written on the UI thread; SupervisorJob keeps one failed download
     * from cancelling the scope for later ones.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Once per process; any check that can't reach the manifest
     *  (offline = silently nothing) leaves the state untouched. */
    suspend fun maybeCheck() {
        if (checkedThisProcess) return
        checkedThisProcess = true
        val manifest = withContext(Dispatchers.IO) {
            runCatching {
                // A system property can replace the base URL; the millisecond timestamp makes each
                // request URL distinct, so a cache keyed on the URL cannot return an older
                // manifest.
                val url = URL("${System.getProperty("bookhome.server") ?: "https://www.spa-updates.example"}/downloads/android-customer.json?t=${System.currentTimeMillis()}")
                (url.openConnection() as HttpURLConnection).run {
                    connectTimeout = 8_000
                    readTimeout = 8_000
                    try {
                        inputStream.bufferedReader().use {
                            appJson.decodeFromString(UpdateManifest.serializer(), it.readText())
                        }
                    } finally {
                        disconnect()
                    }
                }
            }.getOrNull()
        } ?: return
        // Only a strictly greater versionCode counts: 324 sets Available, while 323 or lower
        // leaves phase as it was.
        if (manifest.versionCode > 323) {
            phase = UpdatePhase.Available(manifest)
        }
    }

    fun dismiss() {
        phase = UpdatePhase.Idle
    }

    fun downloadAndInstall(activityContext: Context) {
        val app = activityContext.applicationContext
        // Only Available or Failed carry a manifest. While Downloading or Idle this returns, so
        // repeated taps cannot queue a second download.
        val manifest = (phase as? UpdatePhase.Available)?.manifest
            ?: (phase as? UpdatePhase.Failed)?.manifest
            ?: return
        // A null progress shows the bar as indeterminate until the first poll returns a known
        // total.
        phase = UpdatePhase.Downloading(manifest, null)
        scope.launch { runDownload(app, manifest) }
    }

    private suspend fun runDownload(context: Context, manifest: UpdateManifest) {
        val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Name includes both version fields, so different builds never share a file.
        val fileName = "bookhomemassage-${manifest.versionName}-${manifest.versionCode}.apk"
        // Remove any leftover APK from a previous attempt.
        File(
            context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
            fileName
        ).delete()
        val id = runCatching {
            dm.enqueue(
                DownloadManager.Request(Uri.parse(manifest.apkUrl))
                    .setTitle(fileName)
                    .setMimeType("application/vnd.android.package-archive")
                    .setDestinationInExternalFilesDir(
                        context, Environment.DIRECTORY_DOWNLOADS, fileName
                    )
                    .setNotificationVisibility(
                        DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                    )
            )
        }.getOrElse {
            phase = UpdatePhase.Failed(manifest)
            return
        }
        // Seeded with RUNNING so the loop polls at least once; PENDING and PAUSED also keep it
        // looping.
        var status = DownloadManager.STATUS_RUNNING
        while (
            status != DownloadManager.STATUS_SUCCESSFUL &&
            status != DownloadManager.STATUS_FAILED
        ) {
            delay(400)
            val progress = withContext(Dispatchers.IO) {
                dm.query(DownloadManager.Query().setFilterById(id)).use { c ->
                    if (c.moveToFirst()) {
                        val done = c.getLong(
                            c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
                        )
                        val total = c.getLong(
                            c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                        )
                        status = c.getInt(
                            c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)
                        )
                        // DownloadManager reports an unknown total as -1, so no fraction is
                        // computed. The previous phase stays, e.g. 5_000 of 20_000 bytes gives
                        // 0.25.
                        if (total > 0) done.toFloat() / total else null
                    } else {
                        // A missing row, such as a download removed from the notification, is
                        // treated as failure and ends the loop.
                        status = DownloadManager.STATUS_FAILED
                        null
                    }
                }
            }
            if (stillWatching()) {
                progress?.let { phase = UpdatePhase.Downloading(manifest, it) }
            }
        }
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            // A null URI means the file cannot be opened despite success, so it falls through to
            // Failed.
            val apkUri = dm.getUriForDownloadedFile(id)
            if (apkUri != null) {
                // Return to the update prompt while the package installer is open.
                if (stillWatching()) phase = UpdatePhase.Available(manifest)
                // Starting from the application context requires FLAG_ACTIVITY_NEW_TASK. The read
                // grant lets the installer open the DownloadManager content URI.
                context.startActivity(
                    Intent(Intent.ACTION_VIEW)
                        .setDataAndType(
                            apkUri, "application/vnd.android.package-archive"
                        )
                        .addFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK or
                                Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                )
            } else if (stillWatching()) {
                phase = UpdatePhase.Failed(manifest)
            }
        } else {
            if (stillWatching()) phase = UpdatePhase.Failed(manifest)
        }
    }

    // True while the UI is still following the download.
    private fun stillWatching(): Boolean = phase is UpdatePhase.Downloading

    fun hideWhileDownloading() {
        // Only hides the UI; the enqueued download and its polling loop keep running.
        if (phase is UpdatePhase.Downloading) phase = UpdatePhase.Idle
    }

    /** Escape hatch after Failed: hand the APK URL to any browser/installer. */
    fun openInBrowser(context: Context) {
        val manifest = (phase as? UpdatePhase.Failed)?.manifest ?: return
        // Failure to find a handler is swallowed, and phase is reset either way.
        runCatching {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(manifest.apkUrl))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
        dismiss()
    }
}
