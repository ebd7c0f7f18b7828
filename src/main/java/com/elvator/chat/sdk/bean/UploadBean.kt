package com.elvator.chat.sdk.bean

/**
 * 上传结果，交给网页
 */
data class UploadBean(
    val resource: String? = null,
    val resource_type: String? = null,
    var resource_key: String? = null
)
