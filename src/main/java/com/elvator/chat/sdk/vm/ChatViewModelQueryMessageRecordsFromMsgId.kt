/*
 * Queries message records by message ids in a chat.
 */
package com.elvator.chat.sdk.vm

import android.content.Context

import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onSuccess

/**
 * 根据消息 id 查询消息记录，成功后在内部处理结果
 */
internal suspend fun ChatViewModel.queryMessageRecordsFromMsgIdTask(
    chatId: String?,
    msgIds: List<String>?,
    context: Context?
){
    // Only success is handled here, by a handler built from the nullable context.
    fetchRequest { client ->
        queryMessageRecordsRequest(client, chatId, msgIds, this)
    }
        .onSuccess(queryMessageRecordsSuccess(context))
}
