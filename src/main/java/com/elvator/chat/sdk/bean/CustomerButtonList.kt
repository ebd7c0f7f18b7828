package com.elvator.chat.sdk.bean

/**
 * 底部快捷按钮：转人工、服务评价
 */
data class CustomerButtonList(
    val transfer_human: Boolean = false,
    val service_evaluation: Boolean = false
)
