/*
 * Holds the haptics on/off flag and strength level, saved in Prefs and exposed as Compose state,
 * and turns vibration patterns into device vibrations. bootstrap must run after Prefs is
 * installed. Until then the vibrator stays null and play does nothing. select and selectLevel
 * update the state and save it. play reads isEnabled, level and the capability flags, scales the
 * pattern and sends it to the vibrator. rememberHaptics hands every caller the same shared Haptics
 * instance.
 */
package com.norberex.massage.core.store

import android.media.AudioAttributes
import android.os.Build
import android.os.VibrationAttributes
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.norberex.massage.core.persistence.Prefs

/// Shared haptics preference surfaced in Settings. [play] is the single
/// point where the enabled flag and strength level are applied.
object HapticsStore {
    private const val KEY_ENABLED = "haptics_enabled"
    private const val KEY_LEVEL = "haptics_level"

    var isEnabled by mutableStateOf(true)
        private set
    var level by mutableStateOf(HapticLevel.Standard)
        private set
    /// Whether the device vibrator supports amplitude control.
    var hasAmplitudeControl by mutableStateOf(false)
        private set
    var hasVibrator by mutableStateOf(false)
        private set

    private var vibrator: Vibrator? = null

    /**
     * Returns early when Prefs is not installed, which leaves the defaults and a null vibrator. A
     * vibrator that reports no hardware is dropped, so hasVibrator and hasAmplitudeControl both
     * stay false.
     */
    fun bootstrap() {
        if (!Prefs.isInstalled()) return
        isEnabled = Prefs.bool(KEY_ENABLED, true)
        level = HapticLevel.fromRaw(Prefs.string(KEY_LEVEL)) ?: HapticLevel.Standard
        // From API 31 the default vibrator comes from VibratorManager. Older releases ask for
        // Vibrator directly.
        val manager = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Prefs.context.getSystemService(VibratorManager::class.java)?.defaultVibrator
        } else {
            @Suppress("DEPRECATION")
            Prefs.context.getSystemService(Vibrator::class.java)
        }
        vibrator = manager?.takeIf { it.hasVibrator() }
        hasVibrator = vibrator != null
        hasAmplitudeControl = vibrator?.hasAmplitudeControl() ?: false
    }

    /**
     * Nothing is written to Prefs when the value is unchanged. selectLevel follows the same rule.
     */
    fun select(enabled: Boolean) {
        if (enabled == isEnabled) return
        isEnabled = enabled
        Prefs.setBool(KEY_ENABLED, enabled)
    }

    fun selectLevel(next: HapticLevel) {
        if (next == level) return
        level = next
        Prefs.setString(KEY_LEVEL, next.raw)
    }

    /// Plays `timings`/`amplitudes` scaled by the current `level` and gated by
    /// `isEnabled`.
    internal fun play(timings: LongArray, amplitudes: IntArray) {
        if (!isEnabled) return
        val vibrator = vibrator ?: return

        // Light shortens the pulses and makes them softer. Strong makes them longer and firmer.
        // Standard plays the pattern as given.
        val durationScale = when (level) {
            HapticLevel.Light -> 0.6f
            HapticLevel.Standard -> 1f
            HapticLevel.Strong -> 1.5f
        }
        val amplitudeScale = when (level) {
            HapticLevel.Light -> 0.7f
            HapticLevel.Standard -> 1f
            HapticLevel.Strong -> 1.25f
        }

        // Zero entries stay zero, so leading delays are kept. Other entries are floored at 1 ms.
        // Example: the tick's 28 ms at Light becomes (28 × 0.6).toLong() = 16 ms.
        val scaledTimings = LongArray(timings.size) { index ->
            val duration = timings[index]
            if (duration == 0L) 0L else (duration * durationScale).toLong().coerceAtLeast(1L)
        }
        val effect = if (hasAmplitudeControl) {
            val scaledAmplitudes = IntArray(amplitudes.size) { index ->
                val amplitude = amplitudes[index]
                // Scaled amplitudes are clamped to 1..255. For example, 255 at Strong gives 318,
                // which is clamped to 255, and 210 at Light gives 147.
                if (amplitude == 0) 0 else (amplitude * amplitudeScale).toInt().coerceIn(1, 255)
            }
            // A repeat index of -1 plays the waveform once, without looping.
            VibrationEffect.createWaveform(scaledTimings, scaledAmplitudes, -1)
        } else {
            // Without amplitude control only the timings are played.
            VibrationEffect.createWaveform(scaledTimings, -1)
        }

        // API 33 and later take VibrationAttributes with touch usage. Earlier releases take
        // AudioAttributes instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            vibrator.vibrate(
                effect,
                VibrationAttributes.Builder().setUsage(VibrationAttributes.USAGE_TOUCH).build(),
            )
        } else {
            vibrator.vibrate(
                effect,
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build(),
            )
        }
    }
}

private val sharedHaptics = Haptics()

/// Stable, singleton-backed remember.
@Composable
fun rememberHaptics(): Haptics = remember { sharedHaptics }
