/*
 * A one-method callback through which a caller receives an unread-message count.
 */
package com.elvator.chat.sdk.common.listener

/**
 * 未读消息条数回调，查询失败时为 -1
 */
interface QueryUnreadMessageListener {
    fun queryUnreadMessageBack(number: Int)
}
