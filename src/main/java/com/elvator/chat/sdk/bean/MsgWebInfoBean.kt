package com.elvator.chat.sdk.bean

/**
 * 消息中链接的网页信息
 */
data class MsgWebInfoBean(
    var title: String? = null,
    var des: String? = null,
    var icon: String? = null,
    var webUrl: String? = null
)
