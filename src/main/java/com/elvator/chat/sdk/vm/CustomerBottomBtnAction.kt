/*
 * Runs the customer bottom button request for a chat and routes the result to success and failure
 * handlers built around the view model.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onFailure
import com.star.sdk.network.net.onSuccess

private class CustomerBottomBtnAction(
    private val chatId: String?,
    private val viewModel: ChatViewModel,
) {
    suspend operator fun invoke() {
        fetchRequest {
            customerBottomBtnRequest(chatId, viewModel)
        }.onSuccess(CustomerBottomBtnSuccess(viewModel))
            .onFailure(CustomerBottomBtnFailure(viewModel))
    }
}

/**
 * A null chat id is passed to the request unchanged.
 */
internal suspend fun ChatViewModel.customerBottomBtnTask(chatId: String?) = CustomerBottomBtnAction(chatId, this)()
