/*
 * Tests the application object under Robolectric against the stub backend. One test checks that
 * the app's own application class starts and creates the push notification channel. The other
 * signs a user in, fills three per-user stores, signs out, and expects all three to be empty.
 */
package com.norberex.massage.app

import android.app.Application
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.core.auth.AuthStore
import com.norberex.massage.core.push.BookHomeMessagingService
import com.norberex.massage.core.store.BlockedTherapistsStore
import com.norberex.massage.core.store.HiddenOrdersStore
import com.norberex.massage.core.store.HiddenThreadsStore
import com.norberex.massage.model.ConversationType
import com.norberex.massage.testing.StubBackend
import com.norberex.massage.testing.signIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class BookHomeAppTest {
    /**
     * The rule starts the stub backend for each test.
     */
    @get:Rule val backend = StubBackend()

    @Test
    fun theApplicationStartsWithItsPushChannel() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Fails if the manifest starts a different application class.
        assertTrue(app is BookHomeApp)
        assertNotNull(app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel(BookHomeMessagingService.CHANNEL_ID))
    }

    @Test
    fun signOutClearsThePerUserStores() {
        // signIn suspends, so it is run to completion before the stores are filled.
        runBlocking { signIn("0811115555") }
        HiddenOrdersStore.hide(7)
        HiddenThreadsStore.hide("A1", ConversationType.Therapist)
        BlockedTherapistsStore.block("w1")
        AuthStore.signOut()
        assertFalse(HiddenOrdersStore.isHidden(7))
        // An activity time of 0 would still count as hidden if the entry were stored, so false
        // here means sign-out removed it.
        assertFalse(HiddenThreadsStore.isHidden("A1", ConversationType.Therapist, 0))
        assertFalse(BlockedTherapistsStore.isBlocked("w1"))
    }
}
