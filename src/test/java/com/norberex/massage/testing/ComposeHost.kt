package com.norberex.massage.testing

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * createComposeRule() hosts its content in a ComponentActivity that the merged manifest doesn't
 * declare; this rule, ordered before it, makes the package manager know that activity.
 */
fun composeHostDeclared() = object : ExternalResource() {
    override fun before() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
    }
}

/**
 * createComposeRule() whose effects resume on the test's main thread, as the app's do on its main
 * thread. By default they go on in whichever thread resumed them, so two effects can write the same
 * state at once and the test clock can recompose (and build dialogs) in an IO thread.
 */
@OptIn(ExperimentalTestApi::class)
fun mainThreadComposeRule() = createComposeRule(StandardTestDispatcher())
