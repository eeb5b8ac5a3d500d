/*
 * Drives a phone-number registration form whose inputs live in Compose state. sendCode requests an
 * SMS code and, on success, starts a 60-second resend countdown. submit registers the account,
 * then immediately logs in with the same credentials and hands the session to AuthStore before
 * calling onSuccess. Both suspend functions move state through SendingCode or Submitting to Idle
 * or Failed, and isBusy disables canSendCode and canSubmit while either is running.
 */
package com.norberex.massage.ui.auth

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norberex.massage.core.auth.AuthStore
import com.norberex.massage.core.i18n.AuthProblem
import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.model.CountryCode
import com.norberex.massage.network.APIError
import com.norberex.massage.network.AuthAPI
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RegisterViewModel : ViewModel() {
    var country by mutableStateOf(CountryCode.default)
    var phone by mutableStateOf("")
    var smsCode by mutableStateOf("")
    var password by mutableStateOf("")
    var passwordRepeat by mutableStateOf("")
    var inviteCode by mutableStateOf("")

    sealed interface State {
        data object Idle : State
        data object SendingCode : State
        data object Submitting : State
        data class Failed(val message: String) : State
    }
    var state by mutableStateOf<State>(State.Idle)

    var infoMessage by mutableStateOf<String?>(null)

    /** Remaining seconds before the verification code can be re-sent (0 = ready). */
    var resendCooldown by mutableStateOf(0)
        private set
    /**
     * Kept so that a new countdown can cancel the previous one and onCleared can stop it.
     */
    private var cooldownJob: Job? = null

    private val isBusy: Boolean
        get() = state == State.SendingCode || state == State.Submitting

    val canSendCode: Boolean
        get() = !isBusy && resendCooldown == 0 && phone.trim().length >= 7

    private fun startResendCooldown() {
        // Cancelling first stops an older loop from also decrementing, which would make the
        // countdown run twice as fast.
        cooldownJob?.cancel()
        resendCooldown = 60
        cooldownJob = viewModelScope.launch {
            // Counts 60 down to 0 at one step per second; reaching 0 makes canSendCode true again.
            while (resendCooldown > 0) {
                delay(1_000)
                resendCooldown -= 1
            }
        }
    }

    override fun onCleared() {
        cooldownJob?.cancel()
        super.onCleared()
    }

    val canSubmit: Boolean
        get() = !isBusy &&
            phone.trim().length >= 7 &&
            smsCode.trim().length >= 4 &&
            password.length >= 6 &&
            password == passwordRepeat

    suspend fun sendCode() {
        val t = phone.trim()
        // Only emptiness is checked here, not canSendCode, so a trimmed number shorter than 7
        // characters still reaches the API.
        if (t.isEmpty()) return
        state = State.SendingCode
        infoMessage = null
        try {
            val r = AuthAPI.sendRegisterSms(t, country.code)
            if (r.isSuccess) {
                infoMessage = L10n.codeSentCheck.t
                state = State.Idle
                startResendCooldown()
            } else {
                state = State.Failed(AuthProblem.message(r.message, L10n.codeSendFailed.t))
            }
        } catch (e: Throwable) {
            // Exceptions that are not APIError show their toString text, which includes the
            // exception class name.
            state = State.Failed((e as? APIError)?.message ?: e.toString())
        }
    }

    suspend fun submit(onSuccess: () -> Unit) {
        if (!canSubmit) return
        val p = phone.trim()
        val s = smsCode.trim()
        val invite = inviteCode.trim()
        state = State.Submitting
        infoMessage = null
        try {
            val r = AuthAPI.register(p, country.code, password, s, invite)
            // Returns early so that no login is attempted when registration fails.
            if (!r.isSuccess) {
                state = State.Failed(AuthProblem.message(r.message, L10n.registrationFailed.t))
                return
            }
            // Auto-login after successful registration
            val login = AuthAPI.login(p, country.code, password)
            val jwt = login.jwt
            // A successful response is not enough on its own; without a non-empty jwt, the else
            // branch reports failure.
            if (login.isSuccess && !jwt.isNullOrEmpty()) {
                AuthStore.applyLogin(
                    jwt = jwt,
                    idtoken = login.idtoken,
                    userId = login.userId?.toString(),
                    phone = p,
                    intercode = country.code
                )
                state = State.Idle
                onSuccess()
            } else {
                // Reached only after registration has succeeded, so Failed here means the account
                // exists but the automatic login did not complete.
                state = State.Failed(AuthProblem.message(login.errorMessage, L10n.accountCreated.t))
            }
        } catch (e: Throwable) {
            state = State.Failed((e as? APIError)?.message ?: e.toString())
        }
    }
}
