/*
 * Requests receipt counts for a list of messages and passes a successful result to a handler that
 * reports through the given callback.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onSuccess
import com.elvator.chat.sdk.bean.MessageReceipt
import com.elvator.chat.sdk.listener.Callback

private class MessageReceiptNumberAction(
    private val messageReceipts: List<MessageReceipt>?,
    private val viewModel: ChatViewModel,
    private val callback: Callback?,
) {
    suspend operator fun invoke() {
        fetchRequest {
            messageReceiptNumberRequest(messageReceipts, viewModel)
        }.onSuccess(MessageReceiptNumberSuccess(callback))
    }
}

internal suspend fun ChatViewModel.getMessageReceiptNumberTask(messageReceipts: List<MessageReceipt>?, callback: Callback?) =
    MessageReceiptNumberAction(messageReceipts, this, callback)()
