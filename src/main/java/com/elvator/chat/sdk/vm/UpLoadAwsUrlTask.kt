/*
 * Fetches a remote address for an image message. UpLoadAwsUrlFromUploadRequest runs through
 * fetchRequest. A success goes to UploadSuccessHandler with the UploadCallback and message, and a
 * failure goes to UploadFailureHandler, which marks that same message failed.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onFailure
import com.star.sdk.network.net.onSuccess
import com.elvator.chat.sdk.common.listener.UploadCallback
import com.elvator.chat.sdk.entity.Message

/**
 * 上传图片 - 获取远端地址
 */
internal class UpLoadAwsUrlTask(
    private val sessionId:String,
    private val suffix:String,
    private val viewModel: ChatViewModel,
    private val callback: UploadCallback?,
    private val msg:Message
) {
    suspend fun run(){
        // Both handlers get the same msg, so either outcome acts on the message passed in.
        fetchRequest(
            apiCall = UpLoadAwsUrlFromUploadRequest(sessionId,suffix,viewModel)::run
        ).onSuccess(
            UploadSuccessHandler(callback,msg)
        ).onFailure(
            UploadFailureHandler(msg)
        )
    }
}
