/*
 * Composable content for a text button that closes the leave-confirmation prompt and ends checkout
 * as Dismissed, labeled with the localized done text in the palette's text color.
 */
package com.norberex.massage.ui.order

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.theme.SpaPalette
import com.norberex.massage.model.CheckoutExit

internal class PaymentWebViewScreenPaymentWebViewScreenClosure4(
  private val finish: (CheckoutExit) -> Unit,
  private val showLeaveConfirm: MutableState<Boolean>,
  private val spa: SpaPalette,
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    TextButton(
        onClick =
            remember {
              {
                // The prompt flag is cleared before finish runs, so the prompt is already closed
                // whatever finish does next.
                showLeaveConfirm.value = false
                finish(CheckoutExit.Dismissed)
              }
            }
    ) {
      Text(text = L10n.payDoneButton.t, color = spa.text)
    }
  }
}
