package com.norberex.massage.ui.profile

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Recomputes the formatted cache size and publishes it to [cacheSize].
 */
internal class SettingsScreensSettingsScreenObserverClosure1x1x1x1(
    private val context: Context,
    private val cacheSize: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        cacheSize.value = formatCacheSize(context)
    }
}
