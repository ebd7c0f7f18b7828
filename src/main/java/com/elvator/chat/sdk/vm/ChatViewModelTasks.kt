/*
 * Gives ChatViewModel one suspend entry point per background job. Most entry points build a task
 * object with the view model as owner and run it. getHistoryMessagesTask carries its own logic: it
 * reads history from local storage first and fills from the server when needed.
 * uploadDeviceInfoBlock exposes the device-info request as a function value for fetchRequest.
 */
package com.elvator.chat.sdk.vm

import android.content.Context
import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.ApiClient
import com.elvator.chat.sdk.common.listener.PublicCallback
import com.elvator.chat.sdk.common.listener.UploadCallback
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.http.result.LoadOldMsg
import com.elvator.chat.sdk.listener.Callback

/*
 * The entry points ChatViewModel's calls run in its coroutines.
 */

/**
 * 历史消息：先取本地一页；本地不足一页，或要求补满一页时，从服务端拉取并与本地合并
 */
internal suspend fun ChatViewModel.getHistoryMessagesTask(
    context: Context, chatId: String?, startPos: Int, pageSize: Int, isDesc: Boolean, lastSeq: Long,
    isNeedSatisfyPage: Boolean
) {
    // Queries the local database with startPos, pageSize and lastSeq before any network call is
    // made.
    val historyMessages = IMDataBase.getInstance(context).queryHistoryMessages(chatId, startPos, pageSize, lastSeq)
    // Example: with pageSize 20, 12 local rows lead to a server fetch, while 20 rows with
    // isNeedSatisfyPage false are posted straight from local. The local rows are passed twice:
    // once as the list and once as a new ArrayList holding the same elements.
    if (historyMessages.size < pageSize || isNeedSatisfyPage) {
        getMessageRecordsTask(
            chatId, lastSeq, pageSize, isDesc, historyMessages, isNeedSatisfyPage, context, ArrayList(historyMessages)
        )
    } else {
        // Runs only when the local page is full; updateHistoryMsgStatus runs on the rows first,
        // and postValue may be called from this coroutine's thread.
        liveDataMsgList.postValue(updateHistoryMsgStatus(historyMessages))
    }
}

/**
 * The nullable callback and the message are handed to the task unchanged.
 */
internal suspend fun ChatViewModel.upLoadAwsUrlTask(sessionId: String, suffix: String, callback: UploadCallback?, msg: Message) =
    UpLoadAwsUrlTask(sessionId, suffix, this, callback, msg).run()

internal suspend fun ChatViewModel.upLoadAwsUrlCallbackTask(sessionId: String, suffix: String, callback: Callback?) =
    UpLoadAwsUrlCallbackTask(sessionId, suffix, this, callback).run()

internal suspend fun ChatViewModel.upLoadHeadDataTask(headBase64Str: String, callback: PublicCallback?) =
    UploadHeadDataTask(headBase64Str, this, callback).run()

/**
 * UploadDeviceInfo is built with the view model and then invoked as a function, with the view
 * model as its argument again.
 */
internal suspend fun ChatViewModel.uploadDeviceInfoTask(chatId: String?) = UploadDeviceInfo(chatId, this)(this)

internal suspend fun ChatViewModel.queryMessageRecordsFromMsgIdCallbackTask(chatId: String?, msgId: String, callback: (LoadOldMsg?) -> Unit) =
    QueryMessageRecordsFromMsgIdTask(chatId, msgId, this, callback).run()

/**
 * The chat id may be null and is passed to the task as given.
 */
internal suspend fun ChatViewModel.transferHumanTask(chatId: String?) = TransferHumanTask(chatId, this).run()

/** The device-info request as a fetchRequest block. */
internal fun uploadDeviceInfoBlock(chatId: String?, viewModel: ChatViewModel): suspend (ApiClient) -> BaseResponse<*> =
    UploadDeviceInfoRequest(chatId, viewModel)::run
