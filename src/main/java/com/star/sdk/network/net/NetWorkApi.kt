/*
 * Declares the service calls for Retrofit. Each is a suspend function whose answer is typed as
 * BaseResponse of the given result. Each path is relative, so it is appended to the base URL of
 * whichever Retrofit instance builds the interface. Every call but loadEmojiData posts a
 * RequestBody that the caller has already built; this interface only names the path and the result
 * type. @JvmSuppressWildcards keeps Kotlin from writing wildcard generics, such as those of List
 * results or the hidden continuation parameter, into the Java signatures Retrofit reads by
 * reflection.
 */
package com.star.sdk.network.net

import com.star.sdk.network.base.BaseResponse
import com.elvator.chat.sdk.bean.CusResult
import com.elvator.chat.sdk.bean.CustomerButtonList
import com.elvator.chat.sdk.bean.DownLoadUrl
import com.elvator.chat.sdk.bean.EntryConfigResponseBean
import com.elvator.chat.sdk.bean.FaqBean
import com.elvator.chat.sdk.bean.FaqListBean
import com.elvator.chat.sdk.bean.LoginCustomerResult
import com.elvator.chat.sdk.bean.MessageReceipt
import com.elvator.chat.sdk.bean.MsgContentBean
import com.elvator.chat.sdk.bean.SessionInfoResult
import com.elvator.chat.sdk.bean.UpdateHeadResult
import com.elvator.chat.sdk.http.result.EmoResult
import com.elvator.chat.sdk.http.result.LoadOldMsg
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The chat service's endpoints. Bodies are signed JSON (body(true)); customEntryConfig,
 * clickCustomEntry, uploadDeviceInfo and the FAQ (getFaqList ... getFaqDetails) are called on the open
 * gateway.
 */
@JvmSuppressWildcards
interface NetWorkApi {
    /**
     * A path must not start with a slash, or Retrofit would resolve it from the host root and drop
     * a base URL path such as a gateway prefix.
     */
    @POST("api/customer/login")
    suspend fun login(@Body body: RequestBody): BaseResponse<CusResult>

    @POST("api/customer/chat")
    suspend fun loginCustomer(@Body body: RequestBody): BaseResponse<LoginCustomerResult>

    @POST("api/customer/head")
    suspend fun uploadHead(@Body body: RequestBody): BaseResponse<UpdateHeadResult>

    /**
     * This is the only GET, so there is no body to sign. The signature's parts travel as query
     * parameters instead, matching RSAUtil.createSignStr, which signs the same timestamp in
     * seconds, trace id and version that the caller passes here.
     */
    @GET("api/chat/emoji")
    suspend fun loadEmojiData(
        @Query("timestamp") timeStamp: Long,
        @Query("trace_id") traceId: String,
        @Query("version") version: Int,
        @Query("sign") sign: String
    ): BaseResponse<EmoResult>

    @POST("api/file/download_url")
    suspend fun downLoadAwsUrl(@Body body: RequestBody): BaseResponse<DownLoadUrl>

    @POST("api/file/upload_url")
    suspend fun upLoadAwsUrl(@Body body: RequestBody): BaseResponse<DownLoadUrl>

    @POST("api/chat/sessions")
    suspend fun getSessionsInfo(@Body body: RequestBody): BaseResponse<SessionInfoResult>

    /**
     * Shares the LoadOldMsg list result with queryMessageRecords below; only the path differs.
     */
    @POST("api/message/records")
    suspend fun messageRecords(@Body body: RequestBody): BaseResponse<List<LoadOldMsg>>

    @POST("api/message/query")
    suspend fun queryMessageRecords(@Body body: RequestBody): BaseResponse<List<LoadOldMsg>>

    @POST("api/message/receipt_number")
    suspend fun messageReceiptNumber(@Body body: RequestBody): BaseResponse<List<MessageReceipt>>

    /**
     * BaseResponse<Any> leaves the data field untyped, so callers of these calls can rely only on
     * the envelope, not on a typed result.
     */
    @POST("api/message/read")
    suspend fun messageReadReceipt(@Body body: RequestBody): BaseResponse<Any>

    @POST("api/message/clear_offline")
    suspend fun clearOfflineMessages(@Body body: RequestBody): BaseResponse<Any>

    /**
     * The only call that takes a header argument: the caller passes the Token value with each
     * call, alongside the body.
     */
    @POST("api/message/unread_number")
    suspend fun queryUnreadMessage(@Header("Token") token: String, @Body body: RequestBody): BaseResponse<Int>

    @POST("api/message/like")
    suspend fun msgLikeOrStepOn(@Body body: RequestBody): BaseResponse<Any>

    @POST("api/message/like_info")
    suspend fun msgLikeInfo(@Body body: RequestBody): BaseResponse<Int>

    @POST("api/chat/welcome")
    suspend fun pushWelcome(@Body body: RequestBody): BaseResponse<Any>

    @POST("api/chat/buttons")
    suspend fun customerBottomBtn(@Body body: RequestBody): BaseResponse<CustomerButtonList>

    @POST("api/chat/transfer")
    suspend fun transferHuman(@Body body: RequestBody): BaseResponse<Any>

    @POST("api/chat/unread")
    suspend fun messageUnread(@Body body: RequestBody): BaseResponse<Any>

    @POST("api/comment/submit")
    suspend fun submitComment(@Body body: RequestBody): BaseResponse<Any>

    @POST("api/comment/robot")
    suspend fun submitCommentRobot(@Body body: RequestBody): BaseResponse<Any>

    @POST("api/comment/info")
    suspend fun getCommentInfo(@Body body: RequestBody): BaseResponse<MsgContentBean>

    @POST("api/push/firebase")
    suspend fun reportFireBaseInfo(@Body body: RequestBody): BaseResponse<Any>

    /**
     * Same api/ path form as the rest, so moving a call between the main and the gateway base URL
     * needs no change here.
     */
    @POST("api/entry/config")
    suspend fun customEntryConfig(@Body body: RequestBody): BaseResponse<EntryConfigResponseBean>

    @POST("api/entry/click")
    suspend fun clickCustomEntry(@Body body: RequestBody): BaseResponse<Any>

    @POST("api/device/info")
    suspend fun uploadDeviceInfo(@Body body: RequestBody): BaseResponse<Any>

    /** FAQ 首页：分类和常见问题 */
    @POST("api/faq/list")
    suspend fun getFaqList(@Body body: RequestBody): BaseResponse<FaqListBean>

    /** FAQ 搜索 */
    @POST("api/faq/search")
    suspend fun faqSearch(@Body body: RequestBody): BaseResponse<List<FaqBean>>

    /** 分类下的问题 */
    @POST("api/faq/category")
    suspend fun getFaqCategory(@Body body: RequestBody): BaseResponse<List<FaqBean>>

    /** 问题详情 */
    @POST("api/faq/details")
    suspend fun getFaqDetails(@Body body: RequestBody): BaseResponse<FaqBean>
}
