package com.elvator.chat.sdk.vm

import android.content.Context
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.bean.CusResult
import com.elvator.chat.sdk.bean.CustomerButtonList
import com.elvator.chat.sdk.bean.DownLoadUrl
import com.elvator.chat.sdk.bean.EntryConfigResponseBean
import com.elvator.chat.sdk.bean.LoginCustomerResult
import com.elvator.chat.sdk.bean.MessageReceipt
import com.elvator.chat.sdk.bean.MsgContentBean
import com.elvator.chat.sdk.bean.SessionInfoResult
import com.elvator.chat.sdk.bean.UpdateHeadResult
import com.elvator.chat.sdk.common.listener.PublicCallback
import com.elvator.chat.sdk.common.listener.QueryUnreadMessageListener
import com.elvator.chat.sdk.common.listener.UploadCallback
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.http.result.EmoResult
import com.elvator.chat.sdk.http.result.LoadOldMsg
import com.elvator.chat.sdk.listener.Callback
import com.elvator.chat.sdk.socket.SocketUtil
import com.elvator.chat.sdk.utils.SharedPreferencesUtil
import java.util.LinkedList

/*
 * What the chat's requests do with their answers. Each factory returns the handler that is
 * passed to onSuccess / onFailure / onWithMsgFailure.
 */

internal fun loginSuccess(callback: (CusResult?, String?) -> Unit): (CusResult?) -> Unit = { callback(it, null) }

internal fun loginFailure(callback: (CusResult?, String?) -> Unit): (String) -> Unit = { callback(null, it) }

internal fun loginCustomerSuccess(callback: (LoginCustomerResult?) -> Unit): (LoginCustomerResult?) -> Unit = callback

internal fun loginCustomerFailure(callback: (LoginCustomerResult?) -> Unit): (String) -> Unit = {
    WCommonUtil.wLogE("登录客服失败：$it", isSave = true)
    callback(null)
}

/** 表情数据与缓存不同时，更新缓存并通知页面 */
internal fun ChatViewModel.loadEmojiSuccess(cached: String): (EmoResult?) -> Unit = {
    if (it != null) {
        val json = _gson.toJson(it)
        if (json != cached) {
            SharedPreferencesUtil.saveDataToSharedPreferences(ChatApplication.INSTANT, "star_chat_emoji", json)
            liveDataEmoResult.postValue(it)
        }
    }
}

internal fun loadEmojiFailure(): (String) -> Unit = { WCommonUtil.wLogE("表情数据获取失败：$it") }

internal fun queryUnreadMessageSuccess(listener: QueryUnreadMessageListener?): (Int?) -> Unit = {
    listener?.queryUnreadMessageBack(it ?: 0)
}

internal fun queryUnreadMessageFailure(listener: QueryUnreadMessageListener?): (Int?) -> Unit = {
    listener?.queryUnreadMessageBack(-1)
}

internal fun submitCommentSuccess(callback: (Int, String?) -> Unit): (Any?) -> Unit = { callback(20000, null) }

internal fun submitCommentFailure(code: Int, msg: String, callback: (Int, String?) -> Unit) = callback(code, msg)

internal fun submitCommentRobotSuccess(callback: (Int, String?) -> Unit) = submitCommentSuccess(callback)

internal fun submitCommentRobotFailure(code: Int, msg: String, callback: (Int, String?) -> Unit) = callback(code, msg)

internal fun getCommentInfoSuccess(callback: (MsgContentBean) -> Unit): (MsgContentBean?) -> Unit = {
    callback(it ?: MsgContentBean())
}

internal fun getCommentInfoFailure(callback: (MsgContentBean) -> Unit): (MsgContentBean?) -> Unit = {
    callback(MsgContentBean())
}

internal fun customEntryConfigSuccess(callback: (EntryConfigResponseBean?) -> Unit): (EntryConfigResponseBean?) -> Unit = callback

internal fun customEntryConfigFailure(callback: (EntryConfigResponseBean?) -> Unit): (EntryConfigResponseBean?) -> Unit = {
    callback(null)
}

internal fun getSessionsInfoCallback(callback: Callback?, data: SessionInfoResult?) {
    callback?.back(data)
}

/** 点赞状态：0 未评价，其他为评价类型 */
internal fun msgLikeInfoSuccess(callback: (Int) -> Unit): (Int?) -> Unit = { callback(it ?: 0) }

internal fun msgLikeInfoFailure(callback: (Int) -> Unit): (Int?) -> Unit = { callback(0) }

internal fun msgLikeOrStepOnSuccess(callback: (Int) -> Unit, type: Int): (Any?) -> Unit = { callback(type) }

internal val msgLikeOrStepOnCodeMsg: (Int, String) -> Unit = { _, msg -> msg.toast() }

/** 引用消息查询结果：更新本地消息的 seq */
internal fun queryMessageRecordsSuccess(context: Context?): (List<LoadOldMsg>?) -> Unit = {
    it?.forEach { record -> record.updateLocalSeq(context) }
}

internal class CustomerBottomBtnSuccess(private val viewModel: ChatViewModel) : (CustomerButtonList?) -> Unit {
    override fun invoke(it: CustomerButtonList?) {
        viewModel.liveDataButtonList.postValue(it)
    }
}

/** 获取失败时隐藏底部按钮 */
internal class CustomerBottomBtnFailure(private val viewModel: ChatViewModel) : (CustomerButtonList?) -> Unit {
    override fun invoke(it: CustomerButtonList?) {
        viewModel.liveDataButtonList.postValue(null)
    }
}

internal class MessageReceiptNumberSuccess(private val callback: Callback?) : (List<MessageReceipt>?) -> Unit {
    override fun invoke(it: List<MessageReceipt>?) {
        callback?.back(it)
    }
}

internal class MessageRecordsSuccess(private val callback: Callback?) : (List<LoadOldMsg>?) -> Unit {
    override fun invoke(it: List<LoadOldMsg>?) {
        callback?.back(it)
    }
}

internal class MessageRecordsFailure(private val callback: Callback?) : (List<LoadOldMsg>?) -> Unit {
    override fun invoke(it: List<LoadOldMsg>?) {
        callback?.back(null)
    }
}

/** 拉取失败时展示本地消息 */
internal class MessageRecordsPageFailure(
    private val viewModel: ChatViewModel,
    private val historyMessages: LinkedList<Message>
) : (String) -> Unit {
    override fun invoke(msg: String) {
        WCommonUtil.wLogE("消息记录获取失败：$msg")
        viewModel.liveDataMsgList.postValue(viewModel.updateHistoryMsgStatus(historyMessages))
    }
}

/**
 * Stores the server's records and posts the page: the local messages, each replaced by the
 * server's copy when it has one, plus the server's records not among dataList (the messages the
 * page already shows), ordered by seq.
 */
internal class MessageRecordsPageSuccess(
    private val historyMessages: LinkedList<Message>,
    private val pageSize: Int,
    private val isNeedSatisfyPage: Boolean,
    private val viewModel: ChatViewModel,
    private val context: Context,
    private val chatId: String?,
    private val dataList: MutableList<Message>
) : (List<LoadOldMsg>?) -> Unit {
    override fun invoke(records: List<LoadOldMsg>?) {
        val messages = records?.map { it.toMessage() } ?: emptyList()
        IMDataBase.getInstance(context).saveMessages(messages)
        val byId = messages.associateBy { it.message_id }
        val shown = dataList.map { it.message_id }.toSet()
        val page = LinkedList(historyMessages.map { byId[it.message_id] ?: it })
        messages.filter { !shown.contains(it.message_id) && page.none { p -> p.message_id == it.message_id } }
            .forEach { page.add(it) }
        page.sortBy { if (it.seq > 0) it.seq else it.presetSeq }
        viewModel.liveDataMsgList.postValue(viewModel.updateHistoryMsgStatus(page))
    }
}

internal class QueryMessageRecordsSuccessHandler(private val callback: (LoadOldMsg?) -> Unit) : (List<LoadOldMsg>?) -> Unit {
    override fun invoke(it: List<LoadOldMsg>?) {
        callback(it?.firstOrNull())
    }
}

internal class QueryMessageRecordsFailureHandler(private val callback: (LoadOldMsg?) -> Unit) : (List<LoadOldMsg>?) -> Unit {
    override fun invoke(it: List<LoadOldMsg>?) {
        callback(null)
    }
}

/** 转人工后刷新底部按钮 */
internal class TransferHumanSuccessHandler(private val viewModel: ChatViewModel, private val chatId: String?) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        viewModel.customerBottomBtn(chatId)
    }
}

internal class UploadCallbackSuccessHandler(private val callback: Callback?) : (DownLoadUrl?) -> Unit {
    override fun invoke(it: DownLoadUrl?) {
        callback?.back(it)
    }
}

/** 没有上传地址时消息标记为发送失败 */
internal class UploadSuccessHandler(private val callback: UploadCallback?, private val msg: Message) : (DownLoadUrl?) -> Unit {
    override fun invoke(it: DownLoadUrl?) {
        if (it != null) {
            callback?.back(it, msg)
        } else {
            SocketUtil.getInstance(ChatApplication.INSTANT).setMsgFailed(msg)
        }
    }
}

internal class UploadHeadDataSuccessHandler(private val callback: PublicCallback?) : (UpdateHeadResult?) -> Unit {
    override fun invoke(it: UpdateHeadResult?) {
        callback?.back(0, it)
    }
}
