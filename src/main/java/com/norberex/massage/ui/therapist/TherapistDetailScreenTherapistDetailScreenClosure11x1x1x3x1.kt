/*
 * Lazy-list item that shows an ErrorBannerView with the message carried by a Failed load state,
 * and wires its retry button to the view model.
 */
package com.norberex.massage.ui.therapist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.norberex.massage.ui.components.ErrorBannerView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TherapistDetailScreenTherapistDetailScreenClosure11x1x1x3x1(
    private val failed: TherapistDetailViewModel.LoadState.Failed,
    private val scope: CoroutineScope,
    private val viewModel: TherapistDetailViewModel
): @Composable (LazyItemScope) -> Unit {
  @Composable
  override fun invoke(
        p1: LazyItemScope
    ) = with(p1) {
      // The retry is launched on the caller's scope, so its lifetime follows that scope rather
      // than this item's composition.
      ErrorBannerView(message = failed.message, onRetry = { scope.launch { viewModel.retry() } })
  }
}
