package com.norberex.massage.core.richtext

/**
 * Parses `content` into a flat `List<RichBlock>` without a Markdown library. Handles:
 *   1. Markdown: headings (`#…######`, split on a `**bold**` run), bullets, `>` quotes,
 *      `---` dividers and images (`![](url)` / `![alt](url)`).
 *   2. HTML (detected by a block-level or inline tag): `<br>`, `<li>`, `<img src>`, block-tag
 *      stripping, HTML entities.
 */
object RichContentParser {

    private const val HEADING_LENGTH_LIMIT = 40
    /**
     * Control characters are used as markers because they should not appear in normal text, so a
     * line starting with one came from the tag substitutions.
     */
    private const val IMG_MARK = '\u0000'
    private const val LI_MARK = '\u0001'

    // The parser calls RichContent.kt's text helpers in plain form.
    private fun strippingTags(text: String) = text.strippingTags()
    private fun strippingInlineMarkers(text: String) = text.strippingInlineMarkers()
    private fun decodingHTMLEntities(text: String) = text.decodingHTMLEntities()
    private fun trimNbsp(text: String) = text.trimNbsp()
    private fun decoded(text: String) = text.decoded()

    /** Parse raw `content`, auto-detecting HTML vs Markdown. Empty list for null/blank input. */
    fun parse(raw: String?): List<RichBlock> {
        // Trimming first makes whitespace-only input count as empty.
        val text = raw?.trim().orEmpty()
        if (text.isEmpty()) return emptyList()
        // Any single listed tag anywhere switches the whole text to the HTML path, including
        // Markdown with inline `<br>`.
        return if (looksLikeHTML(text)) parseHTML(text) else parseMarkdown(text)
    }

    private fun looksLikeHTML(text: String): Boolean =
        Regex("<\\s*(p|div|img|br|span|strong|b|em|i|h[1-6]|ul|ol|li)\\b", RegexOption.IGNORE_CASE)
            .containsMatchIn(text)

    // ----- HTML ---------------------------------------------------------------------------

    private fun parseHTML(html: String): List<RichBlock> {
        // <img> → a marker line carrying its src; <li> → a second marker so each bullet stays
        // a separate item.
        val normalized = html
            .replaceRegex("</\\s*(p|div|li|tr|ul|ol)\\s*>", "\n")
            .replaceRegex("</\\s*h[1-6]\\s*>", "$0\n")
            .replaceRegex("<\\s*br\\s*/?\\s*>", "\n")
            .replaceRegex("<\\s*li\\b[^>]*>", "\n$LI_MARK")
            .replaceRegex("<\\s*img\\b[^>]*?src\\s*=\\s*[\"']([^\"']+)[\"'][^>]*>", "\n$IMG_MARK$1\n")
            .replaceRegex("<\\s*(p|div|tr|ul|ol)\\b[^>]*>", "\n")
            .replaceRegex("<\\s*h[1-6]\\b[^>]*>", "\n$0")

        val blocks = mutableListOf<RichBlock>()
        val pendingBullets = mutableListOf<String>()
        fun flushBulletsHtml() {
            if (pendingBullets.isNotEmpty()) {
                // Copies the list because pendingBullets is cleared and reused for the next run.
                blocks += RichBlock.Bullets(pendingBullets.toList())
                pendingBullets.clear()
            }
        }

        // Markers sit at the start of a line because every substitution above inserts a newline
        // before them.
        for (raw in normalized.split("\n")) {
            if (raw.startsWith(IMG_MARK)) {
                val src = decodingHTMLEntities(raw.drop(1).trim())
                // Any other src scheme drops the image silently; the marker line never becomes
                // text.
                if (src.startsWith("http://") || src.startsWith("https://")) {
                    flushBulletsHtml()
                    blocks += RichBlock.Image(src)
                }
                continue
            }
            val isLi = raw.startsWith(LI_MARK)
            val payload = if (isLi) raw.drop(1) else raw
            // An entirely-emphasised line becomes a heading; otherwise a leading title glued to
            // body text may split into heading + body via splitLeadingTitle.
            val wholeBold = !isLi && isFullyEmphasised(payload)
            val text = decodingHTMLEntities(strippingTags(payload)).trim()
            if (text.isEmpty()) continue

            // Consecutive list items collect into one Bullets block; any other non-empty line or
            // image flushes it first so order is kept.
            if (isLi) { pendingBullets += text; continue }

            flushBulletsHtml()
            val split = if (wholeBold) null else splitLeadingTitle(payload, text)
            when {
                wholeBold -> blocks += RichBlock.Heading(text)
                split != null -> {
                    blocks += RichBlock.Heading(split.first)
                    blocks += RichBlock.Paragraph(split.second)
                }
                else -> blocks += RichBlock.Paragraph(text)
            }
        }
        // Flushes bullets still pending when input ends with list items.
        flushBulletsHtml()
        return blocks
    }

    /**
     * When a line opens with a short `<strong>`/`<b>` title followed by body text, or with a
     * `【…】` label separated from the body by two or more spaces, return (title, body) so the
     * body becomes its own paragraph. Bold titles over 30 chars stay inline.
     */
    private fun splitLeadingTitle(raw: String, displayText: String): Pair<String, String>? {
        run {
            val lead = Regex("""^\s*<\s*(?:strong|b)\b[^>]*>(.*?)<\s*/\s*(?:strong|b)\s*>""",
                setOf(RegexOption.IGNORE_CASE, RegexOption.DOT_MATCHES_ALL)).find(raw)
            if (lead != null) {
                val title = trimNbsp(decodingHTMLEntities(strippingTags(lead.groupValues[1])))
                val body = trimNbsp(decodingHTMLEntities(
                    strippingTags(raw.replaceRegex("""^\s*<\s*(?:strong|b)\b[^>]*>.*?<\s*/\s*(?:strong|b)\s*>""", ""))
                ))
                // A title over 30 chars, or a bold run with nothing after it, returns no split and
                // the line stays one paragraph.
                if (title.isNotEmpty() && title.length <= 30 && body.isNotEmpty()) return title to body
            }
        }
        // Only reached when no bold title split; the label must be 1 to 20 chars inside the
        // brackets and followed by at least two spaces or no-break spaces, so a single space keeps
        // the line whole.
        Regex("""^([\u25bc\u25c6\u25cf\u25a0\u25aa]?\s*\u3010[^\u3011]{1,20}\u3011)[\s\u00A0]{2,}(\S.*)$""").find(displayText)?.let { m ->
            val title = trimNbsp(m.groupValues[1])
            val body = trimNbsp(m.groupValues[2])
            if (title.isNotEmpty() && body.isNotEmpty()) return title to body
        }
        return null
    }

    /**
     * True when the ONLY visible content of a line (at most 60 chars) is inside <strong>/<b>
     * (or h1–6) tags — i.e. the line is entirely emphasised/headed. Lines that merely
     * *contain* bold segments must NOT match.
     */
    private fun isFullyEmphasised(raw: String): Boolean {
        val visible = decodingHTMLEntities(strippingTags(raw)).trim()
        // Long lines are body text even when bolded, so over 60 visible chars never counts as
        // fully emphasised.
        if (visible.isEmpty() || visible.length > 60) return false
        // Removes each complete strong/b/h1–6 span; if nothing visible survives, every visible
        // character sat inside emphasis, e.g. `<b>Price</b> 50` keeps `50` and fails.
        val stripped = raw.replaceRegex("""<\s*(strong|b|h[1-6])\b[^>]*>.*?<\s*/\s*(strong|b|h[1-6])\s*>""", "")
        return decodingHTMLEntities(strippingTags(stripped)).trim().isEmpty()
    }

    // ----- Markdown -----------------------------------------------------------------------

    private fun parseMarkdown(raw: String): List<RichBlock> {
        val blocks = mutableListOf<RichBlock>()
        val pendingBullets = mutableListOf<String>()
        fun flushBulletsMarkdown() {
            if (pendingBullets.isNotEmpty()) {
                blocks += RichBlock.Bullets(pendingBullets.toList())
                pendingBullets.clear()
            }
        }

        for (rawLine in restoreLineBreaks(raw).split("\n")) {
            val line = rawLine.trim()
            if (line.isEmpty()) continue

            // Rules are matched before bullets, so `---` or `***` never becomes a `-`/`*` bullet
            // item.
            if (line.matches(Regex("^-{3,}$|^\\*{3,}$"))) { flushBulletsMarkdown(); blocks += RichBlock.Divider; continue }
            // Images with a non-http(s) URL fall through and end up as ordinary paragraph text.
            val url = Regex("^!\\[[^\\]]*\\]\\(\\s*([^)\\s]+)").find(line)?.groupValues?.get(1)
            if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                flushBulletsMarkdown(); blocks += RichBlock.Image(url); continue
            }
            val heading = Regex("^#{1,6}\\s+(.*)$").find(line)?.groupValues?.get(1)
            if (heading != null && heading.isNotBlank()) {
                flushBulletsMarkdown()
                blocks += headingBlocks(decoded(heading)); continue
            }
            val bullet = Regex("^[-*]\\s+(.*)$").find(line)?.groupValues?.get(1)
            if (bullet != null && bullet.isNotBlank()) { pendingBullets += decoded(bullet); continue }
            val quoted = Regex("^>\\s*(.*)$").find(line)?.groupValues?.get(1)
            if (quoted != null && quoted.isNotBlank()) {
                flushBulletsMarkdown(); blocks += RichBlock.Quote(decoded(quoted)); continue
            }

            flushBulletsMarkdown()
            blocks += RichBlock.Paragraph(decoded(line))
        }
        flushBulletsMarkdown()
        return blocks
    }

    private fun headingBlocks(raw: String): List<RichBlock> {
        // Text before a mid-line `**` run becomes the heading and the rest a paragraph, when the
        // title is non-empty, within the length limit, and the tail is non-empty.
        val text = raw.trim()
        val start = text.indexOf("**")
        // Start 0 means the line opens with `**`, which is treated as a whole heading rather than
        // a split.
        if (start > 0) {
            val title = strippingInlineMarkers(text.substring(0, start).trim())
            val tail = text.substring(start).trim()
            // With HEADING_LENGTH_LIMIT of 40, a 41-char lead keeps the whole line together and
            // falls through to the demotion below.
            if (title.isNotEmpty() && title.length <= HEADING_LENGTH_LIMIT && tail.isNotEmpty()) {
                return listOf(RichBlock.Heading(title), RichBlock.Paragraph(tail))
            }
        }
        val stripped = strippingInlineMarkers(text)
        if (stripped.isEmpty()) return emptyList()
        // A heading longer than the limit is demoted to a paragraph.
        return listOf(if (stripped.length > HEADING_LENGTH_LIMIT) RichBlock.Paragraph(stripped) else RichBlock.Heading(stripped))
    }

    /**
     * Restores line breaks that were flattened into runs of spaces/tabs before structure — an
     * image marker (`![](url)`), a `---`/`***` rule, a `#` heading, a `- ` bullet or a `> ` quote
     * glued onto the preceding text. Digit lookarounds keep ranges like `3-4` from
     * false-matching; single spaces stay untouched.
     */
    private fun restoreLineBreaks(raw: String): String {
        // CRLF is normalised first so later whitespace rules and the split on `\n` see no stray
        // `\r`.
        var s = raw.replace("\r\n", "\n")
        // Image markers on their own isolated lines.
        s = s.replaceRegex("""(!\[[^\]]*\]\([^)]*\))""", "\n$1\n")
        // Horizontal rules glued after text with whitespace — promote to their own line.
        s = s.replaceRegex("""[ \t]+(-{3,}|\*{3,})(?=[ \t]|$)""", "\n$1\n")
        // Heading starts whose newline became whitespace.
        s = s.replaceRegex("""[ \t]+(#{1,6}[ \t])""", "\n$1")
        // A `- ` bullet glued onto the text; the digit lookarounds keep ranges like `5-10`
        // from false-matching.
        s = s.replaceRegex("""(?<![0-9])[ \t]+(-[ \t])(?![0-9])""", "\n$1")
        // A `> ` quote glued onto the text.
        s = s.replaceRegex("""[ \t]+(>[ \t])""", "\n$1")
        // Any remaining run of 2+ spaces/tabs separates lines — restore the newline.
        s = s.replaceRegex("""[ \t]{2,}""", "\n")
        return s
    }
}
