package com.elvator.chat.sdk.bean

/**
 * 会话成员（坐席、机器人）信息
 */
data class SessionInfoResult(
    val items: List<User>? = null
)
