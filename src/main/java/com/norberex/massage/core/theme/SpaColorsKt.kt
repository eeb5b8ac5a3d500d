@file:JvmName("SpaColorsKt")

package com.norberex.massage.core.theme

import androidx.compose.runtime.staticCompositionLocalOf

/** Composition local carrying the active palette (colors adapt to light/dark). */
val LocalSpa = staticCompositionLocalOf { SpaColors.light }

/** [LocalSpa] under the name some screens read it by. */
@get:JvmName("getLocalSpaByLowerName") val localSpa get() = LocalSpa
