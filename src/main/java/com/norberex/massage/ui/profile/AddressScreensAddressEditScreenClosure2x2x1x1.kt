/*
 * Suspending save action for the address form: it builds an AddressInput from the trimmed field
 * states, then creates a new address when editing is null or updates that address by id.
 * isSubmitting is set for the whole call. On success it confirms with haptics, shows a toast and
 * pops the screen.
 */
package com.norberex.massage.ui.profile

import androidx.compose.runtime.MutableState

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.store.AddressStore
import com.norberex.massage.core.store.Haptics
import com.norberex.massage.model.Address
import com.norberex.massage.model.AddressInput
import com.norberex.massage.network.APIError
import com.norberex.massage.ui.components.ToastCenter
import com.norberex.massage.ui.nav.AppNavigator

import kotlinx.coroutines.CoroutineScope

/** 保存地址：新建或更新，成功后返回上一页，失败时显示错误。 */
internal class AddressScreensAddressEditScreenClosure2x2x1x1(
    private val editing: Address?,
    private val isSubmitting: MutableState<Boolean>,
    private val contactName: MutableState<String>,
    private val contactPhone: MutableState<String>,
    private val line1: MutableState<String>,
    private val line2: MutableState<String>,
    private val label: MutableState<String>,
    private val isDefault: MutableState<Boolean>,
    private val haptics: Haptics,
    private val nav: AppNavigator,
    private val errorText: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        isSubmitting.value = true
        // City and coordinates have no form field here; they are taken from the edited address, or
        // are an empty string and 0.0 for a new one.
        val payload = AddressInput(
            contactName.value.trim(),
            contactPhone.value.trim(),
            line1.value.trim(),
            line2.value.trim(),
            label.value.trim(),
            editing?.city ?: "",
            isDefault.value,
            editing?.latitude ?: 0.0,
            editing?.longitude ?: 0.0,
        )
        runCatching {
            if (editing == null) AddressStore.create(payload) else AddressStore.update(editing.id, payload)
        }.onSuccess {
            haptics.confirm()
            ToastCenter.show(L10n.commonSaved.t)
            nav.pop()
        }.onFailure { e ->
            haptics.reject()
            // An APIError shows its message; other errors, or an APIError with a null message,
            // fall back to toString().
            errorText.value = (e as? APIError)?.message ?: e.toString()
        }
        // runCatching does not rethrow, so this reset runs after either branch.
        isSubmitting.value = false
    }
}
