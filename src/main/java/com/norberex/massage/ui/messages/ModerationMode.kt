/*
 * Names the two moderation actions, reporting and blocking.
 */
package com.norberex.massage.ui.messages

enum class ModerationMode {
    Report,
    Block,
}
