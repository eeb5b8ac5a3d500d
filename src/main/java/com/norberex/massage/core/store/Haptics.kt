package com.norberex.massage.core.store

/// Named vibration patterns; each one is played through [HapticsStore],
/// which applies the user's preference and strength level.
class Haptics {
    /// Short tick.
    fun tick() = HapticsStore.play(longArrayOf(0L, 28L), intArrayOf(0, 210))

    /// Lighter tap for selection changes.
    fun selection() = HapticsStore.play(longArrayOf(0L, 22L), intArrayOf(0, 230))

    /// A tap on one of several choices: the selection pattern.
    fun tap() = selection()

    /// A light pulse, as a pull to refresh starts: the tick pattern.
    fun light() = tick()

    /// A confirmed action.
    fun confirm() = HapticsStore.play(longArrayOf(0L, 45L), intArrayOf(0, 255))

    /// Warning — double pulse.
    fun reject() = HapticsStore.play(longArrayOf(0L, 30L, 55L, 30L), intArrayOf(0, 255, 0, 255))

    /// A threshold being reached.
    fun threshold() = HapticsStore.play(longArrayOf(0L, 30L), intArrayOf(0, 240))

    /// Long press.
    fun longPress() = HapticsStore.play(longArrayOf(0L, 55L), intArrayOf(0, 255))

    /// Arrival double pulse (a soft buzz followed by a firm one).
    fun arrive() = HapticsStore.play(longArrayOf(0L, 30L, 70L, 45L), intArrayOf(0, 210, 0, 255))
}
