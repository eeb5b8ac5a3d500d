package com.norberex.massage.model

/**
 * Parses the `[TAXI:<fare>]` / `[TAXI:<fare>|<distance>km]` tag carried in an
 * order remark and returns the fare together with the remark text without tags.
 */
object OrderRemark {
    /**
     * The optional distance group is matched but never read; only the digits before it become the
     * fare.
     */
    private val regex = Regex("""\s*\[TAXI:(\d+)(?:\|([0-9.]+)km)?\]\s*""")

    data class Parsed(
        val fare: Int?,
        val tagged: Boolean,
        // "" when the remark only has the tag (nothing left besides it)
        val cleanNotes: String,
    )

    fun parse(remark: String): Parsed {
        val all = regex.findAll(remark).toList()
        // When no tag is found the remark is returned unchanged, untrimmed, and not marked as
        // tagged.
        val match = all.lastOrNull() // the last tag wins
            ?: return Parsed(fare = null, tagged = false, cleanNotes = remark)
        // A zero or non-numeric fare yields null, so "[TAXI:0]" still counts as tagged but carries
        // no fare.
        val fare = match.groupValues[1].toIntOrNull()?.takeIf { it > 0 }

        // Every tag is removed, not only the last one; each is swapped for a space so the words on
        // both sides stay apart.
        val residual = regex.replace(remark, " ").trim()
        return Parsed(fare = fare, tagged = true, cleanNotes = residual)
    }
}
