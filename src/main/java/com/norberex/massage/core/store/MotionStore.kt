/*
 * Decides whether the app plays full or reduced animation and which card entrance style it shows.
 * Each choice is held as Compose snapshot state, so UI reading it recomposes on change. Until
 * bootstrap runs, the fields keep their defaults: full motion, automatic mode and the Rise
 * entrance. bootstrap restores a saved manual choice or, without one, derives reduced motion from
 * the system animator scale and a flagship SoC check. select and selectCardEntrance change and
 * persist the choices, while spec, enter, exit and the scroll extensions swap animation for
 * instant change whenever motion is reduced.
 */
package com.norberex.massage.core.store

import android.os.Build
import android.provider.Settings
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.snap
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.norberex.massage.core.persistence.Prefs
import java.util.Locale

object MotionStore {
    private const val ENTRANCE_KEY = "card_entrance"

    private const val KEY = "reduce_motion"

    private const val NOTICE_KEY = "reduce_motion_notice_seen"

    var isReduced: Boolean by mutableStateOf(false)

        private set

    /** [isReduced] as the callers that ask for it as a function read it. */
    @JvmName("isReducedNow") fun isReduced(): Boolean = isReduced

    /**
     * True only while no manual choice is stored; select sets it false and writes KEY, so it stays
     * false on later bootstraps.
     */
    var isAutomatic: Boolean by mutableStateOf(true)

        private set

    /**

     * Whether the automatically chosen reduced motion should still be announced to the user.

     */
    var shouldAnnounceAutoReduce: Boolean by mutableStateOf(false)

        private set

    /**

     * The user's card entrance style ([CardEntrance]).

     */
    var cardEntrance: CardEntrance by mutableStateOf(CardEntrance.Rise)

        private set

    /**
     * SoC model prefixes mapped to the lowest four-digit model number that counts as a
     * flagship chip. Chips whose model can't be parsed are not treated as flagship.
     */
    private val FLAGSHIP_SOC_FLOORS = listOf(
        "SM" to 8450,
        "MT" to 6983,
        "S5E" to 9925
    )

    fun bootstrap() {
        // A stored KEY means the user chose explicitly, and that value then overrides any
        // detection.
        val isManual = Prefs.isInstalled &&
            Prefs.contains(KEY)
        val manual = if (isManual) {
            Prefs.bool(KEY)
        } else {
            null
        }
        val sys = systemAnimationsOff()
        val cap = isFlagshipSoc()
        isAutomatic = manual == null
        // Automatic rule: reduce when system animations are off or the chip is not flagship. For
        // example, with animator scale 1 and SOC_MODEL "SM8350", reduced is true because 8350 <
        // 8450.
        isReduced = manual ?: (sys || !cap)
        if (Prefs.isInstalled) {
            cardEntrance = CardEntrance.fromRaw(Prefs.string(ENTRANCE_KEY)) ?: CardEntrance.Rise
        }
        // The notice covers only a reduction caused by the chip check, not one caused by the
        // system setting, and shows only until NOTICE_KEY records that it was seen.
        shouldAnnounceAutoReduce = isAutomatic && !cap && !sys &&
            Prefs.isInstalled && !Prefs.bool(NOTICE_KEY)
    }

    fun acknowledgeAutoReduceNotice() {
        if (shouldAnnounceAutoReduce) {
            shouldAnnounceAutoReduce = false
            // Without Prefs, the dismissal lasts only for this process.
            if (Prefs.isInstalled) Prefs.setBool(NOTICE_KEY, true)
        }
    }

    /**

     * Switch the card entrance style and persist it.

     */
    fun selectCardEntrance(entrance: CardEntrance) {
        if (entrance == cardEntrance) return
        cardEntrance = entrance
        Prefs.setString(ENTRANCE_KEY, entrance.raw)
    }

    fun select(enabled: Boolean) {
        // This returns early only when the value is unchanged and already manual. A matching value
        // still turns an automatic setting into a manual one.
        if (enabled == isReduced && !isAutomatic) return
        isReduced = enabled
        isAutomatic = false
        Prefs.setBool(KEY, enabled)
        // A manual choice makes the auto-reduce notice moot, so it is dismissed and recorded as
        // seen.
        acknowledgeAutoReduceNotice()
    }

    fun <T> spec(full: FiniteAnimationSpec<T>): FiniteAnimationSpec<T> = if (isReduced) {
        snap()
    } else {
        full
    }

    fun enter(full: EnterTransition): EnterTransition = if (isReduced) {
        EnterTransition.None
    } else {
        full
    }

    fun exit(full: ExitTransition): ExitTransition = if (isReduced) {
        ExitTransition.None
    } else {
        full
    }

    private fun systemAnimationsOff(): Boolean {
        if (!Prefs.isInstalled) return false
        // A scale of 0 or below means the system turned animator animations off. A missing setting
        // falls back to 1, which counts as on.
        return Settings.Global.getFloat(
            Prefs.context.contentResolver,
            Settings.Global.ANIMATOR_DURATION_SCALE,
            1f
        ) <= 0f
    }

    private fun isFlagshipSoc(): Boolean {
        // Build.SOC_MODEL exists only from API 31, so older devices count as not flagship and get
        // reduced motion automatically.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return false
        val soc = Build.SOC_MODEL?.uppercase(Locale.ROOT) ?: return false
        // The prefix may match anywhere in the uppercased model. For example, "SM8550" gives 8550
        // ≥ 8450, so the result is true.
        return FLAGSHIP_SOC_FLOORS.any { (prefix, floor) ->
            val model = Regex("$prefix(\\d{4})").find(soc)
                ?.groupValues?.get(1)
                ?.toIntOrNull()
            model != null && model >= floor
        }
    }
}

/** Canonical animate-scroll primitive that downshifts to a snap on Reduced Motion. */
suspend fun LazyListState.animateOrSnapToItem(index: Int) {
    // scrollToItem jumps to the index at once, while animateScrollToItem scrolls there with
    // animation.
    if (MotionStore.isReduced()) scrollToItem(index) else animateScrollToItem(index)
}

suspend fun LazyStaggeredGridState.animateOrSnapToItem(index: Int) {
    if (MotionStore.isReduced()) scrollToItem(index) else animateScrollToItem(index)
}
