/*
 * String helpers that turn HTML-flavoured text into plain text: strip tags, strip edge markdown
 * markers, decode a fixed set of named entities plus numeric references, then trim edges that are
 * whitespace or no-break spaces.
 */
package com.norberex.massage.core.richtext

/**
 * The regex is rebuilt on every call; DOT_MATCHES_ALL lets a tag spanning lines be removed.
 */
internal fun String.replaceRegex(pattern: String, replacement: String): String = Regex(pattern, setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)).replace(this, replacement)

internal fun String.strippingTags(): String = replaceRegex("<[^>]+>", "")

/**
 * For example, "## **Title** " becomes "Title".
 */
internal fun String.strippingInlineMarkers(): String =
  replaceRegex("^[#*\\s]+", "").replaceRegex("[*\\s]+$", "")

internal fun String.trimNbsp(): String {
  var start = 0
  var end = length - 1
  var startFound = false
  // One loop advances start to the first non-whitespace char, then walks end backward;
  // all-whitespace input leaves start past end, so the result is "".
  while (start <= end) {
    val index = if (startFound) end else start
    val c = this[index]
    val isNbsp = c == '\u00A0'
    val isWs = c.isWhitespace() || isNbsp
    if (!startFound) {
      if (!isWs) startFound = true
      else start += 1
    } else {
      if (!isWs) break
      else end -= 1
    }
  }
  return substring(start, end + 1)
}

/**
 * Decoding runs before trimming, so an edge "&nbsp;" becomes U+00A0 and is then trimmed.
 */
internal fun String.decoded(): String = decodingHTMLEntities().trimNbsp()

internal fun String.decodingHTMLEntities(): String {
  // "&amp;" is replaced last so that "&amp;lt;" becomes the literal "&lt;" instead of "<".
  var output = this
  listOf(
    "&nbsp;" to "\u00A0",
    "&quot;" to "\"",
    "&#39;" to "'",
    "&apos;" to "'",
    "&lt;" to "<",
    "&gt;" to ">",
    "&ldquo;" to "\u201C",
    "&rdquo;" to "\u201D",
    "&mdash;" to "\u2014",
    "&ndash;" to "\u2013",
    "&hellip;" to "\u2026",
  ).forEach { (entity, replacement) ->
    output = output.replace(entity, replacement)
  }
  // Numeric character references are decimal (`&#NN;`) or hex (`&#xHH;`). Malformed / out-of-range
  // references (codepoint outside 1 until 0x110000) are left untouched.
  output = output.replace(Regex("&#(\\d+);")) { m ->
    m.groupValues[1].toIntOrNull()?.takeIf { it in 1 until 0x110000 }
      ?.let { String(Character.toChars(it)) } ?: m.value
  }
  output = output.replace(Regex("&#x([0-9a-fA-F]+);")) { m ->
    m.groupValues[1].toIntOrNull(16)?.takeIf { it in 1 until 0x110000 }
      ?.let { String(Character.toChars(it)) } ?: m.value
  }
  return output.replace("&amp;", "&")
}
