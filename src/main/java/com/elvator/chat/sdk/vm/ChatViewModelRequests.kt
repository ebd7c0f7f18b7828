/*
 * Wraps each chat-service endpoint as one suspend call. Each function puts its fields into a map
 * or a request bean, turns that into a body with body(true) and passes it to the view model's
 * netWorkApi. The one exception is the entry click, which goes through netWorkApiOpenGateway. Most
 * functions return the BaseResponse unchanged, so the caller checks code and data itself. Some are
 * extensions on ChatViewModel and the others take the view model as a parameter. The three small
 * classes keep a request's arguments so that run(client) can send it later. Values read from
 * MConstant are read at call time, so they must be set before the call.
 */
package com.elvator.chat.sdk.vm

import com.star.sdk.network.base.BaseResponse
import com.star.sdk.network.net.ApiClient
import com.star.sdk.network.net.body
import com.star.sdk.network.net.fetchRequest
import com.elvator.chat.sdk.bean.CommentRequestBean
import com.elvator.chat.sdk.bean.CusRequestBean
import com.elvator.chat.sdk.bean.CusResult
import com.elvator.chat.sdk.bean.CustomerButtonList
import com.elvator.chat.sdk.bean.LoginCustomerResult
import com.elvator.chat.sdk.bean.MessageReceipt
import com.elvator.chat.sdk.bean.MsgContentBean
import com.elvator.chat.sdk.bean.SessionInfoResult
import com.elvator.chat.sdk.bean.UpdateHeadResult
import com.elvator.chat.sdk.common.tools.MConstant
import com.elvator.chat.sdk.http.result.LoadOldMsg

/*
 * The chat service's requests. Every body is signed (body(true)).
 */

/** 登录（游客或游戏用户） */
internal suspend fun ChatViewModel.loginRequest(rqBean: CusRequestBean): BaseResponse<CusResult> =
    netWorkApi.login(rqBean.body(true))

/** 登录客服：打开（或恢复）客服会话 */
internal suspend fun ChatViewModel.loginCustomerRequest(): BaseResponse<LoginCustomerResult> =
    netWorkApi.loginCustomer(mapOf("language_code" to MConstant.LANGUAGE_CODE).body(true))

/**
 * The body holds the chat id and seq, with seq kept as a Long under the key "seq".
 */
internal suspend fun ChatViewModel.clearOfflineMessagesRequest(chatId: String, seq: Long): BaseResponse<Any> =
    netWorkApi.clearOfflineMessages(mapOf("chat_id" to chatId, "seq" to seq).body(true))

/** token 由调用方给出，不用已保存的 */
internal suspend fun ChatViewModel.queryUnreadMessageRequest(token: String): BaseResponse<Int> =
    netWorkApi.queryUnreadMessage(token, mapOf("app_key" to MConstant.APP_KEY).body(true))

/**
 * Builds the same body from a CommentRequestBean as submitCommentRobotRequest and
 * getCommentInfoRequest; only the endpoint differs.
 */
internal suspend fun ChatViewModel.submitCommentRequest(rqBean: CommentRequestBean): BaseResponse<Any> =
    netWorkApi.submitComment(rqBean.body(true))

/**
 * Same body as submitCommentRequest, sent to the robot comment endpoint instead.
 */
internal suspend fun ChatViewModel.submitCommentRobotRequest(rqBean: CommentRequestBean): BaseResponse<Any> =
    netWorkApi.submitCommentRobot(rqBean.body(true))

/**
 * Sends the comment bean and reads the answer as a MsgContentBean rather than an empty result.
 */
internal suspend fun ChatViewModel.getCommentInfoRequest(rqBean: CommentRequestBean): BaseResponse<MsgContentBean> =
    netWorkApi.getCommentInfo(rqBean.body(true))

/**
 * The body carries only the chat id.
 */
internal suspend fun ChatViewModel.messageUnreadRequest(chatId: String): BaseResponse<Any> =
    netWorkApi.messageUnread(mapOf("chat_id" to chatId).body(true))

/**
 * Reads the Firebase token, player id, app key and device id from MConstant when called. A token
 * that arrives later needs another call to be reported.
 */
internal suspend fun ChatViewModel.reportFireBaseInfoRequest(): BaseResponse<Any> =
    netWorkApi.reportFireBaseInfo(
        mapOf(
            "firebase_token" to MConstant.FIREBASE_TOKEN, "player_id" to MConstant.PLAYER_ID,
            "app_key" to MConstant.APP_KEY, "device_id" to MConstant.DEVICE_ID
        ).body(true)
    )

/**
 * Unlike the functions above, this one runs its call inside fetchRequest and drops the result, so
 * the caller gets no success or failure back. entryCode may be null and goes into the map as
 * given.
 */
internal suspend fun ChatViewModel.clickCustomEntryTask(entryCode: String?) {
    fetchRequest {
        netWorkApiOpenGateway.clickCustomEntry(mapOf("entry_code" to entryCode).body(true))
    }
}

/**
 * Asks for several sessions in one call; sessionIds goes into the map as given, null included.
 */
internal suspend fun getSessionsInfoRequest(client: ApiClient, sessionIds: List<String>?, vm: ChatViewModel): BaseResponse<SessionInfoResult> =
    vm.netWorkApi.getSessionsInfo(mapOf("session_ids" to sessionIds).body(true))

/**
 * Sends the listed message ids of one chat in a single request under "msg_ids".
 */
internal suspend fun messageReadReceiptRequest(client: ApiClient, chatId: String?, msgIds: List<String>?, vm: ChatViewModel): BaseResponse<Any> =
    vm.netWorkApi.messageReadReceipt(mapOf("chat_id" to chatId, "msg_ids" to msgIds).body(true))

/**
 * Sends one message id and reads an Int from the data field.
 */
internal suspend fun msgLikeInfoRequest(client: ApiClient, msgId: String?, vm: ChatViewModel): BaseResponse<Int> =
    vm.netWorkApi.msgLikeInfo(mapOf("msg_id" to msgId).body(true))

/**
 * All five fields go into one map; the nullable ids are placed as given, and type is the only one
 * that must be present.
 */
internal suspend fun msgLikeOrStepOnRequest(
    client: ApiClient, chatId: String?, flowId: Int?, nodeId: Int?, msgId: String?, type: Int, vm: ChatViewModel
): BaseResponse<Any> = vm.netWorkApi.msgLikeOrStepOn(
    mapOf("chat_id" to chatId, "flow_id" to flowId, "node_id" to nodeId, "msg_id" to msgId, "type" to type).body(true)
)

/**
 * Takes the language code from the caller, whereas loginCustomerRequest reads it from MConstant.
 */
internal suspend fun pushWelcomeRequest(client: ApiClient, chatId: String?, languageCode: String?, vm: ChatViewModel): BaseResponse<Any> =
    vm.netWorkApi.pushWelcome(mapOf("chat_id" to chatId, "language_code" to languageCode).body(true))

/**
 * Looks up several message ids at once; QueryMessageRecordsRequest calls this with a one-element
 * list.
 */
internal suspend fun queryMessageRecordsRequest(client: ApiClient, chatId: String?, msgIds: List<String>?, vm: ChatViewModel): BaseResponse<List<LoadOldMsg>> =
    vm.netWorkApi.queryMessageRecords(mapOf("chat_id" to chatId, "msg_ids" to msgIds).body(true))

/**
 * The body holds only the chat id; the response is read as a CustomerButtonList.
 */
internal suspend fun customerBottomBtnRequest(chatId: String?, vm: ChatViewModel): BaseResponse<CustomerButtonList> =
    vm.netWorkApi.customerBottomBtn(mapOf("chat_id" to chatId).body(true))

/**
 * Sends the receipts under the key "items" and reads back a list of MessageReceipt.
 */
internal suspend fun messageReceiptNumberRequest(receipts: List<MessageReceipt>?, vm: ChatViewModel): BaseResponse<List<MessageReceipt>> =
    vm.netWorkApi.messageReceiptNumber(mapOf("items" to receipts).body(true))

/** 分页消息记录：isDesc 时为 lastSeq 及之前的 pageSize 条，否则为 lastSeq 及之后的 */
internal suspend fun messageRecordsRequest(chatId: String?, lastSeq: Long, pageSize: Int, isDesc: Boolean, vm: ChatViewModel): BaseResponse<List<LoadOldMsg>> =
    vm.netWorkApi.messageRecords(
        mapOf("chat_id" to chatId, "last_seq" to lastSeq, "page_size" to pageSize, "is_desc" to isDesc).body(true)
    )

/** 按消息 id 查询一条消息记录 */
internal class QueryMessageRecordsRequest(private val chatId: String?, private val msgId: String, private val viewModel: ChatViewModel) {
    // Wraps msgId in a one-element list and delegates to queryMessageRecordsRequest, so the answer
    // is still a list.
    suspend fun run(client: ApiClient): BaseResponse<List<LoadOldMsg>> =
        queryMessageRecordsRequest(client, chatId, listOf(msgId), viewModel)
}

/**
 * Keeps the chat id and view model so the transfer request can be sent later through run.
 */
internal class TransferHumanRequest(private val chatId: String?, private val viewModel: ChatViewModel) {
    /**
     * Sends only the chat id to the transfer endpoint.
     */
    suspend fun run(client: ApiClient): BaseResponse<Any> =
        viewModel.netWorkApi.transferHuman(mapOf("chat_id" to chatId).body(true))
}

/**
 * Keeps the Base64 head image until run sends it under the key "head" exactly as given.
 */
internal class UploadHeadDataRequest(private val headBase64Str: String, private val viewModel: ChatViewModel) {
    suspend fun run(client: ApiClient): BaseResponse<UpdateHeadResult> =
        viewModel.netWorkApi.uploadHead(mapOf("head" to headBase64Str).body(true))
}
