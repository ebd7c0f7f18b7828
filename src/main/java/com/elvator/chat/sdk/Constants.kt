package com.elvator.chat.sdk

object Constants {
    // 消息发送状态 0：无状态
    const val SEND_MESSAGE_LOADING = 1 //发送中
    const val SEND_MESSAGE_SUCCESS = 2 //发送成功
    const val SEND_MESSAGE_TO_BE_SENT = 3 //待发送
    const val SEND_MESSAGE_FAILED = 4 //发送失败

    // 头像缓存 key 前缀
    const val HEAD_CACHE_KEY = "star_head_cache"
    const val HEAD_URL_CACHE_KEY = "star_head_url_cache"
}
