package com.elvator.chat.sdk.bean

/**
 * 消息中的图片，用于预览
 */
data class ImgListBean(
    var imgPath: String? = null,
    var msgId: String? = null
)
