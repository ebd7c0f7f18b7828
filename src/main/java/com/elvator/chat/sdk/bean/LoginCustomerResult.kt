package com.elvator.chat.sdk.bean

/**
 * 登录客服结果：会话（chat）及其最新消息 seq
 */
data class LoginCustomerResult(
    val chat_id: String? = null,
    val session_id: String? = null,
    val last_SEQ: Long = 0
)
