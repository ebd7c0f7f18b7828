/*
 * Sends a custom entry configuration request through the view model's open gateway API and hands
 * back the response as it comes.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.CustomEntryConfigRequest
import com.elvator.chat.sdk.bean.EntryConfigResponseBean

private class CustomEntryConfigFetch(private val viewModel: ChatViewModel) {
    suspend operator fun invoke(client: ApiClient) =
        viewModel.netWorkApiOpenGateway.customEntryConfig(CustomEntryConfigRequest().body(true))
}

/**
 * The response comes back as it is, so callers must check for success or failure themselves.
 */
internal suspend fun ChatViewModel.customEntryConfigRequest(): BaseResponse<EntryConfigResponseBean> =
    CustomEntryConfigFetch(this)(ApiClient)
