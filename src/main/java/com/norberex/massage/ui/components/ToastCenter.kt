/*
 * Holds at most one visible toast as Compose state, plus the bottom insets that tokens register,
 * so readers recompose on change. A new show always replaces the current toast, and dismiss clears
 * it.
 */
package com.norberex.massage.ui.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import java.util.UUID

/** 单例 Toast，带可选动作。
 *  `show(text)` 停留 2.6s；`show(text, actionLabel, onAction)` 带动作按钮，停留 5s。 */
object ToastCenter {
    /**
     * The random id makes two toasts with the same text unequal, so repeated messages still count
     * as a change.
     */
    data class Toast(
        val text: String,
        val actionLabel: String? = null,
        val onAction: (() -> Unit)? = null,
        val id: UUID = UUID.randomUUID(),
    )

    var current: Toast? by mutableStateOf(null); private set

    /** 各 token 登记的底部让位高度；[bottomInset] 取其中最大值，没有登记时为 0dp。 */
    private val lifts = mutableStateMapOf<Any, Dp>()
    /**
     * Lifts of 56dp and 80dp give 80dp.
     */
    val bottomInset: Dp get() = lifts.values.maxOrNull() ?: 0.dp

    /**
     * Calling again with the same token overwrites its height rather than adding one.
     */
    internal fun setLift(token: Any, height: Dp) { lifts[token] = height }
    internal fun clearLift(token: Any) { lifts.remove(token) }

    fun show(text: String) { current = Toast(text) }

    /** 带动作按钮的 Toast，停留 [ACTION_MS]。 */
    fun show(text: String, actionLabel: String, onAction: () -> Unit) {
        current = Toast(text, actionLabel, onAction)
    }

    /**
     * Clears whichever toast is current, not a specific one.
     */
    fun dismiss() { current = null }

    /** 停留时长：带动作的为 [ACTION_MS]，普通提示为 [PLAIN_MS]。 */
    internal fun durationOf(toast: Toast): Long =
        if (toast.onAction != null) ACTION_MS else PLAIN_MS

    private const val PLAIN_MS = 2600L
    private const val ACTION_MS = 5000L
}
