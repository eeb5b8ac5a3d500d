/*
 * Shows a chevron that pops the app navigator, and draws nothing at all when the navigator has no
 * current route.
 */
package com.norberex.massage.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.ui.components.SpaIcon
import com.norberex.massage.ui.nav.LocalNavigator

/** Back button over the feed; shown only while a route is stacked above home. */
@Composable
internal fun GlassNavBackButton() {
    val nav = LocalNavigator.current
    if (nav.current != null) {
        // The chevron itself is the tap target, and the status bar padding keeps it clear of the
        // system bar.
        SpaIcon(
            "chevron.left",
            Modifier.statusBarsPadding().padding(start = 20.dp).clickable { nav.pop() },
            tint = LocalSpa.current.text,
            size = 20.dp,
        )
    }
}
