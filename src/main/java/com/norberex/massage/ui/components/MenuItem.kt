/*
 * Lists the menu entries in declaration order, which their ordinal and entries follow. Each entry
 * maps to an icon name and a localized title through exhaustive when expressions, so a new entry
 * won't compile until both have a case.
 */
package com.norberex.massage.ui.components

import com.norberex.massage.core.i18n.L10n
import com.norberex.massage.core.i18n.LocalizedString

enum class MenuItem {
    Home, Orders, Messages, Profile, Support, Language, BecomeTherapist, About;

    /**
     * Recomputed on every access; Messages and Support use different bubble symbol names.
     */
    val icon: String
        get() = when (this) {
            Home -> "house"
            Orders -> "bag"
            Messages -> "bubble.left.and.text.bubble.right"
            Profile -> "person.crop.circle"
            Support -> "bubble.left.and.bubble.right"
            Language -> "globe"
            BecomeTherapist -> "hands.sparkles"
            About -> "info.circle"
        }

    /**
     * Returns the L10n entry itself, not a resolved string.
     */
    val title: LocalizedString
        get() = when (this) {
            Home -> L10n.menuHome
            Orders -> L10n.menuOrders
            Messages -> L10n.menuMessages
            Profile -> L10n.menuProfile
            Support -> L10n.menuSupport
            Language -> L10n.menuLanguage
            BecomeTherapist -> L10n.menuBecomeTherapist
            About -> L10n.menuAbout
        }
}
