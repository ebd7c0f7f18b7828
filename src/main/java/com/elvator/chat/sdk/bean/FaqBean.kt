package com.elvator.chat.sdk.bean

/**
 * FAQ 条目：分类（category_id 为空）或问题（category_id 为所属分类）
 */
data class FaqBean(
    val id: Int = 0,
    // 分类名或问题
    val title: String? = null,
    // 问题的答案（分类没有）
    val content: String? = null,
    val category_id: Int? = null
)
