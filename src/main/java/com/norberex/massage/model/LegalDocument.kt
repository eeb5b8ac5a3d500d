/*
 * Describes the two legal pages, giving each a localized title, an icon name and a URL built from
 * its slug.
 */
package com.norberex.massage.model

import com.norberex.massage.core.i18n.AppLanguage
import com.norberex.massage.core.i18n.AppLanguageStore
import com.norberex.massage.core.i18n.L10n

enum class LegalDocument(val slug: String) {
    UserAgreement("user-agreement"),
    PrivacyPolicy("privacy-policy");

    companion object {
        private const val ROOT = "https://company.example/legal/"
    }

    val id: String get() = slug

    val title: String
        get() = when (this) {
            UserAgreement -> L10n.setUserAgreement.t
            PrivacyPolicy -> L10n.setPrivacyPolicy.t
        }

    val icon: String
        get() = when (this) {
            UserAgreement -> "signature"
            PrivacyPolicy -> "hand.raised"
        }

    val url: String
        get() {
            // The slug forms the path, so PrivacyPolicy yields ROOT plus "privacy-policy/".
            val base = ROOT + slug + "/"
            // Both Chinese variants get the zh query parameter, and every other language gets the
            // bare path.
            return when (AppLanguageStore.current) {
                AppLanguage.SimplifiedChinese, AppLanguage.TraditionalChinese -> "$base?lang=zh"
                else -> base
            }
        }
}
