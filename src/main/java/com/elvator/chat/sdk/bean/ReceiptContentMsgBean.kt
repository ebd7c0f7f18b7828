package com.elvator.chat.sdk.bean

/**
 * 回执内容：已送达消息的 id 和 seq（或 seq 到 end_seq 的范围）
 */
data class ReceiptContentMsgBean(
    val id: String? = null,
    val seq: Long? = null,
    val end_seq: Long? = null
)
