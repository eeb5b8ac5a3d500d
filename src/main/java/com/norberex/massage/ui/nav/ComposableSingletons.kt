/*
 * Stores the login sheet's content as a single composable lambda value, so the same instance is
 * reused on each composition. The content turns off the navigation bar scrim and shows the login
 * screen. On success, it reports back through AuthGate.loginCompleted.
 */
package com.norberex.massage.ui.nav

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.norberex.massage.core.auth.AuthGate
import com.norberex.massage.ui.auth.LoginScreen
import com.norberex.massage.ui.components.DisableNavBarScrim

/**
 * RootScaffold 中登录 ModalBottomSheet 的内容：关闭导航栏遮罩并显示登录页，
 * 登录完成后调用 [AuthGate.loginCompleted]。
 */
internal object RootScaffoldLoginSheet {
    internal val lambda_1: @Composable ColumnScope.() -> Unit = {
        DisableNavBarScrim()
        LoginScreen(onSuccess = { AuthGate.loginCompleted() })
    }
}
