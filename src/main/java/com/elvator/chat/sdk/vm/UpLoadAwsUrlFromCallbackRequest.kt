/*
 * Builds the call that asks netWorkApi.upLoadAwsUrl for a remote address, sending the session id
 * and file suffix as an UpLoadRequest body.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.DownLoadUrl
import com.elvator.chat.sdk.bean.UpLoadRequest

/**
 * 上传图片 Callback - 获取远端地址
 */
internal class UpLoadAwsUrlFromCallbackRequest (
    private val sessionId:String,
    private val suffix:String,
    private val viewModel: ChatViewModel
) {
    /**
     * Takes an ApiClient so that run can be passed to fetchRequest as its apiCall.
     */
    suspend fun run(client:ApiClient): BaseResponse<DownLoadUrl> {
        // The request goes through the view model's netWorkApi and returns a DownLoadUrl response.
        return viewModel.netWorkApi.upLoadAwsUrl(
            UpLoadRequest(sessionId,suffix).body(true)
        )
    }
}
