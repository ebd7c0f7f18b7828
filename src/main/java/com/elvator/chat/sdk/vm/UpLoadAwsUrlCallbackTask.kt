/*
 * Gets a remote address for an uploaded image by running UpLoadAwsUrlFromCallbackRequest through
 * fetchRequest and passing a success to UploadCallbackSuccessHandler.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onSuccess
import com.elvator.chat.sdk.listener.Callback

/**
 * 上传图片 Callback - 获取远端地址
 */
internal class UpLoadAwsUrlCallbackTask (
    private val sessionId:String,
    private val suffix:String,
    private val viewModel: ChatViewModel,
    private val callback: Callback?
) {
    suspend fun run(){
        // The Callback goes only to the success handler, and no failure handler is chained here.
        fetchRequest(
            apiCall = UpLoadAwsUrlFromCallbackRequest(sessionId,suffix,viewModel)::run
        ).onSuccess(
            UploadCallbackSuccessHandler(callback)
        )
    }
}
