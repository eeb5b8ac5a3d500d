/*
 * Side menu content: SideMenuOverlay receives the shared menu flag's value, a callback that sets
 * it false, and a selection callback forwarding each MenuItem with the navigator to
 * handleMenuSelection.
 */
package com.norberex.massage.ui.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.norberex.massage.ui.components.MenuItem
import com.norberex.massage.ui.components.SideMenuOverlay

// 侧边菜单 content：SideMenuOverlay 包装 + MenuItem 选中交给 handleMenuSelection
internal class RootScaffoldRootScaffoldClosure6x1x3(
    private val nav: AppNavigator,
    private val isMenuOpenState: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val nav = nav
        val isMenuOpenState = isMenuOpenState
        // remember(nav) rebuilds the selection lambda only when the navigator changes.
        SideMenuOverlay(
            isMenuOpenState.value,
            remember { { isMenuOpenState.value = false } },
            remember(nav) { { item: MenuItem -> handleMenuSelection(item, nav) } }
        )
    }
}
