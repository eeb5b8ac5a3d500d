package com.norberex.massage.app

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.testing.StubBackend
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app for a person (README, "Start the app"): the stub server on 127.0.0.1, then BookHomeApp and
 * MainActivity under Robolectric with an optional link (-Dstart.link) as the launch intent's data, and writes
 * what the screen shows to -Dstart.png. Left out of the normal test run.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule val backend = StubBackend()

    @Test
    fun start() {
        System.setProperty("robolectric.pixelCopyRenderMode", "hardware")
        val intent = Intent(Intent.ACTION_VIEW).setClass(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        System.getProperty("start.link")?.takeIf { it.isNotBlank() }?.let { intent.data = Uri.parse(it) }
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            repeat(40) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(100)
            }
            scenario.onActivity { activity ->
                // The glass layers draw render nodes, which only the hardware renderer takes.
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                PixelCopy.request(activity.window, bitmap, { result ->
                    check(result == PixelCopy.SUCCESS) { "PixelCopy failed: $result" }
                    val file = File(System.getProperty("start.png") ?: "start.png").absoluteFile
                    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    println("Start: the screen is in $file")
                }, Handler(Looper.getMainLooper()))
            }
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
