/*
 * Runs as a suspending block given a CoroutineScope, passing the captured list to loadSaved while
 * toggling the captured Compose flag the screen observes.
 */
package com.norberex.massage.ui.misc

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.norberex.massage.model.Therapist
import kotlinx.coroutines.CoroutineScope

// Reloads the saved therapists while the refresh indicator is shown.
internal class MiscScreensSavedTherapistsScreenClosure2x2x1x1(
    private val refreshing: MutableState<Boolean>,
    private val therapists: SnapshotStateList<Therapist>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = with(scope) {
        refreshing.value = true
        loadSaved(therapists)
        // Cleared only after loadSaved returns, so the flag stays true for the whole reload.
        refreshing.value = false
    }
}
