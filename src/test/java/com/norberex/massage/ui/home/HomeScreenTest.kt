package com.norberex.massage.ui.home

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.testing.StubBackend
import com.norberex.massage.testing.composeHostDeclared
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.LocalNavigator
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class HomeScreenTest {
    @get:Rule(order = 0) val backend = StubBackend()
    @get:Rule(order = 1) val host = composeHostDeclared()
    @get:Rule(order = 2) val compose = createComposeRule()

    private val nav = AppNavigator()
    private val model = HomeViewModel()

    private fun showHome() = compose.setContent {
        CompositionLocalProvider(LocalNavigator provides nav) { HomeScreen(onOpenMenu = {}, model = model) }
    }

    private fun awaitLoaded() = compose.waitUntil(10_000) { model.state == HomeViewModel.LoadState.Loaded }

    @Test
    fun feedShowsTheServersTherapists() {
        showHome()
        awaitLoaded()
        assertEquals(12, model.therapists.size)
        val first = model.filteredTherapists.first()
        compose.onNodeWithText(first.name, substring = true).assertExists()

    }
}
