package com.norberex.massage.core.store

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.i18n.LocalizedString

/// Card entrance-animation styles: `Rise` uses a spring lift-in when cards
/// mount; `Fade` uses a calmer tween.
enum class CardEntrance(
    /// Stable identifier used when the choice is stored.
    val raw: String,
    val label: LocalizedString,
    val icon: String,
) {
    Rise("rise", L10n.setCardMotionRise, "arrow.left.arrow.right"),
    Fade("fade", L10n.setCardMotionFade, "circle.dotted"),
    ;

    /// Animation spec for the style: a slightly "swingy" spring for rise,
    /// an eased tween for fade.
    val spec: AnimationSpec<Float>
        get() = when (this) {
            // A damping ratio below 1 lets the spring overshoot before it settles, which gives the
            // lift-in its swing.
            Rise -> spring(dampingRatio = 0.55f, stiffness = 400f)
            // A fixed 320 ms duration, unlike the spring, so fade timing does not depend on
            // distance.
            Fade -> tween(durationMillis = 320, easing = FastOutSlowInEasing)
        }

    companion object {
        /**
         * Returns null for a missing or unknown stored value; the caller chooses the default.
         */
        fun fromRaw(raw: String?): CardEntrance? = entries.firstOrNull { it.raw == raw }
    }
}
