/*
 * Loads message records for a chat starting from a given msgId: QueryMessageRecordsRequest's run
 * is handed to fetchRequest, and the result goes to a success or a failure handler.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onFailure
import com.star.sdk.network.net.onSuccess
import com.elvator.chat.sdk.http.result.LoadOldMsg

/**
 * 按msgId加载消息记录
 */
internal class QueryMessageRecordsFromMsgIdTask(
    private val chatId:String?,
    private val msgId:String,
    private val viewModel: ChatViewModel,
    private val callback: (LoadOldMsg?) -> Unit
){
    suspend fun run(){
        // Both handlers hold the same callback, and onFailure is chained after onSuccess on the
        // result of fetchRequest.
        fetchRequest(
            apiCall = QueryMessageRecordsRequest(chatId,msgId,viewModel)::run
        ).onSuccess(
            QueryMessageRecordsSuccessHandler(callback)
        ).onFailure(
            QueryMessageRecordsFailureHandler(callback)
        )
    }
}
