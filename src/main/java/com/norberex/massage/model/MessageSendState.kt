/*
 * Lists three send states; Message defaults to Sent.
 */
package com.norberex.massage.model

/** 消息发送状态。 */
enum class MessageSendState {
    Sent,
    Sending,
    Failed,
}
