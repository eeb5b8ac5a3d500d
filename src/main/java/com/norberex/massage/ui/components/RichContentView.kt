/*
 * Renders a list of rich-text blocks as a vertical Compose column, choosing a styled Text, bullet
 * rows, an async image, a quote with an accent bar or a divider for each block kind. Paragraph,
 * bullet and quote text goes through inlineMarkdown, which scans for ** and * markers, uses
 * findSingleAsterisk to tell lone asterisks from pairs, and styles matched spans as bold or italic
 * through withStyleCompat. Colors come from the palette read from localSpa.current.
 */
package com.norberex.massage.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.norberex.massage.core.richtext.RichBlock
import com.norberex.massage.core.theme.localSpa

/** Renders structured rich-text blocks. */
@Composable
fun RichContentView(blocks: List<RichBlock>, modifier: Modifier = Modifier) {
    val p = localSpa.current
    Column(modifier, verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.Start) {
        for (b in blocks) when (b) {
            is RichBlock.Heading -> Text(b.text, color = p.text, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)

            is RichBlock.Paragraph -> Text(inlineMarkdown(b.text), color = p.textSecondary, fontSize = 14.sp, lineHeight = 21.sp)

            is RichBlock.Bullets -> Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                b.items.forEach { item ->
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                        Text("•", color = p.gold, fontSize = 14.sp)
                        Text(inlineMarkdown(item), color = p.textSecondary, fontSize = 14.sp, lineHeight = 21.sp)
                    }
                }
            }

            is RichBlock.Image -> AsyncImage(
                model = b.url,
                contentDescription = null,
                contentScale = ContentScale.FillWidth,
                modifier = Modifier.fillMaxWidth().heightIn(max = 420.dp).clip(RoundedCornerShape(12.dp)),
            )

            is RichBlock.Quote -> Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Decorative accent bar: 3dp wide, at least 20dp tall, in half-transparent gold.
                Box(
                    Modifier.width(3.dp).heightIn(min = 20.dp).clip(RoundedCornerShape(2.dp))
                        .background(p.gold.copy(alpha = 0.5f)),
                )
                Text(inlineMarkdown(b.text), color = p.textSecondary, fontSize = 13.sp, lineHeight = 20.sp)
            }

            // Divider is matched by value rather than by type, so it is a single object.
            RichBlock.Divider -> HorizontalDivider(color = p.beige)
        }
    }
}

/** Minimal inline markdown: **bold** and *italic*. Unclosed markers are kept as plain text. */
private fun inlineMarkdown(text: String): AnnotatedString = buildAnnotatedString {
    var i = 0
    while (i < text.length) {
        // find next marker (**, or *) at/after i
        val dbl = text.indexOf("**", i)
        val sgl = findSingleAsterisk(text, i)
        // The earlier marker wins, and on a tie the double marker wins; for "**a** *b*", dbl is 0
        // and sgl is 6, so bold is handled first.
        val next = when {
            dbl >= 0 && (sgl < 0 || dbl <= sgl) -> dbl to true
            sgl >= 0 -> sgl to false
            else -> -1 to false
        }
        // With no marker left, the remaining text is appended unstyled.
        if (next.first < 0) { append(text.substring(i)); break }
        val bold = next.second
        val mlen = if (bold) 2 else 1
        // The closing search starts after the opening marker, so an empty pair such as "****"
        // still yields an empty bold span.
        val end = if (bold) text.indexOf("**", next.first + 2) else findSingleAsterisk(text, next.first + 1)
        // An unclosed marker stops all parsing, so the rest of the text, opener included, is
        // appended as plain text and later markers are not styled.
        if (end < 0) { append(text.substring(i)); break }
        append(text.substring(i, next.first))
        val inner = text.substring(next.first + mlen, end)
        withStyleCompat(
            if (bold) SpanStyle(fontWeight = FontWeight.SemiBold) else SpanStyle(fontStyle = FontStyle.Italic)
        ) { append(inner) }
        // This resumes after the closing marker; for "a*b*c", the opener is at 1 and the closer at
        // 3, inner is "b", and i becomes 4.
        i = end + mlen
    }
}

/** Index of a single '*' that is not part of '**'. */
private fun findSingleAsterisk(text: String, from: Int): Int {
    var k = from
    while (k < text.length) {
        if (text[k] == '*') {
            // Both neighbours are checked so that neither star of a "**" pair is taken as a single
            // marker.
            val nextIsStar = k + 1 < text.length && text[k + 1] == '*'
            val prevIsStar = k > 0 && text[k - 1] == '*'
            if (!nextIsStar && !prevIsStar) return k
            // Together with the k++ below, this skips two characters; in "x**y*" the scan jumps
            // from 1 to 3 and then returns 4.
            k++ // skip the '**' pair
        }
        k++
    }
    return -1
}

/** Applies [style] to everything appended in [block], always popping it again. */
private inline fun AnnotatedString.Builder.withStyleCompat(style: SpanStyle, block: AnnotatedString.Builder.() -> Unit) {
    val h = pushStyle(style)
    // The finally block pops the style even if block throws, so pushes and pops stay balanced.
    try { block() } finally { pop(h) }
}
