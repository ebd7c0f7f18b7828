/*
 * Sends the device details together with the chat id to the open-gateway API rather than to
 * netWorkApi.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body
import com.elvator.chat.sdk.bean.ClientDeviceInfoBean
import com.elvator.chat.sdk.bean.UploadDeviceInfoRequestBean

/**
 * 上传手机设备信息
 */
internal class UploadDeviceInfoRequest (
    private val chatId:String?,
    private val viewModel: ChatViewModel
) {
    /**
     * Returns BaseResponse<*>, so callers get no typed payload.
     */
    suspend fun run(client:ApiClient) : BaseResponse<*>{
        val clientDeviceInfoBean = ClientDeviceInfoBean()
        // init runs before the bean is wrapped, so whatever it sets is sent.
        clientDeviceInfoBean.init()
        val bean: UploadDeviceInfoRequestBean = UploadDeviceInfoRequestBean(chatId, clientDeviceInfoBean)
        // The bean is turned into a body with body(true) and posted via netWorkApiOpenGateway.
        return viewModel.netWorkApiOpenGateway.uploadDeviceInfo(bean.body(true))
    }
}
