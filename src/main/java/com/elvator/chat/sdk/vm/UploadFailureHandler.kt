/*
 * A function object that UpLoadAwsUrlTask uses as its failure handler. It marks the message as
 * failed through SocketUtil.
 */
package com.elvator.chat.sdk.vm

import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.bean.DownLoadUrl
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.socket.SocketUtil

/**
 * 上传图片 Failure 回调处理
 */
internal class UploadFailureHandler (
    private val msg:Message
) : (DownLoadUrl?) -> Unit {
    /**
     * The DownLoadUrl argument is not read, and msg is marked failed whatever it holds.
     */
    override fun invoke(it: DownLoadUrl?) {
        SocketUtil.getInstance(ChatApplication.INSTANT).setMsgFailed(msg)
    }
}
