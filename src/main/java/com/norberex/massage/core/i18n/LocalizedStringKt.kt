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

/** [LocalizedString.format] as the callers that pass the string first call it: `format(L10n.x, args)`. */
@JvmName("formatOf") fun format(ls: LocalizedString, vararg args: Any): String = ls.format(*args)
