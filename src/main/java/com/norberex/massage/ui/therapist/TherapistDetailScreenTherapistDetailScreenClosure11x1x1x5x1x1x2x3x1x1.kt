/*
 * Suspend block that plays a short heart "pop" on a scale Animatable that the caller shares with
 * whatever draws the heart.
 */
package com.norberex.massage.ui.therapist

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableState

import com.norberex.massage.core.store.MotionStore

import kotlinx.coroutines.CoroutineScope

/**
 * Both values are owned by the caller; this block reads userToggledFavorite but never resets it.
 */
internal class TherapistDetailScreenTherapistDetailScreenClosure11x1x1x5x1x1x2x3x1x1(
    private val heartScale: Animatable<Float, AnimationVector1D>,
    private val userToggledFavorite: MutableState<Boolean>
): suspend (CoroutineScope) -> Unit {
  // Bounces the heart only after a user-initiated favorite toggle and when motion is not reduced.
  override suspend fun invoke(
        p1: CoroutineScope
    ) = with(p1) {
      if (userToggledFavorite.value && !MotionStore.isReduced()) {
          // Snapping to 0.85 first makes every run start from the same shrunken scale. The
          // spring's damping ratio of 0.7 is below 1, so the heart overshoots 1.0 slightly before
          // it settles.
          heartScale.snapTo(0.85f); heartScale.animateTo(1.0f, spring(dampingRatio = 0.7f, stiffness = 700f))
      }
  }
}
