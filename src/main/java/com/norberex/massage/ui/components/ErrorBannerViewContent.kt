/*
 * Renders an error banner body as one row: a warning icon, the message filling the free width, and
 * a right-aligned column of actions. The retry action appears only when a retry callback is
 * supplied, and it plays a haptic tick before invoking it. The copy action writes the message to
 * the clipboard, then switches its own icon and label through the caller-owned copied state.
 */
package com.norberex.massage.ui.components

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.Haptics
import com.norberex.massage.core.theme.SpaPalette
import com.norberex.massage.core.theme.SystemColors

// Body of the error banner: warning icon, message, and a column with the optional retry and the copy actions.
internal class ErrorBannerViewContent(private val spa: SpaPalette, private val message: String, private val onRetry: (() -> Unit)?, private val haptics: Haptics, private val context: Context, private val copied: MutableState<Boolean>) {

  /**
   * Declared as the invoke operator, so a composable caller renders an instance by calling it like
   * a function.
   */
  @Composable
  operator fun invoke() {
    Row(
        modifier = Modifier.padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
      SpaIcon("exclamationmark.triangle.fill", tint = SystemColors.orange,
          size = 14.dp)
      // The weight of 1f gives the message all width left after the icon and actions, so long text
      // wraps instead of pushing the actions off the row.
      Text(message, Modifier.weight(1f),
          color = spa.textSecondary,
          fontSize = 13.sp)
      Column(
          verticalArrangement = Arrangement.spacedBy(8.dp),
          horizontalAlignment = Alignment.End
      ) {
        if (onRetry != null) {
          // The local copy is a non-null function value that the click lambda can call directly.
          val retry = onRetry
          Text(L10n.commonRetry.t,
              modifier = Modifier
                  .clip(RoundedCornerShape(8.dp))
                  .clickable(onClick = remember(haptics, retry) {
                    {
                      haptics.tick()
                      retry()
                    }
                  })
                  .padding(horizontal = 10.dp, vertical = 8.dp),
              color = spa.gold,
              fontSize = 13.sp,
              fontWeight = FontWeight.SemiBold)
        }
        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .clickable(onClick = remember(context, message, haptics) {
                  { onCopyClicked(context, message, haptics, copied) }
                })
                .padding(horizontal = 8.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
          // Reading copied.value here makes the icon and label recompose once a click sets it to
          // true.
          SpaIcon(if (copied.value) "checkmark" else "square.and.arrow.up",
              tint = spa.textSecondary,
              size = 12.dp)
          Text((if (copied.value) L10n.commonCopied else L10n.commonCopy).t,
              color = spa.textSecondary,
              fontSize = 12.sp)
        }
      }
    }
  }

  /**
   * The clipboard write comes first, then the copied flag, then the confirm haptic; this class
   * only ever sets the flag to true and never resets it.
   */
  private fun onCopyClicked(context: Context, message: String, haptics: Haptics, copied: MutableState<Boolean>) {
    copyToClipboard(context, message)
    copied.value = true
    haptics.confirm()
  }
}
