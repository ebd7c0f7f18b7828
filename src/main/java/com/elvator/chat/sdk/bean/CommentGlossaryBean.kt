package com.elvator.chat.sdk.bean

/**
 * 评价标签
 */
data class CommentGlossaryBean(
    val id: Int? = null,
    val content: String? = null
)
