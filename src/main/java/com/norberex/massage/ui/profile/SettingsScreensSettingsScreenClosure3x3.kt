/*
 * Composable content for a settings menu section: a row that pushes the delete-account route, a
 * beige inset divider, then a sign-out row. The navigator and palette are supplied at
 * construction, so each invocation redraws the same three items.
 */
package com.norberex.massage.ui.profile

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norberex.massage.core.auth.AuthStore
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.SpaPalette
import com.norberex.massage.ui.nav.AppNavigator
import com.norberex.massage.ui.nav.AppRoute

internal class SettingsScreensSettingsScreenClosure3x3(
    private val nav: AppNavigator,
    private val spa: SpaPalette,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        MenuRow("person.crop.circle.badge.xmark", L10n.setDeleteAccount.t, onClick = { nav.push(AppRoute.DeleteAccount) })
        HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = spa.beige)
        // Sign-out runs first, and then popToRoot clears the navigation stack back to its root
        // screen.
        MenuRow("rectangle.portrait.and.arrow.right", L10n.signOut.t, onClick = {
            AuthStore.signOut()
            nav.popToRoot()
        })
    }
}
