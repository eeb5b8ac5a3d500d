@file:JvmName("LocalizedStringKt")

package com.norberex.massage.core.i18n

/** Broadcast one string to all languages (dynamic/unlocalized values). */
@Suppress("FunctionNaming")
fun LocalizedString(all: String) = LocalizedString.all(all)

/** Positional `String.format` for strings authored with `%@` placeholders. */
fun LocalizedString.format(vararg args: Any): String {
    // Every "%@" becomes "%s", so arguments are filled in order; passing fewer args than
    // placeholders throws.
    val template = t.replace("%@", "%s")
    return String.format(template, *args)
}
