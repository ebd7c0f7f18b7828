/*
 * Asks for a download URL for a resource key and reports the result through the callback: code 0
 * with the URL on success, or code -1 with null otherwise.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.net.body
import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onFailure
import com.star.sdk.network.net.onSuccess
import com.elvator.chat.sdk.bean.DownLoadUrl
import com.elvator.chat.sdk.bean.LoadUrlRequest
import com.elvator.chat.sdk.common.listener.PublicCallback

private class DownFileUrlAction(
    private val resourceKey: String,
    private val viewModel: ChatViewModel,
    private val callback: PublicCallback?,
) {
    /**
     * With a null callback the request still runs, but its result is dropped.
     */
    suspend operator fun invoke() {
        fetchRequest {
            viewModel.netWorkApi.downLoadAwsUrl(LoadUrlRequest(resourceKey).body(true))
        }.onSuccess { it: DownLoadUrl? ->
            if (it != null) {
                callback?.back(0, it.url)
            } else {
                callback?.back(-1, null)
            }
        }.onFailure {
            callback?.back(-1, null)
        }
    }
}

internal suspend fun ChatViewModel.downFileUrlTask(resourceKey: String, callback: PublicCallback?) =
    DownFileUrlAction(resourceKey, this, callback)()
