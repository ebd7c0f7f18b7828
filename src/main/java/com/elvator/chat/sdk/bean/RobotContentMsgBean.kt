package com.elvator.chat.sdk.bean

/**
 * 机器人消息内容，type 如 msg_text、node、like、guess、finished
 */
data class RobotContentMsgBean(
    var type: String? = null,
    var text: String? = null
)
