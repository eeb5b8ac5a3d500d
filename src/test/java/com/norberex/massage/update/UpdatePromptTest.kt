/*
 * Checks the in-app update dialog against a StubServer whose seed reports a higher versionCode,
 * driving the downloads through Robolectric's DownloadManager shadow. Setup starts the server and
 * points the bookhome.server property at it. It also patches the seed and clears AppUpdate's
 * private checkedThisProcess flag by reflection, so the check runs again. The test walks the
 * phases in order: offer, failed download, retry, a successful download that starts an ACTION_VIEW
 * activity, and skip back to Idle. endDownload links the clicks to the shadow: it idles the main
 * looper until a new request appears, sets that request's status, then waits for AppUpdate to
 * leave Downloading.
 */
package com.norberex.massage.update

import android.app.Application
import android.app.DownloadManager
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.stubs.Seed
import com.norberex.massage.stubs.State
import com.norberex.massage.stubs.StubServer
import com.norberex.massage.testing.composeHostDeclared
import com.norberex.massage.testing.mainThreadComposeRule
import java.time.Duration
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class UpdatePromptTest {
    @get:Rule(order = 0) val host = composeHostDeclared()
    // On the main thread, the check's effect cannot have the dialog recomposed in an IO thread.
    @get:Rule(order = 1) val compose = mainThreadComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun serverOffersANewerBuild() {
        StubServer.start()
        // Set before the composition starts, so the update check reads the stub's address.
        System.setProperty("bookhome.server", StubServer.baseUrl)
        // A plain text replace that bumps 323 to 324. If the exact spacing in seed.json differs,
        // nothing is replaced and the seed keeps its old versionCode.
        val seed = State::class.java.getResource("/seed.json")!!.readText().replace("{\"versionCode\": 323", "{\"versionCode\": 324")
        // ignoreUnknownKeys lets the decode skip seed fields that Seed does not declare.
        State.seed = Json { ignoreUnknownKeys = true }.decodeFromString(Seed.serializer(), seed)
        // A fresh process: an app started by an earlier test already made this process's check.
        AppUpdate::class.java.getDeclaredField("checkedThisProcess").apply { isAccessible = true }.setBoolean(AppUpdate, false)
    }

    @After
    fun stopServer() {
        // Clearing the property keeps the stub address from leaking into later tests in the same
        // process.
        System.clearProperty("bookhome.server")
        StubServer.stop()
    }

    @Test
    fun newerBuildIsOfferedAFailedDownloadOffersRetryAndSkipCloses() {
        compose.setContent { UpdatePrompt() }
        // Polls for up to 10,000 ms until the check has moved the phase to Available.
        compose.waitUntil(10_000) { AppUpdate.phase is UpdatePhase.Available }
        compose.onNodeWithText(UpdateL10n.title.t).assertExists()

        compose.onNodeWithText(UpdateL10n.update.t).performClick()
        endDownload(DownloadManager.STATUS_FAILED)
        compose.onNodeWithText(UpdateL10n.failedTitle.t).assertExists()

        // Retry fetches again; a finished download hands the APK to the installer and goes back
        // to the offer.
        compose.onNodeWithText(UpdateL10n.retry.t).performClick()
        endDownload(DownloadManager.STATUS_SUCCESSFUL)
        // nextStartedActivity is null when no activity was started, so reading .action then fails
        // the test.
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)
        compose.onNodeWithText(UpdateL10n.skip.t).performClick()
        // After skip, the phase is compared by equality with Idle.
        assertEquals(UpdatePhase.Idle, AppUpdate.phase)
    }

    /** Lets the download start, gives DownloadManager's latest request [status] and waits for the poll to see it. */
    private fun endDownload(status: Int) {
        val dm = app.getSystemService(DownloadManager::class.java)!!
        // Counts the requests already enqueued, so the wait below ends only on the one started by
        // the last click.
        val before = shadowOf(dm).requestCount
        val main = shadowOf(Looper.getMainLooper())
        while (shadowOf(dm).requestCount == before) main.idle()
        // Keeps the id of the cursor's last row, taken as the newest request; it stays -1 if the
        // query returns no rows.
        val id = dm.query(DownloadManager.Query()).use { c ->
            var last = -1L
            while (c.moveToNext()) last = c.getLong(c.getColumnIndexOrThrow(DownloadManager.COLUMN_ID))
            last
        }
        // The status is set on the shadow's copy of the request, where the next poll of the
        // download reads it.
        shadowOf(shadowOf(dm).getRequest(id)).status = status
        // Up to 50 rounds, each with 400 ms of looper time and a 20 ms real sleep. The loop
        // returns once the phase leaves Downloading; otherwise it falls through and the caller's
        // assertion decides.
        repeat(50) {
            if (AppUpdate.phase !is UpdatePhase.Downloading) return
            main.idleFor(Duration.ofMillis(400))
            Thread.sleep(20)
        }
    }
}
