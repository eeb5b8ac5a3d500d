/*
 * Holds the login form as Compose state, prefilled from AuthStore, and sends it through
 * AuthAPI.login. submit sets state to Loading. A successful response with a non-empty jwt is saved
 * via AuthStore.applyLogin, and then onSuccess is called. Any other outcome, including a thrown
 * exception, ends in Failed with a message. canSubmit gates every call and blocks repeats while a
 * request is Loading.
 */
package com.norberex.massage.ui.auth

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.norberex.massage.core.auth.AuthStore
import com.norberex.massage.core.i18n.AuthProblem
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.model.CountryCode
import com.norberex.massage.network.APIError
import com.norberex.massage.network.AuthAPI

/**
 * 登录页 VM。密码登录；国别码来自 [CountryCode]；仅当响应成功且带 jwt 时视为登录成功。
 */
class LoginViewModel : ViewModel() {

    // Idle = 未发起 / 已成功并已调用 onSuccess；Loading = 登录请求进行中；Failed = 失败及其提示文案。
    sealed interface State {
        object Idle : State
        object Loading : State
        data class Failed(val message: String) : State
    }

    var country: CountryCode by mutableStateOf(CountryCode.default)
    var phone: String by mutableStateOf("")
    var password: String by mutableStateOf("")
    var state: State by mutableStateOf(State.Idle)

    /**
     * Example: phone " 1234567 " trims to 7 characters and passes with a 6-character password,
     * while a 6-digit phone fails.
     */
    val canSubmit: Boolean get() = phone.trim().length >= 7 && password.length >= 6 && state != State.Loading

    // 预填上次登录使用的账号（电话 + 国别码）。
    init {
        AuthStore.phone?.takeIf { it.isNotEmpty() }?.let { phone = it }
        // A stored intercode with no matching CountryCode leaves the default country in place.
        AuthStore.intercode?.let { code -> CountryCode.all.firstOrNull { it.code == code }?.let { country = it } }
    }

    suspend fun submit(onSuccess: () -> Unit) {
        if (!canSubmit) return
        val p = phone.trim()
        // Setting Loading makes canSubmit false, so another call returns early until this request
        // ends.
        state = State.Loading
        try {
            val r = AuthAPI.login(p, country.code, password)
            val jwt = r.jwt
            if (r.isSuccess && !jwt.isNullOrEmpty()) {
                AuthStore.applyLogin(jwt, r.idtoken, r.userId?.toString(), p, country.code)
                state = State.Idle
                onSuccess()
            } else {
                // 服务端错误信息经 AuthProblem 映射，缺省用本地化的登录失败文案。
                state = State.Failed(AuthProblem.message(r.errorMessage, L10n.loginFailed.t))
            }
        } catch (e: Throwable) {
            // APIError 直接展示其 message，其它异常用 toString()。
            state = State.Failed((e as? APIError)?.message ?: e.toString())
        }
    }
}
