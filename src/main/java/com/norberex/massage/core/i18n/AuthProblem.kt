package com.norberex.massage.core.i18n

import kotlin.text.Regex
import kotlin.text.RegexOption

@Suppress("MaxLineLength")
/**
 * Friendly, localized text for common auth failures.
 *
 * The raw message, or a thrown error's text, is classified by pattern into a
 * known case so the app's own localized string is shown instead of the
 * server's line. Unrecognized messages yield the caller's fallback.
 */
enum class AuthProblem {
    NoAccount, AlreadyExists, BadNumber, BadPassword, BadCode, TooOften;

    val text: String
        get() = when (this) {
            NoAccount -> L10n.authNoAccount.t
            AlreadyExists -> L10n.authAlreadyExists.t
            BadNumber -> L10n.authBadNumber.t
            BadPassword -> L10n.authBadPassword.t
            BadCode -> L10n.authBadCode.t
            TooOften -> L10n.authTooOften.t
        }

    companion object {
        fun message(raw: String?, fallback: String): String =
            classify(raw)?.text ?: fallback

        fun classify(raw: String?): AuthProblem? {
            val message = raw?.trim().orEmpty()
            if (message.isEmpty()) return null
            return when {
                // Order matters: rate-limit text is checked first because it can also mention a
                // code or password, and the broad password and code checks come last.
                has(
                    message,
                    "频繁|頻繁|too\\s*many|too\\s*frequent|rate\\s*limit|请稍后|請稍後|秒后再试|秒後再試",
                ) -> TooOften
                has(
                    message,
                    "已注册|已註冊|已存在|已被(注册|註冊|使用)|已经注册|已經註冊|already\\s*(exist|registered|in\\s*use)|duplicate",
                ) -> AlreadyExists
                // A digit-count message about the code belongs to BadCode, not BadNumber.
                has(message, "验证码|驗證碼|veri(fication)?\\s*code|captcha") &&
                    has(message, "位数|位數|\\d+\\s*digits") -> BadCode
                has(
                    message,
                    "位数|位數|\\d+\\s*digits|号码格式|號碼格式|格式不正确|格式不正確|invalid\\s*phone|phone.*(too\\s*long|too\\s*short)",
                ) -> BadNumber
                // Runs after AlreadyExists so "已存在" (already exists) is claimed before the bare
                // "不存在" (does not exist) pattern is tried.
                has(
                    message,
                    "不存在|not\\s*exist|not\\s*registered|未注册|未註冊",
                ) -> NoAccount
                // Any message merely mentioning a password lands here, so more specific cases must
                // stay above it.
                has(message, "密码|密碼|password") -> BadPassword
                has(message, "验证码|驗證碼|veri(fication)?\\s*code|captcha") -> BadCode
                else -> null
            }
        }

        /**
         * Compiles the pattern on every call; case is ignored only for the Latin alternatives.
         */
        private fun has(text: String, pattern: String): Boolean =
            Regex(pattern, RegexOption.IGNORE_CASE).containsMatchIn(text)
    }
}
