/*
 * Renders one lazy-list item: a rounded card saying the therapist is blocked, with a hint line and
 * a tappable unblock action. Tapping the action calls BlockedTherapistsStore.unblock with the
 * therapist's server id and then writes false into the caller-owned isBlocked state, so anything
 * reading that state recomposes.
 */
package com.norberex.massage.ui.therapist

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.BlockedTherapistsStore
import com.norberex.massage.core.theme.SpaPalette
import com.norberex.massage.model.Therapist

internal class TherapistDetailScreenTherapistDetailScreenClosure11x1x1x2(
    private val spa: SpaPalette,
    private val therapist: Therapist,
    private val isBlocked: MutableState<Boolean>
): @Composable (LazyItemScope) -> Unit {
  @Composable
  override fun invoke(
        p1: LazyItemScope
    ) = with(p1) {
      // Clip comes before background so the card colour is drawn with rounded corners, and padding
      // comes after background so the 14dp inset falls inside the coloured area.
      Column(modifier = Modifier
          .fillMaxWidth()
          .clip(RoundedCornerShape(16.dp))
          .background(spa.card)
          .padding(14.dp),
          horizontalAlignment = Alignment.CenterHorizontally,
          verticalArrangement = Arrangement.spacedBy(6.dp)) {
          Text(L10n.blockedStateTitle.t, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, color = spa.text)
          Text(L10n.blockedStateHint.t, fontSize = 11.sp, color = spa.textSecondary)
          // When serverId is null the store is not called, yet isBlocked is still set to false, so
          // the on-screen state changes even though nothing was stored.
          Text(L10n.unblockAction.t, fontSize = 12.sp, fontWeight = FontWeight.SemiBold,
              color = spa.gold,
              modifier = Modifier.clickable { therapist.serverId?.let { BlockedTherapistsStore.unblock(it) }; isBlocked.value = false })
      }
  }
}
