package com.elvator.chat.sdk.bean

/**
 * 机器人消息内容，type 如 msg_text、node、like、guess、finished
 */
data class RobotContentMsgBean(
    var type: String? = null,
    var text: String? = null,
    // node、guess：可选的话术
    var items: List<SpeechItem>? = null,
    // like：被评价的流程与节点
    var flow_id: Int? = null,
    var node_id: Int? = null
)
