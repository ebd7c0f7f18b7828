/*
 * Holds the entry list and the prompt texts; any field may be null when absent.
 */
package com.elvator.chat.sdk.bean

/**
 * 功能入口配置
 */
data class EntryConfigResponseBean(
    val items: List<EntryConfigBean>? = null,
    val prompt_msg: PromptMsg? = null
) {
    data class PromptMsg(
        // FAQ 标题
        val nav_msg: String? = null,
        // 搜索提示
        val search_msg: String? = null
    )
}
