package com.norberex.massage.ui.components

/**
 * Visual variant for the meta row:
 *   • [Inline]  — inside a block.
 *   • [OnPhoto] — on top of a photo.
 */
enum class MetaRowStyle { Inline, OnPhoto }
