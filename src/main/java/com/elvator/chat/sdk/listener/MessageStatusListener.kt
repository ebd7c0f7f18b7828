package com.elvator.chat.sdk.listener

import com.elvator.chat.sdk.entity.Message

/**
 * 消息状态变化（发送结果、撤回）
 */
interface MessageStatusListener {
    fun updateStatus(message: Message?)
}
