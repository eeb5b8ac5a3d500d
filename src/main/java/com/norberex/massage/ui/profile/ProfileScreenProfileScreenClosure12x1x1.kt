/*
 * Runs as a coroutine body that flags the profile as refreshing, reloads the user store and clears
 * the flag once reload returns.
 */
package com.norberex.massage.ui.profile

import androidx.compose.runtime.MutableState

import com.norberex.massage.core.store.UserStore

import kotlinx.coroutines.CoroutineScope

internal class ProfileScreenProfileScreenClosure12x1x1(
    private val refreshing: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(p1: CoroutineScope) = with(p1) {
        refreshing.value = true
        UserStore.reload()
        refreshing.value = false
    }
}
