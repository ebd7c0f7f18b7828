/*
 * Runs TransferHumanRequest for the chat through fetchRequest and attaches only a success handler,
 * which gets the view model and chat id.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onSuccess

/**
 * 转人工
 */
internal class TransferHumanTask(
    private val chatId:String?,
    private val viewModel: ChatViewModel
) {
    suspend fun run(){
        // No onFailure is chained, so this task adds no handling for a failed request.
        fetchRequest(
            apiCall = TransferHumanRequest(chatId,viewModel)::run
        ).onSuccess(
            TransferHumanSuccessHandler(viewModel, chatId)
        )
    }
}
