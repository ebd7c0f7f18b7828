/*
 * Runs the chat screen's server calls. Each public method starts a coroutine, runs a request
 * through fetchRequest or a Task helper that receives its arguments, and hands the outcome either
 * to a callback from the caller or to one of the LiveData fields below, which the screen observes.
 * Most work is launched in viewModelScope, so it stops when the ViewModel is cleared;
 * messageUnread uses GlobalScope, and three methods call launch from the base class. Several
 * methods send nothing when their chat or session id is null or empty.
 */
package com.elvator.chat.sdk.vm

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.star.sdk.network.net.fetchRequest
import com.star.sdk.network.net.onFailure
import com.star.sdk.network.net.onSuccess
import com.star.sdk.network.net.onWithCodeMsg
import com.star.sdk.network.net.onWithMsgFailure
import com.elvator.chat.sdk.ChatApplication
import com.elvator.chat.sdk.Constants
import com.elvator.chat.sdk.bean.CommentRequestBean
import com.elvator.chat.sdk.bean.CusRequestBean
import com.elvator.chat.sdk.bean.CusResult
import com.elvator.chat.sdk.bean.CustomerButtonList
import com.elvator.chat.sdk.bean.EntryConfigResponseBean
import com.elvator.chat.sdk.bean.LoginCustomerResult
import com.elvator.chat.sdk.bean.MessageReceipt
import com.elvator.chat.sdk.bean.MsgContentBean
import com.elvator.chat.sdk.bean.SessionInfoResult
import com.elvator.chat.sdk.bean.SpeechItem
import com.elvator.chat.sdk.common.listener.PublicCallback
import com.elvator.chat.sdk.common.listener.QueryUnreadMessageListener
import com.elvator.chat.sdk.common.listener.UploadCallback
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.common.tools.WCommonUtil
import com.elvator.chat.sdk.control.ChatControl
import com.elvator.chat.sdk.entity.Message
import com.elvator.chat.sdk.http.result.EmoResult
import com.elvator.chat.sdk.http.result.LoadOldMsg
import com.elvator.chat.sdk.listener.Callback
import com.elvator.chat.sdk.utils.SharedPreferencesUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import java.util.LinkedList

class ChatViewModel : BaseViewModel() {
    /**
     * Created on first use; updateHistoryMsgStatus passes matching history messages through its
     * formattingData and stores what it returns.
     */
    private val control: ChatControl by lazy { ChatControl() }
    /**
     * Created on first use and internal, so other code in this module can parse with the same
     * instance; here it turns the cached emoji JSON into an EmoResult.
     */
    internal val _gson: Gson by lazy { Gson() }
    /**
     * These are vars, so assigning a new LiveData leaves observers attached to the old object
     * without further updates.
     */
    var liveDataMsgList: MutableLiveData<MutableList<Message>> = MutableLiveData()
    /**
     * Can receive two values per loadEmojiData call: the cached copy posted at once, then whatever
     * the network handlers post.
     */
    var liveDataEmoResult: MutableLiveData<EmoResult> = MutableLiveData()
    var liveDataSpeech: MutableLiveData<SpeechItem> = MutableLiveData()
    val liveDataButtonList: MutableLiveData<CustomerButtonList> by lazy { MutableLiveData<CustomerButtonList>() }
    val liveDataJsoup: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    val liveDataCustomerLoginStatus: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    /**
     * 登录接口
     */
    fun login(rqBean: CusRequestBean, callback: (CusResult?, String?) -> Unit) {
        viewModelScope.launch {
            // Unlike the other requests here, passes true to fetchRequest; success and
            // message-carrying failure are both reported through the same callback.
            fetchRequest(true) { loginRequest(rqBean) }
                .onSuccess(loginSuccess(callback))
                .onWithMsgFailure(loginFailure(callback))
        }
    }

    fun loginCustomer(callback: (LoginCustomerResult?) -> Unit) {
        viewModelScope.launch {
            fetchRequest { loginCustomerRequest() }
                .onSuccess(loginCustomerSuccess(callback))
                .onWithMsgFailure(loginCustomerFailure(callback))
        }
    }


    /**
     * 加载Emo最表情
     */
    fun loadEmojiData() {
        viewModelScope.launch {
            val emojiDataStr =
                SharedPreferencesUtil.getDataFromSharedPreferences(ChatApplication.INSTANT, "star_chat_emoji")
            // The cached text is shown before the network call so the panel is not empty while
            // waiting; only text beginning with "{" reaches Gson, so a non-object value is skipped
            // rather than parsed.
            if (!TextUtils.isEmpty(emojiDataStr)) {
                if (emojiDataStr.startsWith("{")) {
                    liveDataEmoResult.postValue(_gson.fromJson(emojiDataStr, EmoResult::class.java))
                }
            }

            // The cached string, even if empty, is handed to the success handler together with the
            // fresh result.
            fetchRequest { loadEmojiDataRequest(it) }
                .onSuccess(loadEmojiSuccess(emojiDataStr))
                .onWithMsgFailure(loadEmojiFailure())
        }
    }

    /**
     * 资源下载地址
     */
    fun downFileUrl(resourceKey: String, callback: PublicCallback?) {
        viewModelScope.launch {
            downFileUrlTask(resourceKey, callback)
        }
    }

    /**
     * 上传图片或其他文件
     */
    fun upLoadAwsUrl(sessionId: String, suffix: String, msg: Message, callback: UploadCallback?) {
        viewModelScope.launch {
            upLoadAwsUrlTask(sessionId, suffix, callback, msg)
        }
    }

    /**
     * Overload without a Message, whose result goes to a plain Callback.
     */
    fun upLoadAwsUrl(sessionId: String, suffix: String, callback: Callback?) {
        viewModelScope.launch {
            upLoadAwsUrlCallbackTask(sessionId, suffix, callback)
        }
    }

    fun getMessageReceiptNumber(messageReceipts: List<MessageReceipt>?, callback: Callback?) {
        viewModelScope.launch {
            getMessageReceiptNumberTask(messageReceipts, callback)
        }
    }

    /**
     * 上传头像
     */
    fun upLoadHeadData(headBase64Str: String, callback: PublicCallback?) {
        viewModelScope.launch {
            upLoadHeadDataTask(headBase64Str, callback)
        }
    }

    /**
     * 获取接待此对话的坐席昵称和头像
     */
    fun getSessionsInfo(sessionIds: List<String>?, callback: Callback?) {
        viewModelScope.launch {
            getSessionsInfoListTask(sessionIds, callback)
        }
    }

    /** The same with the result typed, as the chat screen reads it. */
    fun getSessionsInfo(sessionIds: List<String>?, callback: (SessionInfoResult) -> Unit) =
        getSessionsInfo(sessionIds, Callback { callback(it as SessionInfoResult) })

    /**
     * 加载更多
     */
    fun getHistoryMessages(
        context: Context, chatId: String?,
        startPos: Int = 0,
        pageSize: Int = 30,
        lastSeq: Long = 0,
        isDesc: Boolean = true,
        isLoadMore: Boolean = false
    ) {
        // A null or empty chatId ends the call before anything is logged or launched.
        if (TextUtils.isEmpty(chatId))
            return
        WCommonUtil.wLog("获取历史消息：startPos：$startPos>>>>>>pageSize:$pageSize>>>>lastSeq:$lastSeq>>>chatId:$chatId")
        viewModelScope.launch {
            // The task takes isDesc before lastSeq, an order that differs from this method's
            // parameters, so check positions when changing either.
            getHistoryMessagesTask(
                context, chatId, startPos, pageSize, isDesc, lastSeq, isLoadMore
            )
        }
    }

    /**
     * 获取未读消息添加到本地消息
     */
    fun getMessageRecords(
        context: Context,
        chatId: String?,
        pageSize: Int = 30,
        lastSeq: Long = 1,
        historyMessages: LinkedList<Message>? = null,
        isDesc: Boolean = true,
        data: List<Message>? = null,
        isNeedSatisfyPage: Boolean = false
    ) {
        //未读消息
        val listMessage: MutableList<Message> = ArrayList()
        // data entries come before historyMessages in the combined list, so their order is
        // kept in what the task receives.
        if (data != null)
            listMessage.addAll(data)
        if (historyMessages != null)
            listMessage.addAll(historyMessages)

        // For data [a, b] and historyMessages [c], the task gets listMessage [a, b, c] and also
        // historyMessages itself as a separate argument.
        viewModelScope.launch {
            getMessageRecordsTask(
                chatId,
                lastSeq,
                pageSize,
                isDesc,
                historyMessages,
                isNeedSatisfyPage,
                context,
                listMessage
            )
        }
    }

    /**
     * Callback variant with a smaller default page (20 instead of 30) and no Context or local
     * message lists.
     */
    fun getMessageRecords(
        chatId: String?,
        pageSize: Int = 20,
        lastSeq: Long = 1,
        isDesc: Boolean = true,
        callback: Callback?
    ) {
        viewModelScope.launch {
            getMessageRecordsCallbackTask(chatId, lastSeq, pageSize, isDesc, callback)
        }
    }

    /**
     * Changes listMsg in place and returns the same instance. Entries still marked as sending
     * become failed, and entries matching the content or item types below are replaced by their
     * formatted form. Because both passes look entries up by message_id with indexOfFirst, a
     * duplicate id sends the write to the first match. For example, [X(id 1), Y(id 1, loading)]
     * ends as [Y(failed), Y(failed)].
     */
    internal fun updateHistoryMsgStatus(listMsg: LinkedList<Message>): LinkedList<Message> {
        // filter copies the matches first, so replacing elements in listMsg during forEach does
        // not disturb the iteration.
        listMsg.filter { Constants.SEND_MESSAGE_LOADING == it.msg_status }.forEach {
            //当前消息即将发送 未展示状态
            val indexOf = listMsg.indexOfFirst { fit -> fit.message_id == it.message_id }
            if (indexOf > -1) {
                it.msg_status = Constants.SEND_MESSAGE_FAILED //改为态失败状态
                listMsg[indexOf] = it
            }
        }
        // Runs after the status pass, so a message matching both passes is formatted with its
        // status already set to failed.
        listMsg.filter { 2 == it.contentType || 4 == it.itemType || it.contentType == 3 }
            .forEach {
                val indexOf = listMsg.indexOfFirst { fit -> fit.message_id == it.message_id }
                if (indexOf > -1) {
                    listMsg[indexOf] = control.formattingData(it)
                }
            }
        return listMsg

    }

    /**
     * 获取接待此对话的坐席昵称和头像
     */
    fun getSessionsInfo(context: Context, sessionId: String?) {
        // A session id of "0" is treated like a missing one, and nothing is requested.
        if (!TextUtils.isEmpty(sessionId) && "0" != sessionId) {
            viewModelScope.launch {
                getSessionsInfoTask(sessionId, context)
            }
        }
    }

    /**
     * 清除未读消息
     */
    fun clearingOfflineMessages(chatId: String?, seq: Long?) {
        // Both values are required; without a seq there is no position to clear up to, so nothing
        // is sent.
        if (chatId == null || seq == null) return
        viewModelScope.launch {
            fetchRequest { clearOfflineMessagesRequest(chatId, seq) }
        }
    }

    /**
     * 上报消息已读未读
     */
    fun messageReadReceipt(chatId: String?, msgIds: List<String>?) {
        viewModelScope.launch {
            messageReadReceiptTask(chatId, msgIds)
        }
    }

    /**
     * 上报设备信息
     */
    internal fun uploadDeviceInfo(chatId: String?) {

        viewModelScope.launch {
            uploadDeviceInfoTask(chatId)
        }
    }

    /**
     * 自动推送机器初次人问候语
     */
    fun pushWelcome(
        chatId: String?,
        languageCode: String? = MConstant.LANGUAGE_CODE
    ) {
        viewModelScope.launch {
            pushWelcomeTask(chatId, languageCode)
        }
    }

    /**
     * 获取未读消息条数
     */
    fun queryUnreadMessageNumber(
        token: String,
        queryUnreadMessageListener: QueryUnreadMessageListener? = null
    ) {
        viewModelScope.launch {
            // The listener may be null; it is passed to both handlers as is.
            fetchRequest { queryUnreadMessageRequest(token) }
                .onSuccess(queryUnreadMessageSuccess(queryUnreadMessageListener))
                .onFailure(queryUnreadMessageFailure(queryUnreadMessageListener))
        }
    }

    /**
     * 获取引用消息
     */
    fun queryMessageRecordsFromMsgId(
        context: Context? = null,
        chatId: String?, msgId: String
    ) {
        // Wraps the single id in a list so it shares the private list-based path.
        queryMessageRecordsFromMsgId(context, chatId, arrayListOf(msgId))
    }

    /**
     * Private list form; only the single-id overload above reaches it.
     */
    private fun queryMessageRecordsFromMsgId(
        context: Context? = null,
        chatId: String?,
        msgIds: MutableList<String>?
    ) {
        viewModelScope.launch {
            // Context may be null here, as the public overload defaults it to null.
            queryMessageRecordsFromMsgIdTask(chatId, msgIds, context)
        }
    }

    /**
     * 获取引用消息 无UI
     */
    fun queryMessageRecordsFromMsgId(
        chatId: String?, msgId: String,
        callback: (loadOldMsg: LoadOldMsg?) -> Unit
    ) {

        viewModelScope.launch {
            // Variant without UI: the loaded records, or null, go only to the caller's lambda.
            queryMessageRecordsFromMsgIdCallbackTask(chatId, msgId, callback)
        }
    }

    fun submitComment(
        rqBean: CommentRequestBean,
        callback: (Int, String?) -> Unit
    ) {
        viewModelScope.launch {
            // On failure the server's code and message both go to the handler, which reports them
            // through the same (Int, String?) callback used for success.
            fetchRequest { submitCommentRequest(rqBean) }
                .onSuccess(submitCommentSuccess(callback))
                .onWithCodeMsg { code, msg -> submitCommentFailure(code, msg, callback) }
        }
    }

    /**
     * 机器人评论
     */
    fun submitCommentRobot(
        rqBean: CommentRequestBean,
        callback: (Int, String?) -> Unit
    ) {
        viewModelScope.launch {
            // Same flow as submitComment, but sent to the robot comment request with its own
            // handlers.
            fetchRequest { submitCommentRobotRequest(rqBean) }
                .onSuccess(submitCommentRobotSuccess(callback))
                .onWithCodeMsg { code, msg -> submitCommentRobotFailure(code, msg, callback) }
        }
    }

    fun getCommentInfo(
        rqBean: CommentRequestBean,
        callback: (MsgContentBean) -> Unit
    ) {
        viewModelScope.launch {
            // The same callback is passed to both the success and failure handlers.
            fetchRequest { getCommentInfoRequest(rqBean) }
                .onSuccess(getCommentInfoSuccess(callback))
                .onFailure(getCommentInfoFailure(callback))
        }
    }

    /**
     * 底部快捷筛选按钮
     */
    fun customerBottomBtn(
        chatId: String?
    ) {
        viewModelScope.launch {
            // The result is not returned to a caller; the button list field above is where such
            // data is exposed.
            customerBottomBtnTask(chatId)
        }
    }

    /**
     * 消息转人工
     */
    fun transferHuman(
        chatId: String?
    ) {
        viewModelScope.launch {
            transferHumanTask(chatId)
        }
    }

    /**
     * 消息点赞或者点踩
     */
    fun msgLikeOrStepOn(
        chatId: String?,
        msgId: String?,
        flowId: Int?,
        nodeId: Int?,
        type: Int,
        callback: (Int) -> Unit
    ) {
        viewModelScope.launch {
            // The task receives flowId and nodeId before msgId, unlike this method's parameter
            // order.
            msgLikeOrStepOnTask(chatId, flowId, nodeId, msgId, type, callback)
        }
    }

    /**
     * 查询点赞信息
     */
    fun msgLikeInfo(
        msgId: String?,
        callback: (Int) -> Unit
    ) {

        viewModelScope.launch {
            // The Int result goes to callback; this method only starts the coroutine.
            msgLikeInfoTask(msgId, callback)
        }
    }

    fun messageUnread(chatId: String?) {
        if (chatId == null) return

        // GlobalScope is not tied to this ViewModel, so the request keeps running after the screen
        // is cleared; its result is not read.
        GlobalScope.launch {
            fetchRequest { messageUnreadRequest(chatId) }
        }
    }

    /**
     * 功能入口配置
     */
    fun customEntryConfig(
        callback: (EntryConfigResponseBean?) -> Unit
    ) {
        // Uses the base class's launch rather than viewModelScope, so its lifetime follows that
        // scope.
        launch {
            fetchRequest { customEntryConfigRequest() }
                .onSuccess(customEntryConfigSuccess(callback))
                .onFailure(customEntryConfigFailure(callback))
        }
    }

    /**
     * 功能入口点击回调
     */
    fun clickCustomEntry(entryCode: String?) {
        launch {

            // Only the entry code is sent; no result is returned to the caller.
            clickCustomEntryTask(entryCode)
        }
    }

    fun reportFireBaseInfo() {
        // Sends only when both the push token and the player id are already set; otherwise nothing
        // is reported.
        if (!TextUtils.isEmpty(MConstant.FIREBASE_TOKEN)
            && !TextUtils.isEmpty(MConstant.PLAYER_ID)
        ) {
            launch {

                fetchRequest { reportFireBaseInfoRequest() }
            }
        }
    }

    /**
     * A link's preview: the page's title, description, icon address and the link, on the main
     * thread; a page that can't be loaded gives nulls and the link.
     */
    fun jsoupUri(webUrl: String?, callback: (String?, String?, String?, String?) -> Unit) {
        viewModelScope.launch {
            // The fetch runs on the IO dispatcher. A null webUrl is passed as an empty string, and
            // any exception while connecting or loading becomes a null page.
            val page = withContext(Dispatchers.IO) {
                try {
                    Jsoup.connect(webUrl ?: "").get()
                } catch (e: Exception) {
                    null
                }
            }
            // Runs after withContext returns, on viewModelScope's main dispatcher. The description
            // is the first meta named description; the icon is the first link whose rel matches
            // "icon" in any case, for example "Shortcut Icon". absUrl resolves a relative href
            // such as /x.ico against the page's own address.
            callback(page?.title(), page?.selectFirst("meta[name=description]")?.attr("content"),
                page?.selectFirst("link[rel~=(?i)icon]")?.absUrl("href"), webUrl)
        }
    }
}
