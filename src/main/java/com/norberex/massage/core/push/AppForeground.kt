/*
 * Keeps one process-wide boolean, marked volatile so a write on one thread is visible to reads on
 * others.
 */
package com.norberex.massage.core.push

/**
 * Process-wide "is the app in the foreground?" flag.
 *
 * `BookHomeMessagingService.onMessageReceived` reads it to decide between
 * an in-app banner and a system-tray notification.
 */
object AppForeground {
    @Volatile
    var isForeground: Boolean = false

    @JvmName("updateForeground") fun setForeground(value: Boolean) { isForeground = value }
}
