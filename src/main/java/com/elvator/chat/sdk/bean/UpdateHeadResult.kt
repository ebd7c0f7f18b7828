package com.elvator.chat.sdk.bean

/**
 * 头像上传结果
 */
data class UpdateHeadResult(
    val head: String? = null
)
