/*
 * Sends headBase64Str through UploadHeadDataRequest via fetchRequest and hands a success to
 * UploadHeadDataSuccessHandler with the PublicCallback.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onSuccess
import com.elvator.chat.sdk.common.listener.PublicCallback

/**
 * 上传用户头像
 */
internal class UploadHeadDataTask (
    private val headBase64Str:String,
    private val viewModel: ChatViewModel,
    private val callback: PublicCallback?
) {
    suspend fun run(){
        // Only onSuccess is chained, so the callback is given only to the success handler.
        fetchRequest(
            apiCall = UploadHeadDataRequest(headBase64Str,viewModel)::run
        ).onSuccess(
            UploadHeadDataSuccessHandler(callback)
        )
    }
}
