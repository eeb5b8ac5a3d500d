/*
 * Renders the placeholder for an orders list with no entries, as an operator extension that runs
 * inside a lazy list item scope, so the caller invokes the instance like a composable. Colours
 * come from the injected palette and strings from L10n, read through .t during composition. The
 * only behaviour is the card tap, which hands control to the navigator. The class holds no state
 * of its own.
 */
package com.norberex.massage.ui.order

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.SpaPalette
import com.norberex.massage.ui.components.fadeInIntro
import com.norberex.massage.ui.components.SpaIcon
import com.norberex.massage.ui.nav.AppNavigator

/**
 * Empty-state list item of the orders screen: a bag icon, title and hint,
 * followed by a call-to-action card (sparkles disc, label, chevron) whose
 * tap pops the navigator back to the root.
 */
class OrdersEmptyItem(
    private val spa: SpaPalette,
    private val nav: AppNavigator,
) {
    /**
     * Declared as a member extension on LazyItemScope, so it can be invoked only where a
     * LazyItemScope receiver is in scope, such as inside an item block of a lazy list.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        // fadeInIntro is applied before the vertical padding, so the 40dp padding sits inside the
        // animated region. The 10dp spacing separates the icon, title, hint and card.
        Column(
            modifier = Modifier.fillMaxWidth().fadeInIntro().padding(vertical = 40.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // bag 40dp gold @0.5.
            SpaIcon("bag", color = spa.gold.copy(alpha = 0.5f), size = 40.dp)
            // The title is set at 16sp semibold in the primary text colour, so it stands above the
            // 13sp secondary-coloured hint.
            Text(L10n.ordersEmpty.t, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, color = spa.text)
            // The 32dp horizontal inset narrows the hint, so longer localized text wraps into
            // centred lines instead of running edge to edge.
            Text(
                L10n.ordersEmptyHint.t,
                fontSize = 13.sp,
                color = spa.textSecondary,
                modifier = Modifier.padding(horizontal = 32.dp),
                textAlign = TextAlign.Center,
            )

            // CTA row — 16dp pad, 18 radius, card background; tapping pops to root.
            Row(
                modifier = Modifier
                    .padding(top = 6.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(18.dp))
                    .background(spa.card)
                    .clickable { nav.popToRoot() }
                    .padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // In the row's modifier chain, clip comes before background and clickable, so both
                // the card fill and the touch ripple follow the 18dp corners. The 16dp padding
                // comes after clickable, so the padding area is tappable too. The 44dp disc is
                // clipped to a circle and filled beige, and the 16dp sparkles icon is centred,
                // leaving 14dp on each side.
                Box(
                    Modifier.size(44.dp).clip(CircleShape).background(spa.beige),
                    contentAlignment = Alignment.Center,
                ) {
                    // sparkles 16dp gold.
                    SpaIcon("sparkles", color = spa.gold, size = 16.dp)
                }
                // weight(1f) gives the label all the width left after the 44dp disc, the 12dp
                // chevron and the two 14dp gaps, which pushes the chevron to the right edge.
                Text(
                    L10n.ordersCtaTitle.t,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = spa.text,
                    modifier = Modifier.weight(1f),
                )
                // The chevron uses the secondary colour at 60% alpha, so it reads fainter than the
                // hint text.
                SpaIcon("chevron.right", color = spa.textSecondary.copy(alpha = 0.6f), size = 12.dp)
            }
        }
    }
}
