/*
 * Draws a left-side drawer over whatever screen sits beneath it, driven entirely by the caller's
 * open flag. SideMenuOverlay stacks a dimming scrim and a sliding glass panel in one full-screen
 * box, and each animates in and out on its own when the flag changes. Tapping the scrim calls the
 * dismiss callback. Tapping a row calls dismiss and then the select callback with that MenuItem.
 * SideMenu adapts the same overlay for callers that hold the flag with a Boolean setter.
 */
package com.norberex.massage.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.theme.LocalSpa
import com.norberex.massage.core.ui.SpaGlass
import com.norberex.massage.core.ui.spaGlass

/**
 * The side menu over the current screen: a scrim that closes it and a glass panel listing every
 * [MenuItem]. Choosing an item closes the menu first, then hands the item on.
 */
@Composable
fun SideMenuOverlay(isOpen: Boolean, onDismiss: () -> Unit, onSelect: (MenuItem) -> Unit) {
    val spa = LocalSpa.current
    // The panel is declared after the scrim, so it is drawn on top and taps on it never reach the
    // scrim's dismiss handler.
    Box(Modifier.fillMaxSize()) {
        AnimatedVisibility(isOpen, enter = fadeIn(), exit = fadeOut()) {
            // A fresh interaction source with no indication makes the whole dimmed area a silent
            // tap target: touching anywhere outside the panel closes the menu with no ripple.
            Box(
                Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.35f)).clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onDismiss,
                ),
            )
        }
        // The offset lambda returns minus the panel's full width, so the panel enters from the
        // left edge and leaves the same way.
        AnimatedVisibility(
            isOpen,
            enter = slideInHorizontally { -it },
            exit = slideOutHorizontally { -it },
        ) {
            // The panel has a fixed width of 280 dp, and only its right-hand corners are rounded
            // because its left side meets the screen edge.
            Column(
                Modifier.fillMaxHeight().width(280.dp)
                    .spaGlass(SpaGlass.panel, RoundedCornerShape(topEnd = 28.dp, bottomEnd = 28.dp))
                    .statusBarsPadding().padding(vertical = 24.dp, horizontal = 12.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                BookHomeLogo(modifier = Modifier.padding(start = 12.dp, bottom = 16.dp))
                // One row is drawn for each MenuItem entry, in the enum's declaration order.
                MenuItem.entries.forEach { item ->
                    Row(
                        Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).clickable {
                            // Dismiss runs before the selection, so the caller's open flag is
                            // already being cleared by the time it handles the item.
                            onDismiss()
                            onSelect(item)
                        }.padding(horizontal = 12.dp, vertical = 14.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        SpaIcon(item.icon, tint = spa.gold, size = 20.dp)
                        Text(item.title.t, color = spa.text, fontSize = 16.sp, modifier = Modifier.padding(start = 14.dp))
                    }
                }
            }
        }
    }
}

/** The same menu for a caller that tracks it as an open flag: dismissing sets it to false. */
@Composable
fun SideMenu(isOpen: Boolean, onOpenChange: (Boolean) -> Unit, onSelect: (MenuItem) -> Unit) =
    SideMenuOverlay(isOpen, { onOpenChange(false) }, onSelect)
