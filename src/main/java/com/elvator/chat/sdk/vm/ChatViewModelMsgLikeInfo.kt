/*
 * Fetches like data for one message, attaching success and failure handlers built from the same
 * callback.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onFailure
import com.star.sdk.network.net.onSuccess

/**
 * 获取点赞数据
 */
internal suspend fun ChatViewModel.msgLikeInfoTask(msgId: String?,callback: (Int) -> Unit){
    fetchRequest { client ->
        msgLikeInfoRequest(client,msgId,this)
    }
        .onSuccess(msgLikeInfoSuccess(callback))
        .onFailure(msgLikeInfoFailure(callback))
}
