/*
 * Loads a page of chat message records from a sequence number and sends either outcome to the
 * callback through failure and success handlers.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onFailure
import com.star.sdk.network.net.onSuccess
import com.elvator.chat.sdk.listener.Callback

private class MessageRecordsAction(
    private val chatId: String?,
    private val lastSeq: Long,
    private val pageSize: Int,
    private val isDesc: Boolean,
    private val viewModel: ChatViewModel,
    private val callback: Callback?,
) {
    suspend operator fun invoke() {
        fetchRequest {
            messageRecordsRequest(chatId, lastSeq, pageSize, isDesc, viewModel)
        }.onFailure(MessageRecordsFailure(callback)).onSuccess(MessageRecordsSuccess(callback))
    }
}

internal suspend fun ChatViewModel.getMessageRecordsCallbackTask(
    chatId: String?, lastSeq: Long, pageSize: Int, isDesc: Boolean, callback: Callback?
) = MessageRecordsAction(chatId, lastSeq, pageSize, isDesc, this, callback)()
