/*
 * Holds one text's translation state as Compose state, so readers of displayText and buttonTitle
 * recompose when it changes. toggle() switches between the original and a cached translation. It
 * fetches the translation only the first time, launching it in the supplied scope.
 */
package com.norberex.massage.ui.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.network.TranslateAPI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TranslationState(
    private val source: String,
    private val scope: CoroutineScope,
) {
    internal var translated by mutableStateOf<String?>(null)
    internal var isTranslating by mutableStateOf(false)
    internal var showTranslation by mutableStateOf(false)
    internal var didFail by mutableStateOf(false)

    val isEmpty: Boolean get() = source.isBlank()

    /**
     * Falls back to source if showTranslation is set while translated is still null.
     */
    val displayText: String
        get() = if (showTranslation) translated ?: source else source

    val translatedText: String? get() = translated

    val isShowingTranslation: Boolean get() = showTranslation

    val buttonTitle: String
        get() = when {
            showTranslation -> L10n.showOriginal.t
            translated != null -> L10n.showTranslation.t
            else -> L10n.translate.t
        }

    fun toggle() {
        when {
            showTranslation -> showTranslation = false
            translated != null -> showTranslation = true
            // A fetch is already running, so a repeated tap does not start a duplicate request.
            isTranslating -> Unit
            else -> scope.launch {
                didFail = false
                isTranslating = true
                try {
                    translated = TranslateAPI.translate(source)
                    showTranslation = true
                } catch (e: Throwable) {
                    // On any failure showTranslation stays false and translated keeps its value,
                    // so a later toggle retries the fetch.
                    didFail = true
                } finally {
                    isTranslating = false
                }
            }
        }
    }
}
