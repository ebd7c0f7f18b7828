package com.elvator.chat.sdk.listener

/**
 * 服务端有未送达的离线消息，lastSeq 为最新消息的 seq
 */
interface OfflineMessageListener {
    fun offlineMessageListener(chatId: String, lastSeq: Long)
}
