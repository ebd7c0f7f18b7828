package com.elvator.chat.sdk.bean

/**
 * 会话成员，session_id 为空表示机器人
 */
data class User(
    var session_id: String? = null,
    var name: String? = null,
    var head: String? = null
)
