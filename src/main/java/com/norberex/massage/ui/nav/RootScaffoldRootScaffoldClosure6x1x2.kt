/*
 * Animated route content: a null route shows HomeScreen, whose menu callback sets the shared menu
 * flag true; any other route goes to RouteHost.
 */
package com.norberex.massage.ui.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.norberex.massage.ui.home.HomeScreen

// 当前路由 content：null → HomeScreen；非 null → RouteHost
internal class RootScaffoldRootScaffoldClosure6x1x2(
    private val isMenuOpenState: MutableState<Boolean>
) : @Composable (AnimatedContentScope, AppRoute?) -> Unit {
    @Composable
    override fun invoke(animatedContentScope: AnimatedContentScope, route: AppRoute?) = with(animatedContentScope) {
        val isMenuOpenState = isMenuOpenState
        if (route == null) {
            // remember keeps one lambda instance across recompositions, so HomeScreen gets a
            // stable callback.
            HomeScreen(
                remember { { isMenuOpenState.value = true } }
            )
        } else {
            RouteHost(route)
        }
    }
}
