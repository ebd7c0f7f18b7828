/*
 * Fetches a page of message records and passes the result to handlers that share two lists: the
 * history list and the caller's message list. A failure goes through onWithMsgFailure to a handler
 * holding the view model and the history list. A success goes to a handler holding both lists plus
 * pageSize, isNeedSatisfyPage, context and chat id.
 */
package com.elvator.chat.sdk.vm

import android.content.Context

import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onSuccess
import com.star.sdk.network.net.onWithMsgFailure
import com.elvator.chat.sdk.entity.Message

import java.util.ArrayList
import java.util.LinkedList

private class MessageRecordsPageAction(
    private val chatId: String?,
    private val lastSeq: Long,
    private val pageSize: Int,
    private val isDesc: Boolean,
    private val viewModel: ChatViewModel,
    private val historyMessages: LinkedList<Message>,
    private val isNeedSatisfyPage: Boolean,
    private val context: Context,
    private val dataList: MutableList<Message>
) {
    suspend operator fun invoke() {
        fetchRequest {
            messageRecordsRequest(chatId, lastSeq, pageSize, isDesc, viewModel)
        }.onWithMsgFailure(MessageRecordsPageFailure(viewModel, historyMessages)).onSuccess(
            MessageRecordsPageSuccess(
                historyMessages,
                pageSize,
                isNeedSatisfyPage,
                viewModel,
                context,
                chatId,
                dataList
            )
        )
    }

}

internal suspend fun ChatViewModel.getMessageRecordsTask(
    chatId: String?, lastSeq: Long, pageSize: Int, isDesc: Boolean, historyMessages: LinkedList<Message>?,
    isNeedSatisfyPage: Boolean, context: Context, listMessage: MutableList<Message>
) = MessageRecordsPageAction(
    chatId, lastSeq, pageSize, isDesc, this, historyMessages ?: LinkedList(), isNeedSatisfyPage, context, listMessage
)()
