package com.norberex.massage.ui.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import com.norberex.massage.core.booking.BookingDraft

/**
 * Reading this without a provider throws at once instead of falling back to a default navigator.
 */
val LocalNavigator: ProvidableCompositionLocal<AppNavigator> =
    staticCompositionLocalOf { error("LocalNavigator not provided") }

@Composable
fun rememberAppNavigator(): AppNavigator = remember { AppNavigator() }

val LocalBookingDraft: ProvidableCompositionLocal<BookingDraft> = staticCompositionLocalOf {
    error("LocalBookingDraft not provided")
}
