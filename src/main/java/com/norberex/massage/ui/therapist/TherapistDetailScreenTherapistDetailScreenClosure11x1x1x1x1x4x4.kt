/*
 * Supplies the content of a therapist's overflow dropdown menu as a composable lambda that takes a
 * ColumnScope. It reads and writes MutableState flags passed in by the caller: isBlocked chooses
 * between Unblock and Block, and every item's click sets showMenu to false so the menu closes.
 * Report and Block only raise flags (isReporting, confirmBlock) for the caller to act on, while
 * Unblock updates BlockedTherapistsStore directly.
 */
package com.norberex.massage.ui.therapist

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.BlockedTherapistsStore
import com.norberex.massage.model.Therapist

internal class TherapistDetailScreenTherapistDetailScreenClosure11x1x1x1x1x4x4(
    private val therapist: Therapist,
    private val isReporting: MutableState<Boolean>,
    private val showMenu: MutableState<Boolean>,
    private val isBlocked: MutableState<Boolean>,
    private val confirmBlock: MutableState<Boolean>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // Reporting is offered only for therapists that have a server id.
        if (this.therapist.serverId != null) {
            DropdownMenuItem(
                text = { Text(L10n.reportTitle.t) },
                onClick = { reportAndClose(this.isReporting, this.showMenu) },
            )
        }
        if (this.isBlocked.value) {
            // Unblock shows whenever isBlocked is true, even without a server id; in that case
            // only the local flag is cleared and the store is not called.
            DropdownMenuItem(
                text = { Text("Unblock") },
                onClick = {
                    val serverId = this.therapist.serverId
                    if (serverId != null) {
                        BlockedTherapistsStore.unblock(serverId)
                    }
                    this.isBlocked.value = false
                    this.showMenu.value = false
                },
            )
        } else if (this.therapist.serverId != null) {
            // Blocking needs a server id; the block itself is confirmed in a separate dialog.
            DropdownMenuItem(
                text = { Text("Block") },
                onClick = {
                    this.confirmBlock.value = true
                    this.showMenu.value = false
                },
            )
        }
    }

    private companion object {
        /**
         * Used by the Report item's click handler; it raises the report flag and then closes the
         * menu.
         */
        private fun reportAndClose(
            isReporting: MutableState<Boolean>,
            showMenu: MutableState<Boolean>,
        ) {
            isReporting.value = true
            showMenu.value = false
        }
    }
}
