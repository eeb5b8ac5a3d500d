/*
 * Keeps the app's back stack in a snapshot list, so composables that read it recompose when routes
 * are added or removed. A direction flag records whether the last change went forward. push
 * appends and marks forward; pop and popToRoot remove and mark backward. popTo trims the stack
 * without touching the flag, and an empty stack makes current null.
 */
package com.norberex.massage.ui.nav

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.mutableStateListOf

/**
 * 应用级导航器。
 * [stack] + [push]/[pop]/[popToRoot]/[popTo] 作导航原语；
 * 用 [androidx.compose.runtime.mutableStateListOf] 存，让 stack 增删触发 recompose。
 */
class AppNavigator {
    /**
     * 导航栈；末尾为当前（最顶）路由。
     */
    val stack: SnapshotStateList<AppRoute> = mutableStateListOf()

    /**
     * 顶部路由；栈为空时为 null。
     */
    val current: AppRoute? get() = stack.lastOrNull()

    /**
     * 最近一次栈导航方向：push → true，pop/popToRoot → false。
     */
    var lastNavigationWasForward: Boolean = true
        /**
         * Only this class's own methods can change the flag.
         */
        private set

    fun push(route: AppRoute) { lastNavigationWasForward = true; stack.add(route) }

    /**
     * On an empty stack, pop does nothing and the direction flag keeps its previous value.
     */
    fun pop() {
        if (stack.isNotEmpty()) {
            lastNavigationWasForward = false
            stack.removeAt(stack.lastIndex)
        }
    }

    /**
     * Nothing is kept as a root, so current becomes null after this call.
     */
    fun popToRoot() { lastNavigationWasForward = false; stack.clear() }

    /**
     * 从栈顶向根逐层 [SnapshotStateList.removeAt]，直到栈顶满足 [predicate] 为止（保留该条）；
     * 找不到则清空整个栈。
     */
    fun popTo(predicate: (AppRoute) -> Boolean) {
        // Example: for the stack [A, B, C] with a predicate matching A, C and then B are removed
        // and A stays on top. lastNavigationWasForward is not updated here, so it keeps whatever
        // the previous push or pop set.
        while (stack.isNotEmpty() && !predicate(stack.last())) {
            stack.removeAt(stack.lastIndex)
        }
    }
}
