/*
 * Fetches info for the given session ids and, only on success, passes the result and caller's
 * callback to getSessionsInfoCallback.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onSuccess
import com.elvator.chat.sdk.listener.Callback

/**
 * 返回会话信息
 */
internal suspend fun ChatViewModel.getSessionsInfoListTask(sessionIds: List<String>?,callback: Callback?){
    fetchRequest { client ->
        getSessionsInfoRequest(client, sessionIds, this)
    }.onSuccess {getSessionsInfoCallback(callback,it)}
}
