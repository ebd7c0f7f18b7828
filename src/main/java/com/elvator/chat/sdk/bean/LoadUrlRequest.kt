package com.elvator.chat.sdk.bean

/**
 * 获取资源下载地址
 */
data class LoadUrlRequest(
    val resource_key: String? = null
)
