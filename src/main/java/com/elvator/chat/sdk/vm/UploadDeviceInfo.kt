package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.fetchRequest
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the device information for the given chat through [fetchRequest].
 */
internal class UploadDeviceInfo(private val chatId: String?, private val viewModel: ChatViewModel) {

    /**
     * Each call builds a new request block from the stored chat id and view model.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        fetchRequest(apiCall = uploadDeviceInfoBlock(chatId, viewModel))
    }
}
