package com.norberex.massage.core.richtext

/** One block of rich text, as RichContentParser builds it and RichContentView draws it. */
sealed class RichBlock {
    data class Heading(val text: String) : RichBlock()
    data class Paragraph(val text: String) : RichBlock()
    data class Bullets(val items: List<String>) : RichBlock()
    data class Image(val url: String) : RichBlock()
    data class Quote(val text: String) : RichBlock()
    data object Divider : RichBlock()
}
