package com.elvator.chat.sdk.listener

import com.elvator.chat.sdk.entity.Message

/**
 * 收到新消息
 */
interface ReceiveMessageListener {
    fun receive(message: Message?)
}
