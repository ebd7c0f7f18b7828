/*
 * Sends the SDK's HTTP calls to ApiConstant.BASE_URL: syncing server time, fetching event upload
 * rules and reporting events. Each request is built on the caller's thread and then run
 * synchronously on a shared three-thread pool, so the callbacks run on a pool thread, not the
 * caller's. Event reports of one bean, a list or a raw JSON string all pass through the string
 * overload. That overload gives the text to AesDataEncryptor, and starEventReport posts the
 * encrypted body with signature and IV headers. A single OkHttpClient with the common interceptor
 * and a logger is created lazily on first use. Failures inside the pool tasks are logged with the
 * toast flag and still reach the callback.
 */
package com.star.sdk.data.network

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.star.sdk.data.bean.BaseResponseBean
import com.star.sdk.data.bean.DataReportBean
import com.star.sdk.data.bean.EventConfigBean
import com.star.sdk.data.bean.EventConfigResponseBean
import com.star.sdk.data.bean.SyncTimeResponseBean
import com.star.sdk.data.network.interceptor.CommonRequestInterceptor
import com.star.sdk.data.utils.MConstant
import com.star.sdk.data.utils.WCommonUtil
import com.star.sdk.data.utils.encry.AesDataEncryptor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor

/**
 *
 * 网络请求相关接口
 */
object NetWorkApi {
    /** Gson解析*/
    private val gson: Gson by lazy { Gson() }

    /**json类型*/
    private val mediaType: MediaType by lazy { "application/json; charset=utf-8".toMediaType() }

    /** 线程池*/
    private val pool: ExecutorService = Executors.newScheduledThreadPool(3)

    /** 请求*/
    private val okHttpClient: OkHttpClient by lazy {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        // The logger is always added, but it logs bodies only in debug mode; otherwise it keeps
        // OkHttp's default level NONE and logs nothing.
        if (MConstant.isDeBug()) {
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        }
        // The common interceptor is added before the logger, so the logger sees the request as
        // that interceptor passes it on.
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(CommonRequestInterceptor())
            .addInterceptor(httpLoggingInterceptor)
            .build()
    }

    /** 同步服务器时间*/
    fun syncTime(callback: () -> Unit) {
        val request = Request.Builder()
            .url(ApiConstant.BASE_URL + "/system/sync_time")
            .get()
            .build()

        pool.execute {
            try {
                // use closes the response when the block ends, also when parsing throws.
                okHttpClient.newCall(request).execute().use {
                    WCommonUtil.wLogD("同步服务器时间 响应结果：$it")
                    // A body can be read only once, so it is kept here for both the emptiness
                    // check and parsing.
                    val bodyStr = it.body?.string()

                    //请求成功的情况
                    if (it.isSuccessful && TextUtils.isEmpty(bodyStr).not()) {
                        val timeResponseBean =
                            gson.fromJson(bodyStr, SyncTimeResponseBean::class.java)
                        timeResponseBean?.let { timeBean ->
                            val serverTime = timeBean.milli ?: return@let
                            val curPhoneTime = System.currentTimeMillis()
                            // The difference is phone time minus server time; e.g. a phone at
                            // 10,500 ms and a server at 10,000 ms store 500, meaning the phone is
                            // 500 ms ahead.
                            MConstant.timeDifference = curPhoneTime - serverTime
                        }
                    }
                    // This runs after a usable or unusable reply alike, so the caller continues
                    // either way.
                    callback()
                }
            } catch (e: Throwable) {
                WCommonUtil.wLogE("同步服务器时间 响应异常：$e", toast = true)
                // The caller is still released when the request or parsing throws, and no time
                // difference is set.
                callback()
            }
        }
    }

    /**
     * 获取数据上传等配置信息
     * @param callback Function1<List<EventConfigBean?>?, Unit>
     */
    fun getEventConfig(callback: (list: List<EventConfigBean?>?) -> Unit) {
        // The config request posts an empty JSON object as its body.
        val body = "{}".toRequestBody(mediaType)
        val request = Request.Builder()
            .url(ApiConstant.BASE_URL + "/system/config")
            .post(body)
            .build()

        pool.execute {
            try {
                okHttpClient.newCall(request).execute().use {
                    WCommonUtil.wLogD("事件配置结果返回：$it")
                    if (it.isSuccessful) {
                        var responseBean: EventConfigResponseBean? = null
                        val bodyStr = it.body?.string()
                        bodyStr?.let { string ->
                            var baseResponseBean: BaseResponseBean<*>? =
                                null
                            // Parse errors are swallowed here, which leaves baseResponseBean null
                            // so the callback gets null rules.
                            try {
                                // The TypeToken keeps the generic type, so data is parsed as
                                // EventConfigResponseBean instead of a plain map.
                                baseResponseBean = Gson().fromJson(string, object :
                                    TypeToken<BaseResponseBean<EventConfigResponseBean>?>() {

                                }.type)
                            } catch (_: Exception) {

                            }

                            responseBean = baseResponseBean?.data as EventConfigResponseBean?
                        }
                        // A null body, a missing data field or missing rules all give null.
                        callback(responseBean?.rules)
                    } else {
                        // A non-2xx status gives null without reading the body.
                        callback(null)
                    }
                }
            } catch (e: Throwable) {
                WCommonUtil.wLogE("事件配置-接口响应异常：$e", toast = true)
                callback(null)
            }
        }
    }

    /**
     * 数据上报
     * @param data DataReportBean 单条数据的上报
     * @param callback Function2<Int?, String?, Unit>
     */
    fun eventReport(data: DataReportBean, callback: (code: Int?, errorMessage: String?) -> Unit) {
        // The single item is wrapped in a one-element list, so one event is sent as a JSON array
        // of one.
        eventReport(arrayListOf(data), callback)
    }

    /**
     * 数据上报 兼容单条和多条的上报
     * @param listData List<DataReportBean>
     * @param callback Function2<Int?, String?, Unit>
     */
    private fun eventReport(
        listData: List<DataReportBean?>, callback: (code: Int?, errorMessage: String?) -> Unit
    ) {
        val bodyStr = gson.toJson(listData)
        // The serialized list follows the same string path as callers who pass raw JSON.
        eventReport(bodyStr, callback)
    }

    /**
     * 数据上报 全都需要走这一个
     * @param rqString String
     * @param callback Function2<Int?, String?, Unit>
     */
    fun eventReport(
        rqString: String, callback: (code: Int?, errorMessage: String?) -> Unit
    ) {
        // The encryption result arrives in a callback, and the POST is started only from there.
        AesDataEncryptor.cfbEncrypt(
            rqString = rqString,
        ) { encryptResult, ivBytesStr ->
            starEventReport(encryptResult, ivBytesStr, callback)
        }
    }

    /**
     * 真实的上报
     * @param encryptResult String
     * @param ivBytesStr String
     * @param callback Function2<Int?, String?, Unit>
     */
    private fun starEventReport(
        encryptResult: String, ivBytesStr: String, callback: (code: Int?, errorMessage: String?) -> Unit
    ) {
        // The signature is computed over the encrypted text, which is the same string sent as the
        // body.
        val encryHmacSign = AesDataEncryptor.hashHmac(encryptResult)
        val newBody = encryptResult.toRequestBody(mediaType)
        WCommonUtil.wLogD("准备上报事件 encryptResult：$encryptResult\nsign：$encryHmacSign")
        // The signature and IV travel as headers next to the encrypted body.
        val request = Request.Builder()
            .addHeader("XH_SIGN", encryHmacSign)
            .addHeader("XH_AES_IV", ivBytesStr)
            .url(ApiConstant.BASE_URL + "/sdk/collector/event")
            .post(newBody)
            .build()

        pool.execute {
            try {
                okHttpClient.newCall(request).execute().use {
                    WCommonUtil.wLogD("日志上传 响应结果：$it")
                    // The HTTP status is kept for the fallback callback used when the reply is
                    // unusable.
                    val httpCode = it.code
                    val bodyStr = it.body?.string()
                    WCommonUtil.wLogD("响应的bodyStr：$bodyStr")
                    //请求成功的情况
                    if (it.isSuccessful && TextUtils.isEmpty(bodyStr).not()) {
                        // On a 2xx reply with a body, the code from the JSON is reported instead
                        // of the HTTP status; e.g. HTTP 200 with code 1001 reports 1001.
                        val baseResponseBean =
                            gson.fromJson(bodyStr, BaseResponseBean::class.java)
                        callback(baseResponseBean.code, bodyStr)
                    } else {
                        //否则返回http状态码
                        callback(httpCode, bodyStr)
                    }
                }
            } catch (e: Throwable) {
                WCommonUtil.wLogE("接口响应异常：$e", toast = true)
                // -1 marks a transport or parsing exception, and the exception message takes the
                // place of the body.
                callback(-1, e.message)
            }
        }
    }

}
