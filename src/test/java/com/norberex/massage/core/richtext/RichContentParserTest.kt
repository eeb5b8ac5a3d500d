/*
 * Tests RichContentParser.parse on HTML and on Markdown, checking the blocks it emits: headings,
 * paragraphs, bullets, images, quotes and dividers.
 */
package com.norberex.massage.core.richtext

import com.norberex.massage.core.richtext.RichBlock.Bullets
import com.norberex.massage.core.richtext.RichBlock.Divider
import com.norberex.massage.core.richtext.RichBlock.Heading
import com.norberex.massage.core.richtext.RichBlock.Image
import com.norberex.massage.core.richtext.RichBlock.Paragraph
import com.norberex.massage.core.richtext.RichBlock.Quote
import org.junit.Assert.assertEquals
import org.junit.Test

class RichContentParserTest {
    @Test
    fun htmlGroupsListItemsKeepsWebImagesAndSplitsShortBoldTitles() {
        // Whitespace-only input gives no blocks.
        assertEquals(emptyList<RichBlock>(), RichContentParser.parse("  \n "))
        val html = "<p><b>Benefits</b></p><ul><li>Relax</li><li>Sleep &amp; rest</li></ul>" +
            "<img src=\"https://cdn.example/a.jpg\"><img src=\"file:///x.jpg\">" +
            "<p><strong>Note:</strong> bring a towel</p><p>【Tip】  drink water</p><p>&amp;#60; stays</p>"
        assertEquals(
            listOf(
                Heading("Benefits"), Bullets(listOf("Relax", "Sleep & rest")), Image("https://cdn.example/a.jpg"),
                Heading("Note:"), Paragraph("bring a towel"), Heading("【Tip】"), Paragraph("drink water"),
                Paragraph("&#60; stays"),
            ),
            RichContentParser.parse(html),
        )
    }

    @Test
    fun htmlHeadingTagsBecomeHeadingsAndImageSourcesLoseTheirEntities() {
        // An h2 tag becomes a heading, and &amp; in an image src becomes &.
        assertEquals(
            listOf(Heading("Benefits"), Paragraph("Relax"), Image("https://cdn.example/a.jpg?w=1&h=2")),
            RichContentParser.parse("<h2>Benefits</h2><p>Relax</p><img src=\"https://cdn.example/a.jpg?w=1&amp;h=2\">"),
        )
    }

    @Test
    fun markdownRulesComeBeforeBulletsAndLongHeadingsBecomeParagraphs() {
        val md = "## Deep tissue **60 min** session\n---\n- Oil  - Towels\nTakes 5-10 minutes\n> Be on time\n" +
            "# " + "x".repeat(41) + "\n![](https://cdn.example/b.png)"
        // Bold text inside a heading splits it, and the bold part is kept verbatim in a paragraph.
        // A --- line is a divider, not a bullet, and one line with two dashes gives two bullets. A
        // dash inside a number range stays in a paragraph. A 41-character heading falls back to a
        // paragraph.
        assertEquals(
            listOf(
                Heading("Deep tissue"), Paragraph("**60 min** session"), Divider, Bullets(listOf("Oil", "Towels")),
                Paragraph("Takes 5-10 minutes"), Quote("Be on time"), Paragraph("x".repeat(41)),
                Image("https://cdn.example/b.png"),
            ),
            RichContentParser.parse(md),
        )
    }
}
