/*
 * Compares optional byte arrays by content, as Message.equals uses for images.
 */
package com.norberex.massage.model

/** 对可空 ByteArray 进行内容比较（两边都为 null 也视为相等）。 */
internal fun ByteArray?.contentEqualsOrNull(other: ByteArray?): Boolean = when {
    this == null && other == null -> true
    this == null || other == null -> false
    else -> this.contentEquals(other)
}
