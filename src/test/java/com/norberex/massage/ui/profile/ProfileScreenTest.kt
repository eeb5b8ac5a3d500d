package com.norberex.massage.ui.profile

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.core.app.ActivityOptionsCompat
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import coil.Coil
import coil.ImageLoader
import coil.intercept.Interceptor
import coil.request.ErrorResult
import com.norberex.massage.core.auth.AuthStore
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.UserStore
import com.norberex.massage.network.UserAPI
import com.norberex.massage.testing.StubBackend
import com.norberex.massage.testing.composeHostDeclared
import com.norberex.massage.testing.signIn
import com.norberex.massage.testing.waitWhileMainRuns
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute
import com.norberex.massage.ui.nav.LocalNavigator
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Runs on Robolectric's default screen: with a width or height qualifier, a dialog holding a text
 * field (the name editor) never gets idle (robolectric/robolectric#8460). Native graphics decode
 * photos for real (the legacy shadow makes a bitmap out of any bytes).
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfileScreenTest {
    @get:Rule(order = 0) val backend = StubBackend()
    @get:Rule(order = 1) val host = composeHostDeclared()
    @get:Rule(order = 2) val compose = createComposeRule()
    private val nav = AppNavigator().apply { push(AppRoute.Profile) }

    /** Avatars fail at once: a request still loading when the test ends would finish off the main thread. */
    @Before fun noImages() = Coil.setImageLoader(ImageLoader.Builder(ApplicationProvider.getApplicationContext())
        .components { add(Interceptor { ErrorResult(null, it.request, IllegalStateException()) }) }.build())

    @After fun signOut() {
        AuthStore.signOut()
        compose.waitForIdle()
        Coil.reset()
    }

    /** The system photo picker, answering its launches with [picked] in turn. */
    private fun pickerAnswering(vararg picked: Uri) = object : ActivityResultRegistryOwner {
        val next = picked.iterator()
        override val activityResultRegistry = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {
                dispatchResult(requestCode, next.next())
            }
        }
    }

    /** Frames pass on both the test clock and the main looper's clock, so the dialogs' windows get laid out. */
    private fun settle() = repeat(60) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        compose.mainClock.advanceTimeByFrame()
    }

    private fun waitFor(text: String) {
        settle()
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        settle()
    }

    @Test
    fun theNicknameAndTheAvatarAreChangedOnTheServer() {
        val before = runBlocking { signIn("811150001"); UserAPI.getAccount() }
        val photo = File(ApplicationProvider.getApplicationContext<Application>().cacheDir, "photo.png").apply {
            outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val notAnImage = File(photo.parentFile, "notes.txt").apply { writeText("not a photo") }
        val picker = pickerAnswering(Uri.fromFile(notAnImage), Uri.fromFile(photo))
        compose.setContent {
            CompositionLocalProvider(LocalNavigator provides nav, LocalActivityResultRegistryOwner provides picker) {
                ProfileScreen()
            }
        }
        // UserStore loads on the main dispatcher: the main looper runs while this waits.
        compose.waitWhileMainRuns { UserStore.account != null }
        val shown = UserStore.account!!.displayName.ifEmpty { "+${AuthStore.intercode} ${AuthStore.phone}" }
        compose.onNodeWithText(shown).performClick()
        waitFor(L10n.profileEditName.t)
        compose.onNode(hasSetTextAction()).performTextReplacement("Ann Lee")
        compose.onNodeWithText(L10n.profileNameSave.t).performClick()
        waitFor("Ann Lee")
        assertEquals("Ann Lee", runBlocking { UserAPI.getAccount() }.nickName)

        // A file that isn't an image is refused with a message; the next pick goes through.
        compose.onNodeWithText(L10n.profileChangePhoto.t).performClick()
        waitFor(L10n.avatarSourceLibrary.t)
        compose.onNodeWithText(L10n.avatarSourceLibrary.t).performClick()
        waitFor(L10n.avatarReadFailed.t)
        compose.onNodeWithText(L10n.commonOK.t).performClick()
        compose.onNodeWithText(L10n.profileChangePhoto.t).performClick()
        waitFor(L10n.avatarSourceLibrary.t)
        compose.onNodeWithText(L10n.avatarSourceLibrary.t).performClick()
        waitFor(L10n.avatarCropUse.t)
        compose.onNodeWithText(L10n.avatarCropUse.t).performClick()
        compose.waitUntil(10_000) { settle(); UserStore.account?.avatar != before.avatar }
        assertNotEquals(before.avatar, runBlocking { UserAPI.getAccount() }.avatar)
    }
}
