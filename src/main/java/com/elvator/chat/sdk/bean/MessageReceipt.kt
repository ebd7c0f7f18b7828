package com.elvator.chat.sdk.bean

/**
 * 消息已读人数：请求时带 chat_id 和 msg_id，返回时带 read_number
 */
data class MessageReceipt(
    val chat_id: String? = null,
    val msg_id: String? = null,
    val read_number: Int? = null
)
