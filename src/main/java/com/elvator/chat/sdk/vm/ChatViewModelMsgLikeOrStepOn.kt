/*
 * Sends a like or step-on for a message. Type goes to both the request and the success handler,
 * and code-and-message responses go to msgLikeOrStepOnCodeMsg.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onSuccess
import com.star.sdk.network.net.onWithCodeMsg

/**
 * 消息点赞/点踩
 */
internal suspend fun ChatViewModel.msgLikeOrStepOnTask(
    chatId: String?,
    flowId: Int?,
    nodeId: Int?,
    msgId: String?,
    type: Int,
    callback: (Int) -> Unit
){
    fetchRequest { client ->
        msgLikeOrStepOnRequest(client,chatId,flowId,nodeId,msgId,type,this)
    }
        .onSuccess(msgLikeOrStepOnSuccess(callback,type))
        .onWithCodeMsg(msgLikeOrStepOnCodeMsg)
}
